package com.ralnoro.servlet.commands.jdbc.export;

import com.ralnoro.dataselectors.export.HTMLExportCSSInfoInterface;
import com.ralnoro.iquery.dataretrieval.OfflineResultSetConfiguration;
import com.ralnoro.iquery.dataretrieval.QueryConnector;
import com.ralnoro.iquery.dataretrieval.QueryConnectorInterface;
import com.ralnoro.iquery.dataretrieval.RetrievalPolicy;
import com.ralnoro.iquery.intelligentquery.BusinessQueryProviderInterface;
import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.business.BusinessQuery;
import com.ralnoro.iquery.metadata.business.BusinessQueryProperty;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.DataItemActionType;
import com.ralnoro.iquery.metadata.business.SelectedItem;
import com.ralnoro.iquery.metadata.business.StructureOfDataItem;
import com.ralnoro.servlet.tbeans.StyleInfo;
import com.ralnoro.servlet.tbeans.StyleInterface;
import com.ralnoro.servlet.tbeans.olaptableview.BaseOLAPTableView;
import com.ralnoro.servlet.tbeans.tableview.AbstractBaseTableView;
import com.ralnoro.servlet.tbeans.tableview.BaseTableView;
import com.ralnoro.servlet.tbeans.tableview.TableColumn;
import com.ralnoro.servlet.tbeans.tableview.html.BaseTableCell;
import com.ralnoro.storage.iquery.BusinessQueryToTableModelAdapter;
import com.ralnoro.storage.jdbc.export.ExcelDirectives;
import com.ralnoro.storage.jdbc.export.SAStoExcelUtil;
import com.ralnoro.table.FormattedInterface;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * Static utility methods shared by crosstab and querydef HTML export
 */

public class Util {

	/**
	 * Charset used to encode non-HTML text for export to Excel
	 */
	static public String CHARSET_FOR_NON_HTML_EXPORT_TO_EXCEL = com.ralnoro.commands.export.Util.CHARSET_FOR_NON_HTML_EXPORT_TO_EXCEL;

	/**
	 * Value of the reversed BOM for text (byte Order Mark)
	 */
	static public int REVERSED_BOM_FOR_NON_HTML_EXPORT_TO_EXCEL = 0xFEFF;

	/**
	 * Charset used to encode HTML for export to Excel
	 */
	static public String CHARSET_FOR_HTML_EXPORT_TO_EXCEL = "UTF8";

	/**
	 * Returns an HTML header with the link tags for the CSS object passed in
	 * 
	 * @param css
	 *            Array of CSS object to include in header
	 * @param styles
	 *            Styles to include in header (optional)
	 * 
	 * @return String
	 */
	static public String getHTMLHeader(HTMLExportCSSInfoInterface[] css, String styles) {
		return getHTMLHeader(css, styles, null);
	}

