/*
 * Builds a popup menu from a list of item objects and writes browser script that creates a
 * client-side menu object, gives it the menu as a JSON model, and binds it to the DOM elements
 * recorded by the attach methods. When delayed load is on, the JSON is not written into the page.
 * It is stored in a per-session map under the menu id, and the script gets a callback URI that
 * reaches the static fetchModel method, which writes the stored JSON back. write adds the script
 * includes and a full script block, while writeJavaScriptCustomScriptBlock writes the same
 * statements without script tags or var. All settings are read only at write time, and an empty or
 * null model writes nothing.
 */
package com.ralnoro.servlet.tbeans.menus.popupmenu.html;

import com.ralnoro.servlet.tbeans.BaseTransformation;
import com.ralnoro.servlet.tbeans.menus.model.PopupMenuItemInterface;
import com.ralnoro.servlet.util.ComponentPropertyManager;
import com.ralnoro.servlet.util.ComponentSessionManager;
import com.ralnoro.servlet.util.JavaScriptIncludeHandler;
import com.ralnoro.util.Util;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Use the com.ralnoro.servlet.tbeans.menus.popupmenu.html.PopupMenu class to
 * programmatically create Popup menus.
 * 
 */
public class PopupMenu extends BaseTransformation {

	static {
		// Registers the alias that write later passes to writeIncludes; this runs once, when the
		// class is loaded.
		JavaScriptIncludeHandler.addAlias(PopupMenu.class, "POPUPMENU");
	}

	/**
	 * Null means no items; only the entries that implement PopupMenuItemInterface are converted,
	 * and the rest are skipped.
	 */
	protected List menuItems = null;
	/**
	 * Holds the attachment records in call order; each record with a domId becomes one attach
	 * statement.
	 */
	protected List attachTo = new ArrayList();
	protected String positionRelativeTo = null;
	protected String imageLocation = null;
	protected boolean delayedLoad = false;

	public PopupMenu() {
		// The id becomes a script variable name in the output, so a generated name keeps menus on
		// one page apart.
		this(Util.getName("pmenu"));
	}
	
	public PopupMenu(String id) {
		// A null id skips setId, leaving whatever id the base class holds.
		if(id != null) {
			this.setId(id);
		}
	}
	
	/**
	 * Sets the model, or the list of PopupMenuItems contained in the menu.
	 * 
	 * @param menuItems
	 *            PopupMenuItems that contained in the menu, or null for no items.
	 */
	public void setModel(List menuItems) {
		this.menuItems = menuItems;
	}

	/**
	 * Returns the model, or the list of PopupMenuItems contained in the menu.
	 * 
	 * @return List of PopupMenuItems.
	 */
	public List getModel() {
		return menuItems;
	}

	/**
	 * Event triggered when component is clicked
	 * 
	 * @param domId
	 *            The DOM identifier of the element that attracts the click
	 *            event
	 */
	public void attachTo(String domId) {
		attachTo(domId, null, null);
	}

	/**
	 * Event triggered when component is clicked
	 * 
	 * @param domId
	 *            The DOM identifier of the element that attracts the click
	 *            event
	 * @param event
	 *            The JavaScript event type - for example, "onmousedown". The
	 *            default value onclick is implied.
	 */
	public void attachTo(String domId, String event) {
		attachTo(domId, null, event);
	}

	public void attachTo(String domId, String context, String event) {
		attachToAncestor(domId, null, context, event);
	}

	/**
	 * Nothing is validated here; a record with a null domId is stored but skipped when writing.
	 */
	public void attachToAncestor(String domId, String ancestorType, String context, String event) {
		this.attachTo.add(new AttachTo(domId, context, event, ancestorType));
	}

	/**
	 * Position the menu relative to the event triggered when component is
	 * clicked
	 */
	public String getPositionRelativeTo() {
		return positionRelativeTo;
	}

	/**
	 * Position the menu relative to the event triggered when component is
	 * clicked
	 * 
	 * @param positionRelativeTo
	 */
	public void setPositionRelativeTo(String positionRelativeTo) {
		this.positionRelativeTo = positionRelativeTo;
	}
	
	public String getImageLocation() {
		return imageLocation;
	}

