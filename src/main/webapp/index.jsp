<%@ page contentType="text/html; charset=UTF-8" import="java.io.PrintWriter, java.util.*,
    com.ralnoro.servlet.tbeans.menus.model.PopupMenuItemInterface,
    com.ralnoro.servlet.tbeans.menus.popupmenu.html.PopupMenu,
    com.ralnoro.services.user.UserContextInterface,
    com.ralnoro.storage.exception.ServerConnectionException,
    com.ralnoro.servlet.tbeans.datasource.IFileDialog,
    com.ralnoro.servlet.tbeans.datasource.directoryfile.DirectoryFileDialog,
    com.ralnoro.util.Strings,
    com.ralnoro.servlet.tbeans.tableview.html.TableView,
    com.ralnoro.servlet.tbeans.tableview.ajax.AJAXTableController,
    javax.swing.table.DefaultTableModel" %>
<%!
    /** A menu item of the example page. */
    static class Item implements PopupMenuItemInterface {
        String text, url;
        List submenu;
        boolean separator;
        Item(String text, String url, List submenu) { this.text = text; this.url = url; this.submenu = submenu; }
        Item() { separator = true; }
        public String getHandle() { return text; }
        public boolean isSeparator() { return separator; }
        public String getText() { return text; }
        public String getImage() { return null; }
        public String getAlternateText() { return null; }
        public String getTitle() { return null; }
        public boolean isDisabled() { return false; }
        public String getDisabledImage() { return null; }
        public String getUrl() { return url; }
        public String getJavascript() { return null; }
        public List getCascadingMenu() { return submenu; }
    }

    /** The signed-in user of the example page. */
    static class ExampleUser implements UserContextInterface {
        public String getName() { return "example"; }
    }
%>
<html>
<head><title>Web components</title></head>
<body>
<%
    PrintWriter pw = new PrintWriter(out);

    // A popup menu whose model the browser fetches when the menu first opens.
    PopupMenu menu = new PopupMenu("exampleMenu");
    menu.setRequest(request);
    menu.setResponse(response);
    menu.setModel(Arrays.asList(new Item("Open", "index.jsp", null), new Item(),
            new Item("More", null, Arrays.asList(new Item("About", "index.jsp", null)))));
    menu.setDelayedLoad(true);
    menu.attachTo("menuButton");
%>
<h2>Popup menu <%= menu.getId() %></h2>
<button id="menuButton" type="button">Menu</button>
<%
    menu.write(pw);
    pw.flush();

    // A table whose rows and cells the table editor changes through the MethodInvocationServlet;
    // the model stays in the session, so that a reload shows the changes.
    DefaultTableModel model = (DefaultTableModel) session.getAttribute("exampleTableModel");
    if (model == null) {
        model = new DefaultTableModel(new Object[][] {{"Apples", "12"}, {"Pears", "7"}, {"Plums", "30"}},
                new Object[] {"Fruit", "Count"});
        session.setAttribute("exampleTableModel", model);
    }
    TableView table = new TableView("exampleTable", model);
    table.setRequest(request);
    table.setResponse(response);
%>
<h2>Table <%= table.getId() %></h2>
<%
    table.write(pw);
    // After a cell's new value is set, the editor's reply refreshes the cell's whole row.
    AJAXTableController controller = AJAXTableController.save(table, request);
    controller.setUpdateMode(AJAXTableController.UpdateEntireRow);
    controller.write(request, pw);
    pw.flush();

    // A directory file dialog over the workspace that the data provider gives the user (the
    // directory that the system property com.ralnoro.workspace.directory names). The page keeps
    // it in the session, as an application would, so that a toggle of its check box shows when
    // the page is next written.
    DirectoryFileDialog dialog = (DirectoryFileDialog) session.getAttribute("exampleDialog");
    if (dialog == null) {
        try {
            dialog = new DirectoryFileDialog("exampleDialog", new ExampleUser(), "exampleServer", null, false);
            session.setAttribute("exampleDialog", dialog);
        } catch (ServerConnectionException e) {
            out.println("<p>" + Strings.quoteForXML(e.getMessage()) + "</p>");
        }
    }
    if (dialog != null) {
%>
<h2>Directory file dialog <%= dialog.getId() %>, tree view <%= dialog.getId() %>_DirectoryFileViewer_TreeView</h2>
<%
        dialog.setRequest(request);
        dialog.setResponse(response);
        dialog.write(pw);
        pw.flush();
    }

    // A file dialog over the same directory, built anew for each page: writing it keeps it in
    // the session's component manager, where BaseUtil.combinePathAndFilename finds it by its id.
    IFileDialog fileDialog = null;
    try {
        fileDialog = new IFileDialog("exampleFileDialog", new ExampleUser(), "exampleServer");
    } catch (ServerConnectionException e) {
        out.println("<p>" + Strings.quoteForXML(e.getMessage()) + "</p>");
    }
    if (fileDialog != null) {
%>
<h2>File dialog <%= fileDialog.getId() %></h2>
<%
        fileDialog.setRequest(request);
        fileDialog.setResponse(response);
        fileDialog.write(pw);
        pw.flush();
    }
%>
</body>
</html>
