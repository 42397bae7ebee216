package com.ralnoro.servlet.tbeans.olaptableview.html;

import com.ralnoro.servlet.util.ComponentPropertyManager;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours of the OLAP table, read from the component style sheets.
 */
public class ColorGradientUtil {

	private static final Pattern BACKGROUND = Pattern.compile(
			"background(?:-color)?\\s*:[^;]*?(#[0-9a-fA-F]{6}|#[0-9a-fA-F]{3}|rgb\\(\\s*\\d+\\s*,\\s*\\d+\\s*,\\s*\\d+\\s*\\))",
			Pattern.CASE_INSENSITIVE);

	/**
	 * The background colour that the component style sheets (the property manager's style sheets
	 * in its style location) declare for the selector, the last one declared when several do;
	 * null when none does or a sheet cannot be read.
	 */
	public static Color findBackgroundColorFromTheme(ComponentPropertyManager cpm, String selector) {
		Color color = null;
		List sheets = cpm.getStyleSheetList();
		for (int i = 0; i < sheets.size(); i++) {
			String css = read(cpm, cpm.getStyleLocation() + sheets.get(i));
			if (css == null) {
				continue;
			}
			String[] rules = css.replaceAll("/\\*.*?\\*/", "").split("}");
			for (int r = 0; r < rules.length; r++) {
				int open = rules[r].indexOf('{');
				if (open == -1 || !hasSelector(rules[r].substring(0, open), selector)) {
					continue;
				}
				Matcher m = BACKGROUND.matcher(rules[r].substring(open + 1));
				while (m.find()) {
					color = toColor(m.group(1));
				}
			}
		}
		return color;
	}

	private static boolean hasSelector(String selectors, String selector) {
		String[] list = selectors.split(",");
		for (int i = 0; i < list.length; i++) {
			if (list[i].trim().equals(selector)) {
				return true;
			}
		}
		return false;
	}

	private static Color toColor(String value) {
		if (value.startsWith("#")) {
			String hex = value.substring(1);
			if (hex.length() == 3) {
				hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
			}
			return new Color(Integer.parseInt(hex, 16));
		}
		String[] rgb = value.substring(value.indexOf('(') + 1, value.indexOf(')')).split(",");
		return new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim()));
	}

	/**
	 * Reads the sheet at the location, which is taken relative to the property manager's
	 * absolute path when it is not a URL itself.
	 */
	private static String read(ComponentPropertyManager cpm, String location) {
		try {
			URL url;
			try {
				url = new URL(new URL(cpm.getAbsolutePath()), location);
			} catch (IOException e) {
				url = new URL(location);
			}
			InputStream in = url.openStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
					bytes.write(buffer, 0, n);
				}
				return bytes.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