	public void setImageLocation(String imageLocation) {
		this.imageLocation = imageLocation;
	}

	
	/**
	 * Writes the content of the popup menu to the print writer.
	 * <p>
	 * 
	 * @param out
	 *           The PrintWriter to which the page is being written.
	 * @throws IOException
	 */
	public void write(PrintWriter out) throws IOException {
		// With a null or empty model even the includes are left out, so the page gets no menu
		// script at all.
		if (getModel() != null && getModel().size() > 0) {
			JavaScriptIncludeHandler.writeIncludes(out, "POPUPMENU", getRequest());
			writeJavaScript(out);
		}
	}
	
	public void writeJavaScriptCustomScriptBlock(PrintWriter out) {
		if (getModel() != null && getModel().size() > 0) {
			// Assigns without var, because the caller supplies the surrounding script block and
			// scope.
			out.println(getId() + " = new sas.menu.PopupMenu('" + getId() + "');" + "\n");
			if (isDelayedLoad()) {
				String callbackURI = getRequest().getContextPath() 
					+ "/MethodInvocationServlet?" +
					"CLASS_PARAMETER=com.ralnoro.servlet.tbeans.menus.popupmenu.html.PopupMenu" +
					"&METHOD=fetchModel";
				out.println(getId() + ".setDelayedLoad(true,'" + callbackURI + "');" );
				// Stores a string snapshot taken now, replacing any earlier entry for this id, so
				// later model changes are not seen by fetchModel.
				getDelayedLoadModelSessionStore(getRequest()).put(getId(), getModelAsJSON(false));
			} else {
				out.println(getId() + ".setJSONModel(" + getModelAsJSON(false) + ");");
			}
			
			if (getPositionRelativeTo() != null) {
				// The value is wrapped in single quotes and written as a script string literal.
				out.println(getId() + ".setPositionRelativeTo('" + getPositionRelativeTo() + "');");
			}
			
			writeJavaScriptAttachMenus(out);
		}
	}

	private void writeJavaScript(PrintWriter out) {
		out.println(JavaScriptIncludeHandler.getStartScript());
		// Repeats the statements of writeJavaScriptCustomScriptBlock, but declares the variable
		// and wraps everything in start and end script tags.
		out.println("var " + getId() + " = new sas.menu.PopupMenu('" + getId() + "');" + "\n");
		
		if (isDelayedLoad()) {
			String callbackURI = getRequest().getContextPath() 
				+ "/MethodInvocationServlet?" +
				"CLASS_PARAMETER=com.ralnoro.servlet.tbeans.menus.popupmenu.html.PopupMenu" +
				"&METHOD=fetchModel";
			out.println(getId() + ".setDelayedLoad(true,'" + callbackURI + "');" );
			getDelayedLoadModelSessionStore(getRequest()).put(getId(), getModelAsJSON(false));
		} else {
			out.println(getId() + ".setJSONModel(" + getModelAsJSON(false) + ");");
		}
		
		if (getPositionRelativeTo() != null) {
			out.println(getId() + ".setPositionRelativeTo('" + getPositionRelativeTo() + "');");
		}
		
		writeJavaScriptAttachMenus(out);

		out.println(JavaScriptIncludeHandler.getEndScript(null));
	}

	private void writeJavaScriptAttachMenus(PrintWriter out) {
		AttachTo attachToItem = null;
		Iterator iter = this.attachTo.iterator();
		while (iter.hasNext()) {
			attachToItem = (AttachTo) iter.next();
			// Records without a domId produce no output.
			if (attachToItem.getDomId() != null) {
				if(attachToItem.getAncestorType() != null) {
					// In the ancestor form the context is quoted, and a null event is left out
					// entirely; for example, domId "row1" with ancestor "TR" and nothing else
					// gives pmenu.attachToAncestor('row1','TR',null);
					out.print(getId() + ".attachToAncestor('" + attachToItem.getDomId() + "'");
					out.print(",'" + attachToItem.getAncestorType() + "'");
					
					if(attachToItem.getContext() != null) {
						out.print(",'" + attachToItem.getContext() + "'");		
					} else {
						out.print(",null");
					}

					if(attachToItem.getEvent() != null) {
						out.print(",'" + attachToItem.getEvent() + "'");
					} 
					
					out.println(");");
				} else {
					out.print(getId() + ".attachTo('" + attachToItem.getDomId() + "'");
					
					if(attachToItem.getContext() != null) {
						// Here the context is written without quotes, so it goes into the script
						// as an expression rather than a string literal.
						out.print("," + attachToItem.getContext());		
					} else {
						out.print(",null");
					}

					if(attachToItem.getEvent() != null) {
						out.print(",'" + attachToItem.getEvent() + "'");
					} else {
						// A plain attachTo always passes three arguments; attachTo("btn") gives
						// pmenu.attachTo('btn',null,null);
						out.print(",null");
					}
					
					out.println(");");
				}
			}
		}
	}

