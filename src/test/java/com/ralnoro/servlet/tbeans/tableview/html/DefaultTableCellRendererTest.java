/*
 * Checks DefaultTableCellRenderer output for a TableView: each td gets the style class, the inline
 * style and the custom attributes, text is escaped, and null shows the configured null text.
 * Writing one cell for an OLAPTableView with export on merges a number-format directive into the
 * style and adds x:num. The renderer keeps its own style and attributes afterwards.
 */
package com.ralnoro.servlet.tbeans.tableview.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ralnoro.servlet.tbeans.StyleInfo;
import com.ralnoro.servlet.tbeans.olaptableview.html.OLAPTableView;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class DefaultTableCellRendererTest {

	@Test
	void writesEachCellAsTdWithLabelStyleAndAttributes() throws Exception {
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		StyleInfo style = new StyleInfo("cell");
		style.setStyle("color:red");
		renderer.setStyleInfo(style);
		renderer.setCustomAttributes("title=\"t\"");
		((CellContentsLabelRenderer) renderer.getTableCellContentsRenderer()).setNullTextString("&#160;");

		TableView table = new TableView("t1", new DefaultTableModel(new Object[][] {{"a<b", null}, {"x", "y"}}, new Object[] {"A", "B"}));
		table.setRequest(new MockHttpServletRequest());
		table.setCellRenderer(renderer);
		// Start row 1 makes write() skip row 0, so the full write holds only x and y, while
		// writeRow(out, 0) still writes row 0 when asked.
		table.setStartRow(1);
		StringWriter sw = new StringWriter();
		PrintWriter out = new PrintWriter(sw);
		table.write(out);
		out.flush();
		assertEquals("<table id=\"t1\">\n<tr><td class=\"cell\" style=\"color:red\" title=\"t\">x</td>"
				+ "<td class=\"cell\" style=\"color:red\" title=\"t\">y</td></tr>\n</table>\n", sw.toString());

		sw.getBuffer().setLength(0);
		table.writeRow(out, 0);
		out.flush();
		assertEquals("<tr><td class=\"cell\" style=\"color:red\" title=\"t\">a&lt;b</td>"
				+ "<td class=\"cell\" style=\"color:red\" title=\"t\">&#160;</td></tr>", sw.toString().trim());

		// On an OLAP table exported to Excel, the tag gets the directives and the cell gets its
		// attributes and style back afterwards.
		OLAPTableView olap = new OLAPTableView();
		olap.setExportToExcel(true);
		// The current cell's raw 0.25 and format PERCENT8.1 give the '0.0%' directive and the
		// x:num value; the shown text 25.0% is written as passed.
		olap.setCurrentCell(Double.valueOf(0.25), "PERCENT8.1");
		sw.getBuffer().setLength(0);
		renderer.write(out, olap, "25.0%", "c", null);
		out.flush();
		assertEquals("<td class=\"cell\" style=\"color:red; mso-number-format:'0.0%'\" title=\"t\" x:num=\"0.25\">25.0%</td>", sw.toString());
		assertSame(style, renderer.getStyleInfo());
		assertEquals("title=\"t\"", renderer.getCustomAttributes());
	}
}
