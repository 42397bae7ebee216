/*
 * Checks that the default data cell renderer of an OLAPTableView writes plain td cells with
 * escaped text by default. With export switched on, it adds a number-format style and an x:num
 * value to numeric cells, and x:str to text cells, whose text is then written unescaped. After the
 * export write the renderer still holds the same StyleInfo, no custom attributes and text encoding
 * on, so the export's per-cell changes do not stay on the renderer.
 */
package com.ralnoro.servlet.tbeans.olaptableview.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.servlet.tbeans.StyleInfo;
import com.ralnoro.servlet.tbeans.tableview.FormattedTestModel;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class DefaultOLAPTableDataCellRendererTest {

	@Test
	void exportWritesExcelDirectivesForEachCellAndPutsStateBack() throws Exception {
		// Each column pairs a shown text with a raw value and a format name; the export output
		// maps COMMA10.2 to '#,##0.00' and KG. to the same pattern with a quoted kg suffix.
		FormattedTestModel model = new FormattedTestModel(
				new Object[][] {{"1,234.50", "1,234.50 kg", "a<b"}},
				new Object[][] {{Double.valueOf(1234.5), Double.valueOf(1234.5), "a<b"}},
				new String[] {"COMMA10.2", "KG.", "$CHAR10."});
		OLAPTableView table = new OLAPTableView();
		table.setModel(model);
		DefaultOLAPTableDataCellRenderer renderer = (DefaultOLAPTableDataCellRenderer) table.getCellRenderer();
		StyleInfo style = new StyleInfo("data");
		renderer.setStyleInfo(style);
		StringWriter sw = new StringWriter();
		PrintWriter out = new PrintWriter(sw);

		table.write(out);
		out.flush();
		assertEquals("<table>\n<tr><td class=\"data\">1,234.50</td><td class=\"data\">1,234.50 kg</td>"
				+ "<td class=\"data\">a&lt;b</td></tr>\n</table>\n", sw.toString());

		// The same table and writer are reused, and emptying the buffer keeps the second assertion
		// to the export output alone.
		table.setExportToExcel(true);
		sw.getBuffer().setLength(0);
		table.write(out);
		out.flush();
		assertEquals("<table>\n<tr>"
				+ "<td class=\"data\" style=\"mso-number-format:'#,##0.00'\" x:num=\"1234.5\">1,234.50</td>"
				+ "<td class=\"data\" style=\"mso-number-format:'#,##0.00&quot; kg&quot;'\" x:num=\"1234.5\">1,234.50 kg</td>"
				+ "<td class=\"data\" x:str>a<b</td></tr>\n</table>\n", sw.toString());
		assertSame(style, renderer.getStyleInfo());
		assertEquals(null, renderer.getCustomAttributes());
		assertTrue(((DefaultOLAPTableDataCellContentsRenderer) renderer.getTableCellContentsRenderer()).isEncodeText());
	}
}