	/**
	 * When format is true the JSON is indented by 3 spaces; otherwise it is compact. After a
	 * JSONException the object built so far is still returned, except that a failed formatted
	 * conversion returns null.
	 */
	public String getModelAsJSON(boolean format) {
		ComponentPropertyManager cpm = ComponentPropertyManager.getInstance(getRequest());
		JSONObject jsonMenu = new JSONObject();
		try {
			jsonMenu.put("id", getId());
			if (getImageLocation() != null) {
				jsonMenu.put("imageLocation", getImageLocation());
			}
			// The stock image location is always included, and image names are resolved against
			// this menu's imageLocation, which may be null.
			jsonMenu.put("stockImageLocation", cpm.getImageLocation());
			
			JSONObject jsonMenuImages = new JSONObject();
			jsonMenuImages.put("menuRightArrow",cpm.getImageName("Menu_Right_Arrow",imageLocation));
			jsonMenuImages.put("menuRightArrowDisabled",cpm.getImageName("Menu_Right_Arrow_Disabled",imageLocation));
			jsonMenuImages.put("spacer",cpm.getImageName("Spacer",imageLocation));
			jsonMenu.put("images",jsonMenuImages);
			
			JSONArray jsonMenuItems = convertMenuItemsToJSON(menuItems);
			// The items key is omitted when no entry could be converted, for example when every
			// entry is null or has another type.
			if (jsonMenuItems.length() > 0) {
				jsonMenu.put("items",jsonMenuItems);
			}
		} catch ( JSONException e) {
			e.printStackTrace();
		}
		
		if (!format) {
			return jsonMenu.toString();
		} else {
			String jsonString = null;
			try {
				jsonString = jsonMenu.toString(3);
			} catch ( JSONException e) {
				e.printStackTrace();
			}
		return jsonString;
		}
	}
	
