/*
 * Tests the export helpers in Util. These cover the HTML header and footer strings, the data
 * locale of a table view, and the Excel cell directives (x:num, x:str and mso-number-format
 * styles). They also cover building a query model with offline result sets turned off and matching
 * query data items to table columns.
 */
package com.ralnoro.servlet.commands.jdbc.export;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.dataselectors.export.HTMLExportCSSInfoInterface;
import com.ralnoro.iquery.dataretrieval.QueryConnector;
import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.business.BusinessQuery;
import com.ralnoro.iquery.metadata.business.BusinessQueryProperty;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.DataItemActionType;
import com.ralnoro.iquery.metadata.business.SelectedItem;
import com.ralnoro.iquery.metadata.business.StructureOfDataItem;
import com.ralnoro.servlet.tbeans.StyleInfo;
import com.ralnoro.servlet.tbeans.olaptableview.html.OLAPTableView;
import com.ralnoro.servlet.tbeans.tableview.FormattedTestModel;
import com.ralnoro.servlet.tbeans.tableview.TableColumn;
import com.ralnoro.servlet.tbeans.tableview.html.BaseTableCell;
import com.ralnoro.servlet.tbeans.tableview.html.TableView;
import com.ralnoro.storage.iquery.BusinessQueryToTableModelAdapter;

