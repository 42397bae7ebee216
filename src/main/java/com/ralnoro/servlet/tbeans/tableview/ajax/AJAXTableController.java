package com.ralnoro.servlet.tbeans.tableview.ajax;

import com.ralnoro.servlet.tbeans.features.Feature;
import com.ralnoro.servlet.tbeans.tableview.html.TableView;
import com.ralnoro.servlet.util.ComponentSessionManager;
import com.ralnoro.servlet.util.JavaScriptIncludeHandler;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;

/**
 * <p>Overview: AJAXTableController is the controller of an AJAX table. It keeps the table,
 * its row selections and update mode, and writes the script that attaches the table editor.<p>
 * 
 * @see  com.ralnoro.servlet.tbeans.tableview.html.TableView
 * @see  com.ralnoro.servlet.util.ComponentSessionManager
 */


public class AJAXTableController implements Feature {
    private TableView _table;
    private ListSelectionModel _rowSelections;
    private boolean updateRowSelections = false;
    public boolean useDnD = false; 
    public Vector includedMap = null;

    private String _contextPath = null;
    private String _containerId = null;

    static {
        // Registers the TABLEEDITING alias once, when the class loads, before any write asks for
        // those includes.
        JavaScriptIncludeHandler.addAlias(AJAXTableController.class, "TABLEEDITING"); 
    }
    /**
    * Constructor stores the table in AJAXTableController and creates a multiple interval
    * selection DefaultListSelectionModel.
    * @param table    tbeans TableView 
    * @see com.ralnoro.servlet.tbeans.tableview.html.TableView
    */
    public AJAXTableController(TableView table) {
        _table = table;
        _rowSelections = new DefaultListSelectionModel();
        _rowSelections.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /**
    * Returns the table stored in the AJAXTableController.
    * @return TableView     returns tbeans TableView
    * @see com.ralnoro.servlet.tbeans.tableview.html.TableView
    */
    public TableView getTable() {
        return _table;
    }

    /**
    * Stores a tbeans TableView in the AJAXTableController.
    * @param table      tbeans TableView
    * @see com.ralnoro.servlet.tbeans.tableview.html.TableView
    */
    void setTable(TableView table) { _table = table; }

    /**
    * Returns the container's ID.
    * @return String     returns the container ID
    */
    public String getContainerId() { return _containerId; }

    /**
    * Sets the container's ID.
    * @param containerId     the container ID
    */
    public void setContainerId(String containerId) { _containerId = containerId; }

    /**
     * Returns the controller already kept in the session under the table's ID, so row selections,
     * update modes and other settings survive across requests; only the table reference is
     * replaced with the current instance. The context path is saved only when a new controller is
     * created; write refreshes it later.
     */
    public static AJAXTableController save(TableView table, HttpServletRequest request) {
        Map m = ComponentSessionManager.getSessionManager(request);
        Object o = m.get(table.getId());
        if ( o != null ) {
            AJAXTableController controller = (AJAXTableController) o;
            controller.setTable(table);
            return controller;
        } else {
            AJAXTableController controller = new AJAXTableController(table);
            controller.saveContextPath(request);
            m.put(table.getId(), controller);
            return controller;
        }
    }


     /**
    * Writes the the controller's table Editor script.
    * @param request    http request
    * @param out      receives the script 
    * @throws IOException      on error writing 
    */
     public void write(HttpServletRequest request, Writer out) throws IOException{
        // Refreshes the context path on every write so the script below uses the current request's
        // path.
        saveContextPath(request);

        // include the javascript for TABLEEDITING
        JavaScriptIncludeHandler.writeIncludes(out, "TABLEEDITING", request);

        if ( useDnD ) { 
            JavaScriptIncludeHandler.writeIncludes( out, "DND", request );
        }

        // write the script inside a script block
        out.write(JavaScriptIncludeHandler.getStartScript()); 
        this.writeJavaScript(out);
        out.write(JavaScriptIncludeHandler.getEndScript(null)); 
    }

    /**
    * Set the context path in controller.
    * @param request    http request
    */
    private void saveContextPath(HttpServletRequest request) {
        _contextPath = request.getContextPath();
    }

    /**
    * Takes the included file collection from the request, or puts the stored one back into the request.
    * @param request  http  request
    * @see com.ralnoro.servlet.util.JavaScriptIncludeHandler
    */

    public void initJavaScriptIncludeHandler( HttpServletRequest request ) {
        if ( includedMap == null ) {
            includedMap = (Vector) request.getAttribute( JavaScriptIncludeHandler.INC_COLLECTION );
        } else {
            request.setAttribute( JavaScriptIncludeHandler.INC_COLLECTION, includedMap );    
        }
    }

    /**
    * Writes the controller's table editing javascript: context URL, editor attachment,
    * base URL, selection mode, row offset and row selections.
    * @param out Writer    receives the script
    * @throws IOException      on writing 
    */
    private void writeJavaScript(Writer out) throws IOException {
        // Uses the path saved by the last save or write call; getScript depends on one having run.
        out.write("sas_TableEditing_ContextURL = \"" + _contextPath + "/\";\n");
        out.write(getAttachEditorScript(_table));
        
        String baseURL = _table.getAJAXControllerURL();

        // With no URL set on the table, requests go to the MethodInvocationServlet under the
        // context path.
        if ( baseURL == null ) { 
            baseURL = _contextPath + "/MethodInvocationServlet";
        }

        out.write(_table.getId() + "_Obj.baseURL=\"" + baseURL + "\";\n");
        out.write(_table.getId() + "_Obj.selectionController.setSelectionMode(" + mapSelectionMode() + ");\n");
        out.write(_table.getId() + "_Obj.setRowOffset(" + _table.getStartRow() + ");\n");
        this.writeRowSelections(out);

        if ( this.isUpdateRowSelections() ) { 
            out.write(_table.getId() + "_Obj.isUpdateRowSelections = true;\n");
        }

        if ( useDnD ) {
            out.write(_table.getId() + "_Obj.addDnDColumns(\"" + _table.getId() + "_c\", " + _table.getColumnCount() + ");\n" );    
        }
    }

    /**
    * Maps the swing selection mode (0,1,2) to the javascript selection mode (1,2,3)
    * @return selection mode
    */
    private int mapSelectionMode() {
        // Swing modes are 0, 1 and 2, so the default MULTIPLE_INTERVAL_SELECTION (2) is written as
        // 3.
        return getRowSelections().getSelectionMode() + 1;
    }

    /**
    * Writes row selection data to javascript
    * @param out javascript writer
    * @throws IOException
    */
    private void writeRowSelections(Writer out) throws IOException
    {
        ListSelectionModel rows = getRowSelections();
        // Both ends are -1 when nothing is selected, so the loop only visits -1.
        int min = rows.getMinSelectionIndex();
        int max = rows.getMaxSelectionIndex();
        out.write(_table.getId() + "_Obj.setSelectedRows([");
        boolean first = true;
        // Writes selected indexes in ascending order, comma separated, for example
        // "setSelectedRows([2,5,6]);".
        for ( int i = min; i <= max; ++i) {
            if (rows.isSelectedIndex(i)) {
                if ( first ) { 
                    first =false;
                } else {
                    out.write(",");
                }
                out.write(Integer.toString(i));
            }
        }
        out.write("]);\n");

    }
    
    /**
    * Returns the script that attaches the table editor to the table with the given table's ID.
    * @param table  the table
    */
    public static String getAttachEditorScript(TableView table) {
        return "sas_TableEditing_attachEditor('" + table.getId() + "');\n";
    }

    /**
    * <p> Returns the controller's table Editor javascript, or null if it could not be written</p>
    * @return String
    */
    public String getScript() {
        // A StringWriter does no I/O, but writeJavaScript declares IOException, so null is
        // returned in that case.
        try {
            StringWriter strout = new StringWriter();
            this.writeJavaScript(strout);
            String str = strout.toString();
            strout.close();
            return str;
        } catch (IOException ex) {
            return null;
        }
    }


    /**
    * Handles an ajax request for the table whose controller is found by the "id" request parameter.
    *   
    * @param request  http request
    * @param response http response
    * @see   com.ralnoro.servlet.util.ComponentSessionManager
    */
     public static void servletInvocationMethod(HttpServletRequest request, HttpServletResponse response){
        AJAXTableController controller = findController(request);
        AJAXTableActions actions = new AJAXTableActions(controller);
        actions.doit(request, response);
     }

     /**
    * Gets id from request and return coresponding controller from session manager
    * @param request http request
    * @return AJAXTableController
    */
    private static AJAXTableController findController(HttpServletRequest request) {
        Map m = ComponentSessionManager.getSessionManager(request);
        String id = request.getParameter("id");
        // Null when the "id" parameter is missing or names no stored controller; the result is
        // handed to AJAXTableActions as is.
        return (AJAXTableController) m.get(id);
    }

    private UpdateMode _nextUpdateMode = null;

    public void setUpdateEntireTable(boolean entireTable) {
        // Passing false clears the next mode entirely, even one that is not UpdateEntireTable.
        setNextUpdateMode(entireTable ? UpdateEntireTable : null);
    }

    public boolean isUpdateEntireTable() {
        // True if the next mode is UpdateEntireTable, or, with no next mode, the configured update
        // mode is.
        return effectiveUpdateMode(true) == UpdateEntireTable;
    }

    private UpdateMode _updateMode = null;

    public UpdateMode getNextUpdateMode() {
        return _nextUpdateMode;
    }
    public void setNextUpdateMode(UpdateMode nextUpdateMode) {
        _nextUpdateMode = nextUpdateMode;
    }

    public UpdateMode getUpdateMode() {
        return _updateMode;
    }
    public void setUpdateMode(UpdateMode updateMode) {
        _updateMode = updateMode;
    }

    public static final UpdateMode UpdateEntireTable = new UpdateMode("Update Entire Table");
    public static final UpdateMode UpdateEntireRow = new UpdateMode("Update Entire Row");
    public static final UpdateMode UpdateCell = new UpdateMode("Update Individual Cell");

    /**
     * A next mode always wins. Otherwise an update gets the configured mode, which may be null,
     * and anything else gets UpdateCell.
     */
    UpdateMode effectiveUpdateMode(boolean updated) {
        if ( getNextUpdateMode() != null ) return getNextUpdateMode();
        return updated ? getUpdateMode() : UpdateCell;
    }

    /**
     * Modes are compared by identity with the three constants above; the title is only a label.
     */
    private static class UpdateMode {
        String _title;
        UpdateMode(String title) {
            _title = title;
        }
    }


    public ListSelectionModel getRowSelections() {
        return _rowSelections;
    }
    public void setRowSelections(ListSelectionModel rowSelections) {
        _rowSelections = rowSelections;
    }

    public boolean isUpdateRowSelections() {
        return updateRowSelections;
    }
    public void setUpdateRowSelections(boolean updateRowSelections) {
        this.updateRowSelections = updateRowSelections;
    }


    /**
     * Returns the number of selected rows.
     *
     * @return int     returns selected rows
     */
    public int getSelectedRowCount() {
        if ( _rowSelections != null ) {
            // Counts by scanning from the lowest to the highest selected index, so the cost grows
            // with that span, not with the count.
            int iMin = _rowSelections.getMinSelectionIndex();
            int iMax = _rowSelections.getMaxSelectionIndex();
            int count = 0;
            for ( int i = iMin; i <= iMax; ++i ) {
                if ( _rowSelections.isSelectedIndex( i ) ) {
                    ++count;
                }
            }
            return count;
        } else {
            return 0;
        }
    }


    /**
     * Allows application code to determine the selected rows.
     */
    public int[] getSelectedRows() {
        int [] rv;
        if ( _rowSelections != null )    {
            int iMin = _rowSelections.getMinSelectionIndex();
            int iMax = _rowSelections.getMaxSelectionIndex();
            // Either end being -1 means an empty selection, so an empty array is returned rather
            // than null.
            if ( iMin == -1 || iMax == -1 ) {
                rv = new int[ 0 ];
            } else {
                // Sized for the whole span, then trimmed: selections {2, 5} give a buffer of 4 and
                // a result of [2, 5].
                int [] rvTmp = new int[ 1 + (iMax - iMin) ];
                int n = 0;
                for ( int i = iMin; i <= iMax; ++i )    {
                    if ( _rowSelections.isSelectedIndex( i ) )
                        rvTmp[ n++ ] = i;
                }
                rv = new int[ n ];
                System.arraycopy( rvTmp, 0, rv, 0, n );
            }
        } else {
            rv = new int[ 0 ];
        }
        return rv;
    }

    /** 
      Writes the fast click protection include and the script that creates the
      fast click manager; on a secure connection it is given a NOOP
      StreamContentServlet URL.
    **/

    public static void writeFastClickProtection (Writer writer, HttpServletRequest request, boolean isConnectionSecure) throws IOException {
        PrintWriter out = new PrintWriter( writer);
        JavaScriptIncludeHandler.writeIncludes( out, "FASTCLICKPROTECTION" , request);
        out.println(JavaScriptIncludeHandler.getStartScript());
        String processText = "Processing";
        // The script checks that the function exists before calling it, so a failed include does
        // not stop the page's script.
        out.println(" if ( sas_FastClick_createFastClickManager != null && typeof sas_FastClick_createFastClickManager == 'function' ) ");
        out.println(" { ");
        // Only on a secure connection is the manager given the NOOP StreamContentServlet URL;
        // otherwise it gets null.
        if ( isConnectionSecure ) {
            out.println(" sas_FastClick_createFastClickManager('\\StreamContentServlet?NOOP=true',\"" + processText + "\");");
        } else {
            out.println(" sas_FastClick_createFastClickManager(null,\"" + processText + "\");");
        }
        out.println(" } ");
        out.println(JavaScriptIncludeHandler.getEndScript(null));

        // Flushes so the caller's writer gets the text; the PrintWriter is not closed, which
        // leaves that writer open.
        out.flush();
    }
}
