<%@ page contentType="text/html; charset=UTF-8" import="java.io.PrintWriter, java.util.*,
    com.ralnoro.servlet.tbeans.menus.model.PopupMenuItemInterface,
    com.ralnoro.servlet.tbeans.menus.popupmenu.html.PopupMenu" %>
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
%>
</body>
</html>