import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class UtilTest {

	/**
	 * Builds a CSS info whose four getters return the given strings. In the header test, a field
	 * given as "." is left out of the link tag, as the second expected link shows.
	 */
	static HTMLExportCSSInfoInterface css(final String type, final String url, final String media, final String title) {
		return new HTMLExportCSSInfoInterface() {
			public String getCSSMIMEType() { return type; }
			public String getCSSURL() { return url; }
			public String getCSSMediaList() { return media; }
			public String getCSSTitle() { return title; }
		};
	}

	@Test
	void htmlHeaderFooterAndNewLineSpan() {
		// The expected html tag shows the extra attribute string with its surrounding spaces
		// reduced to the single space after "html". The style text follows the links directly, on
		// the same line.
		String header = Util.getHTMLHeader(new HTMLExportCSSInfoInterface[] {css("text/css", "a.css", "screen", "A"), css(".", "b.css", ".", ".")},
				"<style>td{}</style>", new String[] {" xmlns:x=\"urn:schemas-microsoft-com:office:excel\" "});
		assertEquals("\n<html xmlns:x=\"urn:schemas-microsoft-com:office:excel\">\n<head>"
				+ "\n<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">"
				+ "\n<link rel=\"stylesheet\" type=\"text/css\" href=\"a.css\" media=\"screen\" title=\"A\" />"
				+ "\n<link rel=\"stylesheet\" href=\"b.css\" /><style>td{}</style>\n</head>\n<body>", header);
		// With no CSS infos and no style, the head holds only the content-type meta line.
		assertEquals("\n<html>\n<head>\n<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">\n</head>\n<body>",
				Util.getHTMLHeader(null, null));
		assertEquals("\n</body>\n</html>", Util.getHTMLFooter());
		assertEquals("\n<br><span>\nTotal\n</span>", Util.getHTMLNewLineSpan("Total"));
		assertEquals("\n<br><span>\n</span>", Util.getHTMLNewLineSpan(null));
		// The name is "export_", then eight digits, an underscore and six digits, then the given
		// extension.
		assertTrue(Util.getExportFileName("xls").matches("export_\\d{8}_\\d{6}\\.xls"));
	}

	@Test
	void dataLocaleComesFromTheQuerysBusinessModel() {
		// While the query has no business model, the table's own locale is returned. Once a
		// business model is set, its locale takes over.
		BusinessQuery query = new BusinessQuery();
		TableView table = new TableView("t", new BusinessQueryToTableModelAdapter(query, null, null, true));
		table.setLocale(Locale.FRANCE);
		assertEquals(Locale.FRANCE, Util.getDataLocale(table));
		query.setBusinessModel(new BusinessModel(Locale.GERMANY));
		assertEquals(Locale.GERMANY, Util.getDataLocale(table));

		// An OLAP view over a plain table model falls back to the view's locale.
		OLAPTableView olap = new OLAPTableView();
		olap.setLocale(Locale.ITALY);
		olap.setModel(new DefaultTableModel());
		assertEquals(Locale.ITALY, Util.getDataLocale(olap));
	}

	@Test
	void excelDirectiveForRawValueAndFormat() {
		BaseTableCell cell = new BaseTableCell();
		cell.setCustomAttributes("title=\"t\"");
		// A null value discards the existing custom attributes and leaves only " x:str". With the
		// text "abc", the attributes are kept and x:str is appended.
		Util.addExcelXMLDirective(cell, null, "COMMA10.2", Locale.US);
		assertEquals(" x:str", cell.getCustomAttributes());

		cell.setCustomAttributes("title=\"t\"");
		Util.addExcelXMLDirective(cell, "abc", null, Locale.US);
		assertEquals("title=\"t\" x:str", cell.getCustomAttributes());

		StyleInfo style = new StyleInfo("c");
		cell.setStyleInfo(style);
		cell.setCustomAttributes(null);
		// The expected serial 41916 is the value 20000 plus 21916. The check on the original
		// StyleInfo shows the format goes into a new StyleInfo on the cell, while the old one
		// keeps its null style.
		Util.addExcelXMLDirective(cell, Double.valueOf(20000), "DATE9.", Locale.US);
		assertEquals(" x:num=\"41916\"", cell.getCustomAttributes());
		assertEquals("mso-number-format:'ddmmmyyyy'", cell.getStyleInfo().getStyle());
		assertEquals(null, style.getStyle());

		// An unsupported format: with the formatted value the format follows its text, or the
		// value goes as text; without it the default format (General, no style) applies.
		cell.setStyleInfo(style);
		cell.setCustomAttributes(null);
		// Here the format is derived from the formatted text "(-1,500 units)": the digits become
		// #,##0, and the literal parts are quoted with &quot; inside the mso-number-format value.
		Util.addExcelXMLDirective(cell, Integer.valueOf(-1500), "MYFMT.", Locale.US, "(-1,500 units)", false);
		assertEquals(" x:num=\"-1500\"", cell.getCustomAttributes());
		assertEquals("mso-number-format:'&quot;(&quot;#,##0&quot; units)&quot;'", cell.getStyleInfo().getStyle());
		cell.setStyleInfo(style);
		cell.setCustomAttributes(null);
		// With the last argument true, the value goes out as text. The attribute is "x:str" with
		// no leading space, and the cell keeps its own StyleInfo.
		Util.addExcelXMLDirective(cell, Integer.valueOf(7), "MYFMT.", Locale.US, "seven", true);
		assertEquals("x:str", cell.getCustomAttributes());
		assertSame(style, cell.getStyleInfo());
		cell.setCustomAttributes(null);
		// Without formatted text, the unsupported format leaves the number as x:num and adds no
		// style.
		Util.addExcelXMLDirective(cell, Integer.valueOf(7), "MYFMT.", Locale.US);
		assertEquals(" x:num=\"7\"", cell.getCustomAttributes());
		assertSame(style, cell.getStyleInfo());
	}

	@Test
	void excelDirectiveFromFormattedTableModelWithOneBasedIndices() {
		// A one-row model with a character column and a dollar column, each holding both formatted
		// and unformatted data.
		FormattedTestModel model = new FormattedTestModel(new Object[][] {{"x", "$1,234.50"}},
				new Object[][] {{"x", Double.valueOf(1234.5)}}, new String[] {"$CHAR1.", "DOLLAR10.2"});
		BaseTableCell cell = new BaseTableCell();
		// Row and column are one-based, so (1, 2) reads the dollar cell 1234.5. The given
		// attributes come before the directive, and DOLLAR10.2 maps to '$#,##0.00'.
		Util.addExcelXMLDirective(cell, model, 1, 2, Locale.US, "title=\"t\"");
		assertEquals("title=\"t\" x:num=\"1234.5\"", cell.getCustomAttributes());
		assertEquals("mso-number-format:'$#,##0.00'", cell.getStyleInfo().getStyle());

		// With formatted data off, the value is taken from the passed text "1234.5". It still
		// becomes x:num, but no number style is set.
		model.formattedDataUsed = false;
		cell = new BaseTableCell();
		Util.addExcelXMLDirective(cell, model, 1, 2, Locale.US, null, "1234.5", false);
		assertEquals(" x:num=\"1234.5\"", cell.getCustomAttributes());
		assertNull(cell.getStyleInfo().getStyle());

		cell = new BaseTableCell();
		// Column 1 is the character column, so x:str is appended to the given attributes. A row
		// index of -1 also yields x:str, with no style.
		Util.addExcelXMLDirective(cell, model, 1, 1, Locale.US, "title=\"t\"");
		assertEquals("title=\"t\" x:str", cell.getCustomAttributes());
		cell = new BaseTableCell();
		Util.addExcelXMLDirective(cell, model, -1, 2, Locale.US, null);
		assertEquals(" x:str", cell.getCustomAttributes());
		assertNull(cell.getStyleInfo().getStyle());

		// A failing model read or a model without formats gives the text number format.
		cell = new BaseTableCell();
		cell.setCustomAttributes("title=\"t\"");
		// Row 5 is past the model's single row. The cell keeps its attributes unchanged and gets
		// the text format '\@'.
		Util.addExcelXMLDirective(cell, model, 5, 2, Locale.US, null);
		assertEquals("title=\"t\"", cell.getCustomAttributes());
		assertEquals("mso-number-format:'\\@'", cell.getStyleInfo().getStyle());
		cell = new BaseTableCell();
		// A DefaultTableModel has no formats. The passed attributes are not applied, and the text
		// format is set.
		Util.addExcelXMLDirective(cell, new DefaultTableModel(1, 1), 1, 1, Locale.US, "title=\"t\"");
		assertNull(cell.getCustomAttributes());
		assertEquals("mso-number-format:'\\@'", cell.getStyleInfo().getStyle());
	}

	@Test
	void modelWithDisabledOfflineResultSets() {
		// A null query gives no model.
		assertNull(Util.createModelWithDisabledOfflineResultSets(null, null, null));
		BusinessQuery query = new BusinessQuery();
		// With RETURN_UNFORMATTED_DATA set and a null connector, the model gets a new
		// QueryConnector and offline result sets are turned off. It uses dual result sets and does
		// not use formatted data.
		query.setQueryProperty(BusinessQueryProperty.RETURN_UNFORMATTED_DATA, true);
		BusinessQueryToTableModelAdapter model = Util.createModelWithDisabledOfflineResultSets(query, null, null);
		assertSame(query, model.getBusinessQuery());
		assertTrue(model.getQueryConnector() instanceof QueryConnector);
		assertFalse(model.getRetrievalPolicy().getOfflineResultSetConfiguration().isOfflineResultSetsEnabled());
		assertTrue(model.isDualResultSets());
		assertFalse(model.isFormattedDataUsed());
		QueryConnector connector = new QueryConnector();
		// A given connector is used as it is. With Boolean.FALSE as the third argument, the model
		// uses formatted data and no dual result sets.
		model = Util.createModelWithDisabledOfflineResultSets(new BusinessQuery(), connector, Boolean.FALSE);
		assertSame(connector, model.getQueryConnector());
		assertFalse(model.isDualResultSets());
		assertTrue(model.isFormattedDataUsed());
	}

	@Test
	void columnsAndDataItemsOfTheQuery() {
		DataItem name = new DataItem("name", StructureOfDataItem.STRUCTURE_COLUMN, DataItemActionType.USAGE_GROUP, 1);
		DataItem total = new DataItem("total", StructureOfDataItem.STRUCTURE_COLUMN, DataItemActionType.USAGE_AGGREGATE, 1);
		DataItem date = new DataItem("date", StructureOfDataItem.STRUCTURE_COLUMN, DataItemActionType.USAGE_GROUP, 4);
		DataItem region = new DataItem("region", StructureOfDataItem.STRUCTURE_ROW, DataItemActionType.USAGE_GROUP, 1);
		BusinessQuery query = new BusinessQuery();
		// The selected item holding a null data item is skipped, and the others keep their order.
		query.getSelectedItems().addAll(Arrays.asList(new SelectedItem(name), new SelectedItem(null), new SelectedItem(total),
				new SelectedItem(date), new SelectedItem(region)));
		DataItem[] items = Util.getDataItemsInTableModel(new BusinessQueryToTableModelAdapter(query, null, null, true));
		assertArrayEquals(new DataItem[] {name, total, date, region}, items);
		assertArrayEquals(items, Util.getDataItemsInBusinessQuery(query));
		// A null query and a table model that is not query-backed both give an empty array, not
		// null.
		assertEquals(0, Util.getDataItemsInBusinessQuery(null).length);
		assertEquals(0, Util.getDataItemsInTableModel(new DefaultTableModel()).length);

		Vector columns = new Vector();
		// The null entry and the column without an identifier are skipped. An empty enumeration
		// gives null rather than an empty array.
		columns.add(new TableColumn(0, "region"));
		columns.add(null);
		columns.add(new TableColumn(1));
		columns.add(new TableColumn(2, "name"));
		columns.add(new TableColumn(3, "total"));
		String[] ids = Util.getColumnUniqueModelIdentifiers(columns.elements());
		assertArrayEquals(new String[] {"region", "name", "total"}, ids);
		assertNull(Util.getColumnUniqueModelIdentifiers(new Vector().elements()));
		// Of the three column ids only "name" comes back. A set with no matching column, here
		// "date", gives null.
		assertArrayEquals(new String[] {"name"}, Util.getColumnsToExportAsTextIfCustomFormatted(ids, items));
		assertNull(Util.getColumnsToExportAsTextIfCustomFormatted(new String[] {"date"}, items));
	}
}
