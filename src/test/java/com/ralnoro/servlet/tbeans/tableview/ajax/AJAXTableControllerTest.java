/*
 * Tests AJAXTableController through its session registry, its script output, and the requests it
 * handles through MethodInvocationServlet. One controller is kept per table id in the shared mock
 * session; saving a second table with the same id returns that controller and swaps the new table
 * in. Each call carries selected rows or a cell edit and gets back a return_Obj script that tells
 * the client to update nothing, a row, a cell or the whole table. The tests follow how one-shot
 * and sticky update modes change from call to call.
 */
package com.ralnoro.servlet.tbeans.tableview.ajax;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.servlet.MethodInvocationServlet;
import com.ralnoro.servlet.tbeans.tableview.html.TableView;

import java.io.StringWriter;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.web.util.UriComponentsBuilder;

class AJAXTableControllerTest {

	/**
	 * One session serves the whole test instance, so a save and the later servlet calls find the
	 * same controller.
	 */
	private final MockHttpSession session = new MockHttpSession();

	private MockHttpServletRequest request() {
		// The context path /components supplies both the context URL and the base URL in the
		// script.
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/components/index.jsp");
		request.setContextPath("/components");
		request.setSession(session);
		return request;
	}

	private static TableView table(DefaultTableModel model) {
		return new TableView("t", model);
	}

	@Test
	void saveKeepsOneControllerPerTableAndWritesTheScript() throws Exception {
		AJAXTableController controller = AJAXTableController.save(table(new DefaultTableModel(3, 2)), request());
		controller.getRowSelections().addSelectionInterval(0, 0);
		controller.getRowSelections().addSelectionInterval(2, 2);
		controller.setUpdateEntireTable(true);
		TableView second = table(new DefaultTableModel(3, 2));
		second.setStartRow(1);
		// Same id t, so the existing controller comes back with its selections and update flag
		// kept, now pointing at the new table.
		assertSame(controller, AJAXTableController.save(second, request()));
		assertSame(second, controller.getTable());
		assertTrue(controller.isUpdateEntireTable());

		MockHttpServletRequest request = request();
		StringWriter out = new StringWriter();
		controller.write(request, out);
		// The row offset 1 comes from setStartRow(1) on the second table; the selected rows list
		// the two intervals added above.
		String script = "sas_TableEditing_ContextURL = \"/components/\";\n"
				+ "sas_TableEditing_attachEditor('t');\n"
				+ "t_Obj.baseURL=\"/components/MethodInvocationServlet\";\n"
				+ "t_Obj.selectionController.setSelectionMode(3);\n"
				+ "t_Obj.setRowOffset(1);\n"
				+ "t_Obj.setSelectedRows([0,2]);\n";
		assertEquals("<script type=\"text/javascript\" src=\"/components/scripts/AJAXTableController.js\"></script>\n"
				+ "<script type=\"text/javascript\">\n" + script + "</script>\n", out.toString());
		// getScript returns the same body that write wraps in script tags after the include line.
		assertEquals(script, controller.getScript());

		// Asked for, the row selection updates and the DnD columns are written too.
		second.setAJAXControllerURL("/ajax");
		controller.getRowSelections().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		controller.getRowSelections().clearSelection();
		controller.setUpdateRowSelections(true);
		controller.useDnD = true;
		// The /ajax URL set on the table replaces the servlet base URL, and the new selection mode
		// and the empty selection are written as set.
		assertEquals("sas_TableEditing_ContextURL = \"/components/\";\n"
				+ "sas_TableEditing_attachEditor('t');\n"
				+ "t_Obj.baseURL=\"/ajax\";\n"
				+ "t_Obj.selectionController.setSelectionMode(1);\n"
				+ "t_Obj.setRowOffset(1);\n"
				+ "t_Obj.setSelectedRows([]);\n"
				+ "t_Obj.isUpdateRowSelections = true;\n"
				+ "t_Obj.addDnDColumns(\"t_c\", 2);\n", controller.getScript());
	}

	/**
	 * Builds a servlet request from a query string, setting both the raw query and the parsed
	 * parameters (one value each), runs it and returns the response body.
	 */
	private String call(String query) throws Exception {
		MockHttpServletRequest request = request();
		request.setRequestURI("/components/MethodInvocationServlet");
		request.setQueryString(query);
		request.setParameters(UriComponentsBuilder.fromUriString("?" + query).build()
				.getQueryParams().toSingleValueMap());
		MockHttpServletResponse response = new MockHttpServletResponse();
		new MethodInvocationServlet().service(request, response);
		return response.getContentAsString();
	}

