/*
 * Tests ConditionTableCellRenderer, which collects style, text and image actions through execute
 * and applies them to the next cell it writes. Style actions add classes and inline style, and
 * text actions replace the value or stand to its left and right. The extra-column writers spread
 * these over three td cells, and the export variant adds widths and number-format directives. The
 * writes shown use up the pending actions and leave the renderer's own StyleInfo, attributes and
 * width unchanged; with no actions, a combined backup renderer writes the cell.
 */
package com.ralnoro.servlet.tbeans.tableview.rpf.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.servlet.tbeans.StyleInfo;
import com.ralnoro.servlet.tbeans.olaptableview.html.OLAPTableView;
import com.ralnoro.servlet.tbeans.tableview.FormattedTestModel;
import com.ralnoro.servlet.tbeans.tableview.TableColumn;
import com.ralnoro.servlet.tbeans.tableview.TableColumnModel;
import com.ralnoro.servlet.tbeans.tableview.html.CellContentsLabelRenderer;
import com.ralnoro.servlet.tbeans.tableview.html.DefaultTableCellRenderer;
import com.ralnoro.servlet.tbeans.tableview.html.TableView;
import com.ralnoro.servlet.tbeans.tableview.rpf.ActionLocation;
import com.ralnoro.swing.util.Action;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class ConditionTableCellRendererTest {

	private StringWriter sw;
	private PrintWriter out;
	private TableView table;
	private ConditionTableCellRenderer renderer;
	private StyleInfo style;

	/**
	 * Every test starts from a fresh renderer styled as class cell with color:red, and a table
	 * view that has a request.
	 */
	@BeforeEach
	void setUp() {
		sw = new StringWriter();
		out = new PrintWriter(sw);
		table = new TableView();
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addHeader("User-Agent", "Mozilla/5.0 Firefox/115.0");
		table.setRequest(request);
		renderer = new ConditionTableCellRenderer();
		style = new StyleInfo("cell");
		style.setStyle("color:red");
		renderer.setStyleInfo(style);
	}

	/**
	 * Returns what was written since the last call and empties the buffer, so each assertion sees
	 * only one write.
	 */
	private String written() {
		out.flush();
		String s = sw.toString();
		sw.getBuffer().setLength(0);
		return s;
	}

	/**
	 * Pairs consecutive arguments as map keys and values; an odd count throws on the last key.
	 */
	private static StyleAction styleAction(String... keysAndValues) {
		Map m = new HashMap();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return new StyleAction(m);
	}

	@Test
	void styleAndTextActionsShapeTheCell() throws Exception {
		renderer.execute(styleAction("CLASSID", "a", "COLOR", "green"));
		renderer.execute(styleAction("CLASSID", "b", "COLOR", "blue"));
		ActionList drill = new ActionList();
		Action action = new Action();
		drill.add(action);
		// Both style actions add their class, but the later COLOR replaces the earlier one; the
		// resulting inline style is also stored on the drill action under ACTION_STYLE.
		renderer.writeWithoutExtraColumns(out, table, drill, "c", "v", false);
		assertEquals("<td class=\"cell a b\" style=\"color:red; COLOR: blue;\">v</td>", written());
		assertEquals("color:red; COLOR: blue;", action.getValue("ACTION_STYLE"));
		assertSame(style, renderer.getStyleInfo());

		// A text in place of the value drops the text decoration; left and right texts stand
		// around the value in one cell.
		renderer.execute(new TextAction("<none>", ActionLocation.REPLACE));
		renderer.execute(styleAction("TEXT-DECORATION", "underline"));
		renderer.writeCenterComponent(out, table, null, "c", "v", false);
		assertEquals("<td class=\"cell\" style=\"color:red\">&lt;none&gt;</td>", written());
		renderer.execute(new TextAction("L", ActionLocation.LEFT));
		renderer.execute(new TextAction("R", ActionLocation.RIGHT));
		renderer.writeWithoutExtraColumns(out, table, null, "c", "v", false);
		assertEquals("<td class=\"cell\" style=\"color:red\">LvR</td>", written());
	}

	@Test
	void writeWithExtraColumnsPlacesComponentsInSideColumns() throws Exception {
		renderer.execute(new TextAction("<", ActionLocation.LEFT));
		// The left text goes into a first cell 1px wide, the Integer value into the middle cell,
		// and the empty right cell gets padding 0; the borders and padding between the three cells
		// are removed.
		renderer.writeWithExtraColumns(out, table, null, "c", Integer.valueOf(5));
		assertEquals("<td class=\"cell\" style=\"color:red; BORDER-RIGHT: none; PADDING-RIGHT: 0px;width: 1px;\">&lt;</td>"
				+ "<td class=\"cell\" style=\"color:red; BORDER-RIGHT: none; PADDING-RIGHT: 0px;\">5</td>"
				+ "<td class=\"cell\" style=\"color:red; width: 1px; padding: 0px;\"></td>", written());
		assertSame(style, renderer.getStyleInfo());

		// The actions were dropped: the next cell has empty side columns.
		renderer.writeWithExtraColumns(out, table, null, "c", "6");
		assertTrue(written().startsWith("<td class=\"cell\" style=\"color:red; BORDER-RIGHT: none; PADDING-RIGHT: 0px;width: 1px; padding: 0px;\"></td>"));
	}

	@Test
	void writeWithExtraColumnsForExcelSetsWidthsAndDirectives() throws Exception {
		OLAPTableView olap = new OLAPTableView();
		olap.setExportToExcel(true);
		olap.setRequest(new MockHttpServletRequest());
		olap.setCurrentCell(Double.valueOf(1234.5), "COMMA10.2");
		// The output gives the left and right cells the widths 45 and 20, yet getWidth still
		// returns 30 afterwards.
		renderer.setWidth(30);
		renderer.setCustomAttributes("title=\"t\"");
		renderer.execute(new TextAction("L", ActionLocation.LEFT));
		renderer.execute(new ImageAction("/i.gif", "up", ActionLocation.RIGHT));
		// The left text is forced to x:str, the middle cell gets the number directive and x:num,
		// and the image src is made absolute from the mock request's localhost:80 origin. The
		// custom attributes go on the middle and right cells but not the left.
		renderer.writeWithExtraColumnsForExcel(out, olap, null, "c", "1,234.50");
		assertEquals("<td class=\"cell\" style=\"color:red; BORDER-RIGHT: none; BORDER-LEFT:none; PADDING-RIGHT: 0px;\" width=\"45\" x:str>L</td>"
				+ "<td class=\"cell\" style=\"color:red; mso-number-format:'#,##0.00'; BORDER-RIGHT: none; BORDER-LEFT:none; PADDING-RIGHT: 0px;\" title=\"t\" x:num=\"1234.5\">1,234.50</td>"
				+ "<td class=\"cell\" style=\"color:red; BORDER-LEFT:none; PADDING-RIGHT: 0px;\" width=\"20\" title=\"t\"><img src=\"http://localhost:80/i.gif\" alt=\"up\"></td>", written());
		assertSame(style, renderer.getStyleInfo());
		assertEquals("title=\"t\"", renderer.getCustomAttributes());
		assertEquals(30, renderer.getWidth());

		// A table view's cell is looked up in its model by the one-based current row and column;
		// a custom-formatted number goes as text when its column is listed for that.
		FormattedTestModel model = new FormattedTestModel(new Object[][] {{"x", "9 pct"}},
				new Object[][] {{"x", Integer.valueOf(9)}}, new String[] {"$CHAR1.", "PCT."});
		TableColumnModel columns = new TableColumnModel();
		columns.addColumn(new TableColumn(1, "share"));
		table.setModel(model);
		table.setColumnModel(columns);
		table.setCurrentRow(1);
		table.setCurrentColumn(1);
		renderer.setCustomAttributes(null);
		// The lookup lands on the raw Integer 9 with format PCT., which gives a number directive
		// with a quoted pct suffix and x:num 9; with no right action, the last cell has width 1.
		renderer.writeWithExtraColumnsForExcel(out, table, null, "c", "9 pct");
		String cells = written();
		assertTrue(cells.contains("<td class=\"cell\" style=\"color:red; mso-number-format:'0&quot; pct&quot;'; BORDER-RIGHT: none; BORDER-LEFT:none; PADDING-RIGHT: 0px;\" x:num=\"9\">9 pct</td>"), cells);
		assertTrue(cells.endsWith("width=\"1\"></td>"), cells);
		// Once the column named share is listed, the same value is written as x:str text with no
		// directive.
		table.setColumnsToExportAsTextIfCustomFormatted(new String[] {"share"});
		renderer.writeWithExtraColumnsForExcel(out, table, null, "c", "9 pct");
		assertTrue(written().contains("<td class=\"cell\" style=\"color:red; BORDER-RIGHT: none; BORDER-LEFT:none; PADDING-RIGHT: 0px;\" x:str>9 pct</td>"));
	}

	@Test
	void withoutActionsTheBackupRendererWritesTheCell() throws Exception {
		DefaultTableCellRenderer backup = new DefaultTableCellRenderer();
		StyleInfo backupStyle = new StyleInfo("plain");
		backup.setStyleInfo(backupStyle);
		// combineWith returns true here, so the backup takes over: its class plain is used, and
		// none of this renderer's color:red.
		assertTrue(renderer.combineWith(backup));
		renderer.writeWithExtraColumns(out, table, null, "c", "v");
		assertEquals("<td class=\"plain\" style=\"BORDER-RIGHT: none; PADDING-RIGHT: 0px;width: 1px; padding: 0px;\"></td>"
				+ "<td class=\"plain\" style=\"BORDER-RIGHT: none; PADDING-RIGHT: 0px;\">v</td>"
				+ "<td class=\"plain\" style=\"width: 1px; padding: 0px;\"></td>", written());
		assertSame(backupStyle, backup.getStyleInfo());
		// After the write the backup is no longer held, so it is combined again before the next
		// write below.
		assertNull(renderer.getBackupRenderer());

		// Without a style override the backup writes the cell in its own style.
		backupStyle.setStyle("color:blue");
		renderer.combineWith(backup);
		renderer.write(out, table, "w", "c", null);
		assertEquals("<td class=\"plain\" style=\"color:blue\">w</td>", written());
	}

	@Test
	void staticWriteWithExtraColumnsUsesLabelSideRenderer() throws Exception {
		DefaultTableCellRenderer middle = new DefaultTableCellRenderer();
		middle.setStyleInfo(style);
		DefaultTableCellRenderer side = new DefaultTableCellRenderer();
		CellContentsLabelRenderer label = (CellContentsLabelRenderer) side.getTableCellContentsRenderer();
		// Called statically with a middle renderer, a side renderer and rowspan 2, the side cells
		// get the rowspan and a non-breaking space in a 1px font, and the given style is appended
		// after the layout rules instead of before them.
		ConditionTableCellRenderer.writeWithExtraColumns(out, table, null, "c", "v", middle, side, 2, null);
		String blank = "<span style=\"font-size:1px\">&#160;</span>";
		assertEquals("<td class=\"cell\" style=\"border-right: none; width: 0%; padding: 0px;color:red\" rowspan=\"2\">" + blank + "</td>"
				+ "<td class=\"cell\" style=\"border-right: none; padding-right: 0px;color:red\">v</td>"
				+ "<td class=\"cell\" style=\"width: 0%; padding: 0px;color:red\" rowspan=\"2\">" + blank + "</td>", written());
		assertSame(style, middle.getStyleInfo());
		// The side label renderer's null text is still the empty string after the call.
		assertEquals("", label.getNullTextString());
	}
}
