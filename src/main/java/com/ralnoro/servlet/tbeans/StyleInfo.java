package com.ralnoro.servlet.tbeans;

/**
 * A style class name and inline style text, written into a tag as its class and style
 * attributes.
 */
public class StyleInfo {

	private String classid;
	private String style;

	public StyleInfo() {
	}

	public StyleInfo(String classid) {
		this.classid = classid;
	}

	/**
	 * A copy of the given style info; null gives an empty one.
	 */
	public StyleInfo(StyleInfo styleInfo) {
		if (styleInfo != null) {
			this.classid = styleInfo.getClassid();
			this.style = styleInfo.getStyle();
		}
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * Appends a declaration to the style text, for example "color:red" and "width:0%" give
	 * "color:red; width:0%".
	 */
	public void addStyle(String declaration) {
		if (style == null || style.length() == 0) {
			setStyle(declaration);
		} else {
			setStyle(style + (style.trim().endsWith(";") ? " " : "; ") + declaration);
		}
	}

	/**
	 * The attributes for a tag: ` class="…"` and ` style="…"`, each left out when unset.
	 */
	public String getAttributes() {
		StringBuffer sb = new StringBuffer();
		if (classid != null && classid.length() > 0) {
			sb.append(" class=\"").append(classid).append("\"");
		}
		if (style != null && style.length() > 0) {
			sb.append(" style=\"").append(style).append("\"");
		}
		return sb.toString();
	}
}