	@Test
	void tableEditorRequestUpdatesSelectionsAndModel() throws Exception {
		// Only the Count column is editable, which the Figs edit below relies on.
		DefaultTableModel model = new DefaultTableModel(new Object[][] {{"Apples", "12"}, {"Pears", "7"}}, new Object[] {"Fruit", "Count"}) {
			public boolean isCellEditable(int row, int column) {
				return column == 1;
			}
		};
		TableView page = table(model);
		AJAXTableController controller = AJAXTableController.save(page, request());
		// The controller is saved and written once before any call, as a page would do.
		controller.write(request(), new StringWriter());
		String base = "CLASS_PARAMETER=com.ralnoro.servlet.tbeans.tableview.ajax.AJAXTableController&id=t";

		// A request that only carries a selection, under the default mode, asks for no update but
		// stores the rows.
		assertEquals("var return_Obj = {update : \"none\"}\n", call(base + "&selectedRows=0,1"));
		assertArrayEquals(new int[] {0, 1}, controller.getSelectedRows());

		// setUpdateMode is sticky: editing row 1 to 8 changes the model and returns the rewritten
		// row, with slashes escaped as \/ inside the quoted html.
		controller.setUpdateMode(AJAXTableController.UpdateEntireRow);
		assertEquals("var return_Obj = {update : \"row\", row : \"1\", html : \"<tr><td>Pears<\\/td><td>8<\\/td><\\/tr>\\n\"}\n",
				call(base + "&row=1&column=1&value=8"));
		assertEquals("8", model.getValueAt(1, 1));

		// setNextUpdateMode applies to one call only and is cleared after it.
		controller.setNextUpdateMode(AJAXTableController.UpdateCell);
		assertEquals("var return_Obj = {update : \"cell\", row : \"0\", column : \"1\", html : \"<td>13<\\/td>\"}\n",
				call(base + "&row=0&column=1&value=13"));
		assertNull(controller.getNextUpdateMode());
		// A cell the model does not let change is refreshed with its old value.
		assertEquals("var return_Obj = {update : \"cell\", row : \"0\", column : \"0\", html : \"<td>Apples<\\/td>\"}\n",
				call(base + "&row=0&column=0&value=Figs"));

		// With the whole table asked for, an empty selectedRows clears the selection, and the flag
		// is off again after the call.
		controller.setUpdateEntireTable(true);
		assertTrue(call(base + "&selectedRows=").startsWith("var return_Obj = {update : \"table\", html : \"<table id=\\\"t\\\">\\n<tr><td>Apples"));
		assertEquals(0, controller.getSelectedRowCount());
		assertFalse(controller.isUpdateEntireTable());

		// An unknown id is answered with an error object, not an exception.
		assertEquals("var return_Obj = {error : \"No table controller for id nope\"}\n",
				call("CLASS_PARAMETER=com.ralnoro.servlet.tbeans.tableview.ajax.AJAXTableController&id=nope"));
	}

	@Test
	void selectedRowsUpdateModesAndFastClickProtection() throws Exception {
		AJAXTableController controller = new AJAXTableController(table(new DefaultTableModel()));
		assertEquals(0, controller.getSelectedRowCount());
		assertArrayEquals(new int[0], controller.getSelectedRows());
		controller.getRowSelections().addSelectionInterval(2, 2);
		controller.getRowSelections().addSelectionInterval(5, 6);
		assertEquals(3, controller.getSelectedRowCount());
		assertArrayEquals(new int[] {2, 5, 6}, controller.getSelectedRows());
		// A null selection model counts as no rows selected.
		controller.setRowSelections(null);
		assertEquals(0, controller.getSelectedRowCount());
		assertArrayEquals(new int[0], controller.getSelectedRows());

		assertFalse(controller.isUpdateEntireTable());
		controller.setUpdateMode(AJAXTableController.UpdateEntireTable);
		assertTrue(controller.isUpdateEntireTable());
		// A pending next mode takes precedence over the sticky one, so isUpdateEntireTable is
		// false while a row update is pending.
		controller.setNextUpdateMode(AJAXTableController.UpdateEntireRow);
		assertFalse(controller.isUpdateEntireTable());
		assertSame(AJAXTableController.UpdateEntireRow, controller.effectiveUpdateMode(false));
		controller.setUpdateEntireTable(false);
		assertTrue(controller.isUpdateEntireTable());
		assertSame(AJAXTableController.UpdateCell, controller.effectiveUpdateMode(false));

		StringWriter out = new StringWriter();
		// With true, the fast-click manager gets a no-op StreamContentServlet URL; with false it
		// gets null. Both use the Processing message.
		AJAXTableController.writeFastClickProtection(out, request(), true);
		assertTrue(out.toString().contains(" sas_FastClick_createFastClickManager('\\StreamContentServlet?NOOP=true',\"Processing\");"));
		out = new StringWriter();
		AJAXTableController.writeFastClickProtection(out, request(), false);
		assertTrue(out.toString().contains(" sas_FastClick_createFastClickManager(null,\"Processing\");"));
		assertTrue(out.toString().startsWith("<script type=\"text/javascript\">"));
	}
}
