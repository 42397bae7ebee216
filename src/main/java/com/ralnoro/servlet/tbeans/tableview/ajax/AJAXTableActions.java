package com.ralnoro.servlet.tbeans.tableview.ajax;

import com.ralnoro.servlet.tbeans.tableview.TableColumnModel;
import com.ralnoro.servlet.tbeans.tableview.html.TableView;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import org.json.JSONObject;

/**
 * Answers the table editor's request for the table of an AJAXTableController.
 * <p>
 * Besides <code>CLASS_PARAMETER</code> and <code>id</code> (the table id, which names the
 * controller), the request may carry:
 * <ul>
 * <li><code>selectedRows</code>: the zero-based model rows now selected, comma separated ("" for
 * none); they replace the controller's row selections.</li>
 * <li><code>row</code>, <code>column</code> and <code>value</code>: a cell's new value, set into
 * the table model when the model lets the cell be edited. <code>row</code> is the zero-based
 * model row, <code>column</code> the zero-based position in the table's column model (the model
 * column when the table has none).</li>
 * </ul>
 * <p>
 * The reply is a script <code>var return_Obj = {update : "…", …}</code> saying what the client
 * refreshes, by the controller's effective update mode (that of an update when a new value was
 * set, else UpdateCell): <code>"table"</code> with the table's HTML in <code>html</code>,
 * <code>"row"</code> with <code>row</code> and the row's HTML, <code>"cell"</code> with
 * <code>row</code>, <code>column</code> and the cell's HTML, or <code>"none"</code> (no mode, or
 * a row or cell mode for a request without a cell). The one-shot next update mode is cleared.
 * For an unknown id the reply is <code>var return_Obj = {error : "…"}</code>.
 */
public class AJAXTableActions {

    private AJAXTableController controller;

    public AJAXTableActions(AJAXTableController controller) {
        this.controller = controller;
    }

    public void doit(HttpServletRequest request, HttpServletResponse response) {
        response.setContentType("text/plain;charset=UTF-8");
        try {
            PrintWriter out = response.getWriter();
            if (controller == null) {
                out.println("var return_Obj = {error : "
                        + JSONObject.quote("No table controller for id " + request.getParameter("id")) + "}");
                return;
            }
            TableView table = controller.getTable();
            table.setRequest(request);
            table.setResponse(response);

            String selectedRows = request.getParameter("selectedRows");
            if (selectedRows != null) {
                ListSelectionModel rows = controller.getRowSelections();
                rows.clearSelection();
                StringTokenizer st = new StringTokenizer(selectedRows, ",");
                while (st.hasMoreTokens()) {
                    int row = Integer.parseInt(st.nextToken().trim());
                    rows.addSelectionInterval(row, row);
                }
            }

            int row = -1;
            int column = -1;
            boolean updated = false;
            if (request.getParameter("row") != null && request.getParameter("column") != null) {
                row = Integer.parseInt(request.getParameter("row"));
                column = Integer.parseInt(request.getParameter("column"));
                TableModel model = table.getModel();
                TableColumnModel columns = table.getColumnModel();
                int modelColumn = columns != null ? columns.getColumn(column).getModelIndex() : column;
                if (model.isCellEditable(row, modelColumn)) {
                    model.setValueAt(request.getParameter("value"), row, modelColumn);
                    updated = true;
                }
            }

            Object mode = controller.effectiveUpdateMode(updated);
            controller.setNextUpdateMode(null);

            StringWriter html = new StringWriter();
            PrintWriter htmlOut = new PrintWriter(html);
            String update = "none";
            if (mode == AJAXTableController.UpdateEntireTable) {
                update = "table";
                table.write(htmlOut);
            } else if (mode == AJAXTableController.UpdateEntireRow && row != -1) {
                update = "row";
                table.writeRow(htmlOut, row);
            } else if (mode == AJAXTableController.UpdateCell && row != -1) {
                update = "cell";
                table.writeCell(htmlOut, row, column);
            }
            htmlOut.flush();

            out.print("var return_Obj = {update : \"" + update + "\"");
            if (!update.equals("table") && !update.equals("none")) {
                out.print(", row : \"" + row + "\"");
            }
            if (update.equals("cell")) {
                out.print(", column : \"" + column + "\"");
            }
            if (!update.equals("none")) {
                out.print(", html : " + JSONObject.quote(html.toString()));
            }
            out.println("}");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
