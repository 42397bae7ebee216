/*
 * Writes a select with one option per model element: the option value is the element's index and
 * its text the element's string form, XML-quoted; size sets the select's size attribute.
 */
package com.ralnoro.servlet.tbeans.form.html;

import com.ralnoro.servlet.tbeans.BaseTransformation;
import com.ralnoro.servlet.tbeans.ImmutableStyleInfo;
import com.ralnoro.servlet.tbeans.StyleInfo;
import com.ralnoro.util.MapWithDefaults;
import com.ralnoro.util.Strings;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ListModel;

/**
 * Writes the elements of a list model as a list box, the selected row highlighted.
 */
public class ListBoxView extends BaseTransformation {

	/**
	 * Shared by every instance as the default map of its MapWithDefaults style map; the entry is
	 * an ImmutableStyleInfo, so its setters throw.
	 */
	private static Map defaultStyleMap = new HashMap();
	static {
		defaultStyleMap.put("LISTBOXVIEW_ROW_HIGHLIGHT", new ImmutableStyleInfo("listBoxViewRowHighlight"));
	}

	private int size = 1;
	private ListModel model;
	/**
	 * -1 matches no index, so no option is marked selected.
	 */
	private int selectedIndex = -1;

	public ListBoxView() {
		((MapWithDefaults) getStyleMap()).setDefaultMap(defaultStyleMap);
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setModel(ListModel model) {
		this.model = model;
	}

	public ListModel getModel() {
		return model;
	}

	public void setSelectedIndex(int selectedIndex) throws IOException {
		this.selectedIndex = selectedIndex;
	}

	public void write(PrintWriter out) throws IOException {
		out.println("<select id=\"" + getId() + "\" name=\"" + getId() + "\" size=\"" + size + "\">");
		StyleInfo highlight = (StyleInfo) getStyleMap().get("LISTBOXVIEW_ROW_HIGHLIGHT");
		// A null model writes an empty select.
		for (int i = 0; model != null && i < model.getSize(); i++) {
			out.print("<option value=\"" + i + "\"");
			if (i == selectedIndex) {
				// With selectedIndex 2 and three elements, only the third option gets
				// selected="selected" plus the highlight style's attributes when that style is
				// found.
				out.print(" selected=\"selected\"" + (highlight == null ? "" : highlight.getAttributes()));
			}
			// String.valueOf writes a null element as the text "null".
			out.println(">" + Strings.quoteForXML(String.valueOf(model.getElementAt(i))) + "</option>");
		}
		out.println("</select>");
	}
}