	private JSONArray convertMenuItemsToJSON(List menuItemsToConvert) {
		JSONArray jsonMenuItems = new JSONArray();

		if(menuItemsToConvert == null || menuItemsToConvert.size() == 0 ) {
			return jsonMenuItems;
		}
		
		JSONObject jsonMenuItem = null;
		PopupMenuItemInterface menuItem = null;
		
		Iterator iter = menuItemsToConvert.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			// Null entries and entries of other types are skipped silently, so the JSON array can
			// be shorter than the list.
			if (o != null && o instanceof PopupMenuItemInterface) {
				menuItem = (PopupMenuItemInterface) o;
				
				try {
					jsonMenuItem = new JSONObject();
					if (isValidProperty(menuItem.getHandle())) {
						jsonMenuItem.put("handle", menuItem.getHandle());
					}
					
					// A separator carries only its optional handle and the separator flag; its
					// text, image and actions are ignored.
					if(menuItem.isSeparator()) {
						jsonMenuItem.put("separator",true);
					} else {
						jsonMenuItem.put("text", menuItem.getText());
						
						if (isValidProperty(menuItem.getImage())) {
							jsonMenuItem.put("image", menuItem.getImage());
							
							// Alternate text is emitted only alongside a non-empty image.
							if (isValidProperty(menuItem.getAlternateText()) ) {
								jsonMenuItem.put("alttext", menuItem.getAlternateText());
							}
						}

						if (isValidProperty(menuItem.getTitle())) {
							jsonMenuItem.put("title", menuItem.getTitle());
						}
						
						if(menuItem.isDisabled()) {
							jsonMenuItem.put("disabled", true);
							
							// This check tests only for null, so an empty disabled image string is
							// still written.
							if(menuItem.getDisabledImage() != null ) {
								jsonMenuItem.put("disabledImage", menuItem.getDisabledImage() );
								}
						
						}
						
						// Only one action is kept per item: a URL wins over JavaScript, which wins
						// over a cascading menu. The submenu is converted recursively into an
						// object whose only key is items, which holds an empty array when the
						// sublist is empty.
						if (isValidProperty(menuItem.getUrl())) {
							jsonMenuItem.put("url", menuItem.getUrl());
						} else if (isValidProperty(menuItem.getJavascript())) {
							jsonMenuItem.put("javascript", menuItem.getJavascript());
						} else if (menuItem.getCascadingMenu() != null ) {
		        			JSONObject cascadingMenuJSON = new JSONObject();
		        			cascadingMenuJSON.put("items", convertMenuItemsToJSON(menuItem.getCascadingMenu()) );
		        			jsonMenuItem.put("submenu",cascadingMenuJSON);
						}
					}
					// A JSONException drops only the current item; conversion continues with the
					// next one.
					jsonMenuItems.put(jsonMenuItem);
				} catch ( JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonMenuItems;
		
		
	}
	
	private boolean isValidProperty(String property) {
		// Null and empty strings are treated the same, so optional properties with either value
		// are left out of the JSON.
		if (property == null || "".equals(property)) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isDelayedLoad() {
		return delayedLoad;
	}

	public void setDelayedLoad(boolean delayedLoad) {
		this.delayedLoad = delayedLoad;
	}
	
	/*------------------------------
	 * Methods used during delayed load to manage view and fetch the model
	 * (the model is stored on the session)
	 *------------------------------*/
	public static void clearDelayedLoadModels(HttpServletRequest request, HttpServletResponse response) {
		// Removes the stored models of every menu in this session, not just one.
		getDelayedLoadModelSessionStore(request).clear();
	}
	
	/**
	 * Returns without writing when either argument is null.
	 */
	public static void fetchModel(HttpServletRequest request, HttpServletResponse response) {
		if (request == null || response == null) {
			return;
		}
		
		String popupMenuId = request.getParameter("popupMenuId");
		// An unknown or missing popupMenuId finds no entry, and println then writes the text null.
		String jsonModel = (String) getDelayedLoadModelSessionStore(request).get(popupMenuId);
		try {
			response.getWriter().println(jsonModel);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Creates the map under "PopupMenuModels" on first use; all PopupMenu instances in the same
	 * session share it, keyed by menu id.
	 */
	public static Map getDelayedLoadModelSessionStore(HttpServletRequest request ) {
		Map sessionSpace = ComponentSessionManager.getSessionManager(request);
		Map modelsOnSession = null;
		 
		if (sessionSpace.get("PopupMenuModels") != null) {
			modelsOnSession = (Map) sessionSpace.get("PopupMenuModels");
		} else {
			modelsOnSession = new HashMap();
			sessionSpace.put("PopupMenuModels",modelsOnSession);
		}
		return modelsOnSession; 
	}
	
	

	public void displayModelInConsole() {
		// Prints the indented JSON to standard output, or null if formatting failed.
		System.out.println(getModelAsJSON(true));
	}

	/**
	 * Holds one attachment request; a non-null ancestorType makes writeJavaScriptAttachMenus emit
	 * attachToAncestor instead of attachTo.
	 */
	private class AttachTo {
		private String domId = null;
		private String context = null;
		private String event = null;
		private String ancestorType = null;

		public AttachTo(String domId, String context, String event, String ancestorType) {
			this.domId = domId;
			this.context = context;
			this.event = event;
			this.ancestorType = ancestorType;
		}

		public String getAncestorType() {
			return ancestorType;
		}

		public void setAncestorType(String ancestorType) {
			this.ancestorType = ancestorType;
		}

		public String getContext() {
			return context;
		}

		public void setContext(String context) {
			this.context = context;
		}

		public String getDomId() {
			return domId;
		}

		public void setDomId(String domId) {
			this.domId = domId;
		}

		public String getEvent() {
			return event;
		}

		public void setEvent(String event) {
			this.event = event;
		}
	}
}