	/**
	 * Returns an HTML header with the link tags for the CSS objects passed in
	 * 
	 * @param css
	 *            Array of CSS objects to include in header
	 * @param styles
	 *            Styles to include in header (optional)
	 * @param nameSpaces
	 *            Namespaces to include on the HTML tag
	 * 
	 * @return String
	 */
	static public String getHTMLHeader(HTMLExportCSSInfoInterface[] css, String styles, String[] nameSpaces) {

		StringBuffer buffer = new StringBuffer(50);
		int i = 0;
		String token = null;

		// Each namespace is trimmed and preceded by a space. A null array gives a bare html tag.
		buffer.append("\n<html");

		if (nameSpaces != null) {
			for (i = 0; i < nameSpaces.length; i++) {
				buffer.append(" ").append(nameSpaces[i].trim());
			}
		}

		buffer.append(">");
		buffer.append("\n<head>");
		buffer
				.append("\n<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">");

		if (css != null) {
			for (i = 0; i < css.length; i++) {
				buffer.append("\n<link rel=\"stylesheet\" ");
				token = css[i].getCSSMIMEType();
				// A token of "." means the attribute is left out. A null token throws
				// NullPointerException.
				if (!token.equalsIgnoreCase(".")) {
					buffer.append("type=\"").append(token).append("\" ");
				}
				token = css[i].getCSSURL();
				if (!token.equalsIgnoreCase(".")) {
					buffer.append("href=\"").append(token).append("\" ");
				}
				token = css[i].getCSSMediaList();
				if (!token.equalsIgnoreCase(".")) {
					buffer.append("media=\"").append(token).append("\" ");
				}
				token = css[i].getCSSTitle();
				if (!token.equalsIgnoreCase(".")) {
					buffer.append("title=\"").append(token).append("\" ");
				}
				// Every link is self-closed, whichever of its attributes were written.
				buffer.append("/>");
			}
		}

		if (styles != null) {
			// The styles are inserted verbatim inside head, after all the links.
			buffer.append(styles);
		}

		buffer.append("\n</head>");
		// The header leaves body and html open. getHTMLFooter closes them, so the two must be used
		// as a pair.
		buffer.append("\n<body>");

		return buffer.toString();
	}

	/**
	 * Returns the footer as a String for HTML files that are being exported to Excel in ODS
	 * 
	 * @return String
	 */
	static public String getHTMLFooter() {
		StringBuffer buffer = new StringBuffer("\n</body>");
		buffer.append("\n</html>");
		return buffer.toString();
	}

	/**
	 * Returns a String with a span that includes a br tag for HTML files that are being exported to Excel in ODS
	 * 
	 * @param string
	 *            The string to include inside the span tag
	 * 
	 * @return String
	 */
	static public String getHTMLNewLineSpan(String string) {
		// A null string gives an empty span after the line break.
		StringBuffer buffer = new StringBuffer("\n<br><span>");
		if (string != null) {
			buffer.append("\n").append(string);
		}
		buffer.append("\n</span>");

		return buffer.toString();
	}

	/**
	 * Returns the export file name for the given file extension
	 * 
	 * @param fileExtension
	 *            Extension of the export file
	 * 
	 * @return String
	 */
	 static public String getExportFileName(String fileExtension) {
		return com.ralnoro.commands.export.Util.getExportFileName(fileExtension);
	}

   /**
	 * Returns the locale used by the table view data
	 *
	 * @param tableview
	 *            the table view whose data locale is requested
	 * @return the business model's data locale, or the table view's locale if there is none
	 */
	public static Locale getDataLocale(AbstractBaseTableView tableview) {

		// get the default data locale
		Locale locale = tableview.getLocale();

		// get the model from the table
		Object dataModel = null;
		// Table view types other than these two leave dataModel null, so the table view's own
		// locale is returned.
		if (tableview instanceof BaseOLAPTableView) {
			dataModel = ((BaseOLAPTableView) tableview).getModel();
		} else if ( tableview instanceof BaseTableView ) {
			dataModel = ((BaseTableView) tableview).getModel();
		}

		// if this model is a business query
		if ( dataModel instanceof BusinessQueryProviderInterface ) {
			BusinessQuery bq = ((BusinessQueryProviderInterface) dataModel).getBusinessQuery();
			if ( bq != null ) {
				BusinessModel bm = bq.getBusinessModel();
				if ( bm != null ) {
					// The business model's data locale replaces the view locale only when both the
					// query and the model exist.
					locale = bm.getDataLocale();
				}
			}
		}

		return locale;
	}

	/**
	 * Validates if the BaseTableCell parameter meets specific condition to add a custom attribute and
	 * checks its cell data type. Also checks the format of the value being exported to see if it honors a specific
	 * SAS format to be added to the custom attribute. It also checks for custom numeric formats that Excel can't handle
	 * in order to be added the correct directives for exporting SAS data to Excel in Microsoft Office XML (ODS).
	 *
	 * @param renderer
	 *        the cell object containing the value
	 * @param rawValue
	 *        the Object model value of the value being exported
	 * @param sasFormatName
	 *        the SAS format type
	 * @param locale
	 *        the Locale of the value
	 * @param formattedValue
	 *        the formatted String of the value being exported
	 * @param treatNumericCustomFormattedValuesAsText
	 *        if enabled will treat all numeric value
	 *        badly formatted by SAS will be exported
	 *        as Text
	 */
	public static void addExcelXMLDirective(BaseTableCell renderer, Object rawValue, String sasFormatName, Locale locale,
	    String formattedValue, boolean treatNumericCustomFormattedValuesAsText) {

		// if there's cells with value!
		if (rawValue != null) {
			String customAttributes = renderer.getCustomAttributes();
			// derive the Excel data type from the SAS data type
			int dataType = SAStoExcelUtil.getDataType(locale, rawValue.getClass(), sasFormatName);
			// A data type of -1 means no Excel type applies, so the cell is forced to text. The
			// directive is appended to any custom attributes already on the cell.
			if (dataType == -1) {
				renderer.setCustomAttributes(customAttributes != null ? customAttributes + SAStoExcelUtil.EXCEL_XML_TEXT_DIRECTIVE
				    : SAStoExcelUtil.EXCEL_XML_TEXT_DIRECTIVE);
			} else {
				ExcelDirectives excelDirectives = null;
				// The custom-format path runs only when a formatted value is given and the SAS
				// format is unsupported. The four-argument overload passes null, so it always
				// takes the else branch.
				if ((formattedValue != null) && !SAStoExcelUtil.isFormatSupported(sasFormatName, dataType)) {
					if (treatNumericCustomFormattedValuesAsText) {
						excelDirectives = new ExcelDirectives();
						// Here the text directive is trimmed; in the -1 branch it is appended
						// untrimmed.
						excelDirectives.getXmlDirectives().add(SAStoExcelUtil.EXCEL_XML_TEXT_DIRECTIVE.trim());
					} else {
						String excelFormat = SAStoExcelUtil.getFormattedValueAsExcelFormat(formattedValue);
						excelDirectives = SAStoExcelUtil.getExcelXMLNumericFormattingDirective(rawValue, sasFormatName,
						    dataType, locale, excelFormat);
					}
				} else {
					excelDirectives = SAStoExcelUtil.getExcelXMLNumericFormattingDirective(rawValue, sasFormatName, dataType, locale);
				}
				List xmlDirectives = excelDirectives.getXmlDirectives();
				if (!xmlDirectives.isEmpty()) {
					StringBuffer attrs = customAttributes != null ? new StringBuffer(customAttributes) : new StringBuffer(38);
					for (Iterator i = xmlDirectives.iterator(); i.hasNext();) {
						attrs.append((String) i.next());
					}
					renderer.setCustomAttributes(attrs.toString());
				}
				String formatDirective = excelDirectives.getFormatDirective();
				// A null directive also reaches addFormatDirective, which ignores both null and
				// empty values.
				if (!"".equals(formatDirective)) {
					addFormatDirective(renderer, formatDirective);
				}
			}
		} else {
			// For a null value, the cell's existing custom attributes are replaced by the text
			// directive rather than extended.
			renderer.setCustomAttributes(SAStoExcelUtil.EXCEL_XML_TEXT_DIRECTIVE);
		}
	}

	/**
	 * Validates if BaseTableCell parameter meets specific condition to add a custom attribute and
	 * checks its cell data type. Also checks the format of the value being exported to see if it honors a specific
	 * SAS format to be added to the custom attribute. It also checks for custom numeric formats that Excel can't handle
	 * in order to be added the correct directives for exporting SAS data to Excel in Microsoft Office XML (ODS).
	 * 
	 * @param renderer the cell object containing the value
	 * @param rawValue the Object model value of the value being exported
     * @param sasFormatName the SAS format type
	 * @param locale the Locale of the value
	 */
	public static void addExcelXMLDirective(BaseTableCell renderer, Object rawValue, String sasFormatName, Locale locale) {
	    addExcelXMLDirective(renderer, rawValue, sasFormatName, locale, null, false);
    }

	public static void addFormatDirective(BaseTableCell renderer, String formatDirective) {
		// Renderers that do not implement StyleInterface are left unchanged.
		if (renderer instanceof StyleInterface) {
			if ((formatDirective != null) && !"".equals(formatDirective)) {
				// The renderer's previous StyleInfo object is not modified; only the copy gets the
				// directive.
				StyleInfo currentStyleInfo = ((StyleInterface) renderer).getStyleInfo();
				// make our own copy of the style info
				StyleInfo newStyle = new StyleInfo(currentStyleInfo);
				// append our format information
				newStyle.addStyle(formatDirective);
				((StyleInterface) renderer).setStyleInfo(newStyle);
			}
		}
	}
	/**
	 * Validates if the BaseTableCell parameter meets specific condition to add a custom attribute and 
	 * checks its cell data type. Also checks the format of value being exported to see if it honors a specific 
	 * SAS format to be added to the custom attribute. It also checks for custom numeric formats that Excel can't handle 
	 * in order to be added the correct directives for exporting SAS data to Excel in Microsoft Office XML (ODS).
	 * 
	 * @param renderer the cell object containing the value
	 * @param tm the TableModel object containing the information of unformatted values and other metadata.
	 * @param rowNumber the logical row index of the value being exported
	 * @param colModelIndex the logical column index of the value being exported
	 * @param locale the Locale of the value
	 * @param customAttributes the custom attributes present in the cell object
	 * @param formattedValue the formatted String of the value being exported
	 * @param treatNumericCustomFormattedValuesAsText if enabled will treat all numeric value 
	 * 			badly formatted by SAS will be exported as Text
	 */
	public static void addExcelXMLDirective(BaseTableCell renderer, TableModel tm, int rowNumber, int colModelIndex,
	    Locale locale, String customAttributes, String formattedValue, boolean treatNumericCustomFormattedValuesAsText) {

		if (renderer != null) {
			String formatDirective = null;
			if (tm instanceof FormattedInterface) {
				// Both indices are treated as one-based: row 1, column 3 reads model cell (0, 2).
				// A zero passes this check and reaches the model as -1.
				if ((rowNumber >= 0) && (colModelIndex >= 0)) {
					try {
						Object rawValue = ((FormattedInterface) tm).getUnformattedValueAt(rowNumber-1, colModelIndex-1);
						Class unformattedClass = ((FormattedInterface) tm).getUnformattedColumnClass(colModelIndex-1);
						String format = ((FormattedInterface) tm).getFormat(colModelIndex-1);
						// derive the Excel data type from the SAS data type
						int dataType = SAStoExcelUtil.getDataType(locale, unformattedClass, format);
						// When the model returns unformatted data, a default Excel format for the
						// data type is supplied. When formatted data is used, none is supplied.
						String excelFormat = ((FormattedInterface) tm).isFormattedDataUsed() ? null : 
							SAStoExcelUtil.getDefaultExcelFormat(dataType);
						// The attributes are built from the customAttributes argument, not read
						// from the renderer, so whatever the renderer held before is replaced.
						if (dataType == -1) {
							renderer.setCustomAttributes(customAttributes != null ? customAttributes
							    + SAStoExcelUtil.EXCEL_XML_TEXT_DIRECTIVE : SAStoExcelUtil.EXCEL_XML_TEXT_DIRECTIVE);
						} else {
							ExcelDirectives excelDirectives = null;
							if ((formattedValue != null) && !SAStoExcelUtil.isFormatSupported(format, dataType)) {
								if (treatNumericCustomFormattedValuesAsText) {
									excelDirectives = new ExcelDirectives();
									excelDirectives.getXmlDirectives().add(SAStoExcelUtil.EXCEL_XML_TEXT_DIRECTIVE.trim());
								} else {
									// This replaces the default excelFormat with one derived from
									// the formatted string.
									excelFormat = SAStoExcelUtil.getFormattedValueAsExcelFormat(formattedValue);
									excelDirectives = SAStoExcelUtil.getExcelXMLNumericFormattingDirective(rawValue, format, dataType,
									    locale, excelFormat);
								}
							} else {
								excelDirectives = SAStoExcelUtil.getExcelXMLNumericFormattingDirective(rawValue, format, dataType,
								    locale, excelFormat);
							}
							List xmlDirectives = excelDirectives.getXmlDirectives();
							if (!xmlDirectives.isEmpty()) {
								StringBuffer attrs = new StringBuffer(38);
								if (customAttributes != null) {
									attrs.append(customAttributes);
								}
								for (Iterator i = xmlDirectives.iterator(); i.hasNext();) {
									attrs.append((String) i.next());
								}
								renderer.setCustomAttributes(attrs.toString());
							}
							formatDirective = excelDirectives.getFormatDirective();
						}
					} catch (Exception e) {
						// Any exception while reading the model or building directives falls back
						// to the Excel text number format. Custom attributes set before the
						// failure are kept.
						formatDirective = SAStoExcelUtil
						        .getMicrosoftOfficeNumberFormatXMLDirective(SAStoExcelUtil.EXCEL_TEXT_FORMAT);
					}
				} else {
					// Negative indices mark the cell as text without consulting the model.
					renderer.setCustomAttributes(customAttributes != null ? customAttributes
					    + SAStoExcelUtil.EXCEL_XML_TEXT_DIRECTIVE : SAStoExcelUtil.EXCEL_XML_TEXT_DIRECTIVE);
				}
			} else {
				// A model without FormattedInterface gets only the text number format style; its
				// custom attributes are not touched.
				formatDirective = SAStoExcelUtil
				        .getMicrosoftOfficeNumberFormatXMLDirective(SAStoExcelUtil.EXCEL_TEXT_FORMAT);
			}
			// The -1 branch and the negative-index branch leave formatDirective null, so the style
			// is left alone.
			if (formatDirective != null) {
				addFormatDirective(renderer, formatDirective);
			}
		}
	}

	/**
	 * Validates if the BaseTableCell parameter meets specific condition to add a custom attribute and 
	 * checks its cell data type. Also checks the format of value being exported to see if it honors a specific 
	 * SAS format to be added to the custom attribute. It also checks for custom numeric formats that Excel can't handle 
	 * in order to be added the correct directives for exporting SAS data to Excel in Microsoft Office XML (ODS).
	 * 
	 * @param renderer the cell object containing the value
	 * @param tm the TableModel object containing the information of unformatted values and other metadata.
	 * @param rowNumber the logical row index of the value being exported
	 * @param colModelIndex the logical column index of the value being exported
	 * @param locale the Locale of the value
	 * @param customAttributes the custom attributes present in the cell object
	 */
	public static void addExcelXMLDirective(BaseTableCell renderer, TableModel tm, int rowNumber, int colModelIndex,
	    Locale locale, String customAttributes) {
		addExcelXMLDirective(renderer, tm, rowNumber, colModelIndex, locale, customAttributes, null, false);
	}
	
	public static BusinessQueryToTableModelAdapter createModelWithDisabledOfflineResultSets(BusinessQuery businessQuery,
            QueryConnectorInterface queryConnector, Boolean dualResultSets) {
		// create a new table model if needed
		BusinessQueryToTableModelAdapter model = null;
		// A null query returns null, and nothing is created.
		if (businessQuery != null) {

			// always disable offline result sets
			OfflineResultSetConfiguration offlineResultSetConfiguration = new OfflineResultSetConfiguration();
			// Offline result sets are disabled whether or not a connector was supplied.
			offlineResultSetConfiguration.setOfflineResultSetsEnabled(false);
			RetrievalPolicy retrievalPolicy = new RetrievalPolicy();
			retrievalPolicy.setOfflineResultSetConfiguration(offlineResultSetConfiguration);

			// create a query connector if we need one
			if ( queryConnector == null) {
				queryConnector = new QueryConnector();
			}
			
			// Only Boolean.FALSE turns dual result sets off; null counts as true.
			boolean useDualResultSets = !Boolean.FALSE.equals(dualResultSets);
			model = new BusinessQueryToTableModelAdapter(businessQuery, queryConnector, retrievalPolicy, useDualResultSets);
			// return unformatted data when the query property asks for it
			boolean returnUnformattedData = businessQuery.getQueryProperty(BusinessQueryProperty.RETURN_UNFORMATTED_DATA);
			// The model returns formatted data exactly when the query property does not ask for
			// unformatted data.
			model.setFormattedDataReturned(!returnUnformattedData);
		}
		return model;
    }

	public static String[] getColumnsToExportAsTextIfCustomFormatted(String[] columnUniqueModelIdentifiers, DataItem[] dataItems) {

		String[] columnsToExportAsTextIfCustomFormatted = null;

		if ((columnUniqueModelIdentifiers != null) && (dataItems != null)) {

			List<String> candidateIntraModelIDs = getIntraModelIdsCandidateToBeExportedAsText(dataItems);
			List<String> candidateColumns = new Vector<String>();

			for (String cumi : columnUniqueModelIdentifiers) {
				// Column identifiers are matched against data item intra-model IDs. The result
				// follows column order and keeps duplicates.
				if (candidateIntraModelIDs.contains(cumi)) {
					candidateColumns.add(cumi);
				}
			}

			// Null, not an empty array, is returned when nothing matches.
			if (candidateColumns.size() != 0) {
				columnsToExportAsTextIfCustomFormatted = candidateColumns.toArray(new String[0]);
			}
		}

		return columnsToExportAsTextIfCustomFormatted;

	}

	/**
	 * Returns an list of intra model ids of data items that are candidate to be exported as text
	 */
	private static List<String> getIntraModelIdsCandidateToBeExportedAsText(DataItem[] dataItems) {

		List<String> candidateIntraModelIDs = new Vector<String>();

		for (DataItem dataItem : dataItems) {
			// Null entries are skipped. Only column-structured items that are not aggregates can
			// be candidates, and of those, the expression types checked below are excluded.
			if ((dataItem != null) && StructureOfDataItem.STRUCTURE_COLUMN.equals(dataItem.getStructure())
			        && !DataItemActionType.USAGE_AGGREGATE.equals(dataItem.getUsage())) {
				int expressionType = dataItem.getExpressionTypeIgnoringFormattingForced();
				if ((expressionType != 4)
				        && (expressionType != 5)
				        && (expressionType != 6)) {
					candidateIntraModelIDs.add(dataItem.getIntraModelID());
				}
			}
		}

		return candidateIntraModelIDs;
	}

	/**
	 * Gets array of String uniqueModelIdentifiers corresponding to an Enumeration of columns
	 * 
	 * @param columns
	 *            Enumeration of columns
	 * 
	 * @return String[]
	 */
	public static String[] getColumnUniqueModelIdentifiers(Enumeration<TableColumn> columns) {

		String[] columnUniqueModelIdentifiers = null;
		if (columns != null) {
			TableColumn column = null;
			Vector<String> v = new Vector<String>();
			Object columnUniqueModelIdentifier = null;
			while (columns.hasMoreElements()) {
				// Null columns and null identifiers are skipped, so positions in the result need
				// not match column positions.
				column = (TableColumn) columns.nextElement();
				if (column != null) {
					columnUniqueModelIdentifier = column.getUniqueModelIdentifier();
					if (columnUniqueModelIdentifier != null) {
						v.add(columnUniqueModelIdentifier.toString());
					}
				}
			}

			// Null, not an empty array, is returned when no identifier was found.
			if (v.size() != 0) {
				columnUniqueModelIdentifiers = v.toArray(new String[0]);
			}
		}

		return columnUniqueModelIdentifiers;
	}

	/**
	 * Gets array of DataItem objects corresponding to a TableModel
	 * 
	 * @param tm
	 *            TableModel from which to generate array of DataItem objects
	 * 
	 * @return DataItem[]
	 */
	public static DataItem[] getDataItemsInTableModel(TableModel tm) {
		
		// Unlike the methods above, this one returns an empty array rather than null when no
		// business query is available.
		DataItem[] dataItems = new DataItem[0];
		BusinessQuery query = null;		
		
		if (tm instanceof BusinessQueryProviderInterface) {
			BusinessQueryProviderInterface bqProvider = (BusinessQueryProviderInterface) tm;
			query = bqProvider.getBusinessQuery();
			dataItems = getDataItemsInBusinessQuery(query);			
		}
			
		return dataItems;
	}

	/**
	 * Gets array of DataItem objects corresponding to a BusinessQuery
	 * 
	 * @param query
	 *            BusinessQuery from which to generate array of DataItem objects
	 * 
	 * @return DataItem[]
	 */
	public static DataItem[] getDataItemsInBusinessQuery(BusinessQuery query) {
		List<DataItem> dataItems = new Vector<DataItem>();

		if (query != null) {
			List items = query.getSelectedItems();
			SelectedItem selectedItem = null;
			DataItem dataItem = null;
			for (Iterator iter = items.iterator(); iter.hasNext();) {
				selectedItem = (SelectedItem) iter.next();
				dataItem = selectedItem.getItem();
				// Selected items without a data item are left out.
				if (dataItem != null) {
					dataItems.add(dataItem);
				}
			}
		}

		return dataItems.toArray(new DataItem[0]);
	}

}
