package com.ralnoro.servlet.util;

import com.ralnoro.framework.themes.client.BaseThemeElement;
import com.ralnoro.framework.themes.client.Image;
import com.ralnoro.framework.themes.client.Template;
import com.ralnoro.framework.themes.client.Theme;
import com.ralnoro.graphics.components.GraphStyle;
import com.ralnoro.graphics.components.MarkerStyle;
import com.ralnoro.preferences.SASProfileInterface;
import com.ralnoro.servlet.tbeans.olaptableview.html.ColorGradientUtil;
import com.ralnoro.themeresources.cdd.images.ComponentImages;
import com.ralnoro.themeresources.cdd.templates.ComponentTemplates;
import com.ralnoro.util.ValidateArg;
import com.ralnoro.util.log.LoggerRepository;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This class handles properties that are used to draw the elements of server
 * components.  The getInstance() method should be used to construct this object
 * with the appropriate values.
 */
public class ComponentPropertyManager
{
	final static String RB_KEY = "ComponentPropertyManager.";

	public static final String DEFAULT_STYLE_SHEET = "sasComponents_IE_6.css"; 
	protected static final String DEFAULT_IMAGE_LOCATION = "images/";
	protected static final String DEFAULT_STYLE_LOCATION = "styles/";
	protected static final String DEFAULT_JAVASCRIPT_LOCATION = "scripts/";
	protected static final String DEFAULT_TEMPLATE_LOCATION = "/templates/";
	protected static final String DEFAULT_DYNAMIC_BUTTON_ROOT_NAME = "button";
	protected static final String DEFAULT_INPUT_CHARACTER_ENCODING = "UTF-8";
	protected static final String DEFAULT_OUTPUT_CHARACTER_ENCODING = "UTF-8";
	protected static final String DEFAULT_CONTEXT_MENU_LAUNCH_EVENT = "oncontextmenu";
	protected static final String DEFAULT_DOCTYPE = DocType.DEFAULT_DOCTYPE;
	protected static final String META_REFRESH_INT = "sas.framework.meta_refresh_int";
	
	/**
	 * The context path in front of all resources for the application delivering
	 * the component content.
	 */
	protected String contextPath = "";
	
	/**
	 * The absolute (including host, port, and context path) path up to the resources
	 * for the application delivering the component content.
	 */
	protected String absolutePath = "";
	
	/**
	 * Allow graph displays to be styled.
	 */
	protected GraphStyle graphStyle;
	protected GraphStyle defaultGraphStyle;	

	// markup surrounding each style sheet link
	private static final String prefix = "<link href=\"";
	private static final String suffix = "\" rel=\"STYLESHEET\" type=\"text/css\"/>";
	
	// the location on the server for images, styles and javascript files
	private String imageLocation;
	private String styleLocation;
	private String javaScriptLocation;
	private String templateLocation;
	private String dynamicButtonRootName;

	// character encodings
	private String inputCharacterEncoding;
	private String outputCharacterEncoding; 
	
	// specify a URL prefix for template images
	private String templateURLLocation;
		
	// list of available stylesheets
	private List styleSheetList;	

	// context menu launcher
	private String contextMenuLaunchEvent = null;

	// allow for doctype(s) to be set
	private String docType;

	// Component Design Director theme being used
	private Theme theme;
	
	// Control of default directory information
	private boolean updateAttributes = true;
	private String defaultImageLocation;
	private String defaultStyleLocation;
	private String defaultJavaScriptLocation;
	
	private boolean templateURLLocationFromTheme;
	
	// these directly map to a property found in the WEB-INF/sas_ComponentProperties.config file
	private String configFileImageLocation;
	private String configFileStyleLocation;
	private String configFileJavaScriptLocation;
	private String configFileTemplateLocation;
	private String configFileTemplateURLLocation;
	private String configFileDynamicButtonRootName;
	private String configFileOutputCharacterEncoding;
	private String configFileInputCharacterEncoding;
	private GraphStyle configFileGraphStyle;
	
	// context menu launcher
	private String configFileContextMenuLaunchEvent = null;
	
	// allow for doctype(s) to be set
	private String configDocType;
	
	private String refreshURL;  // meta-refresh url
	private int refreshInterval;  // meta-refresh interval

	/**
	 * Instances come from getInstance, which fills in the request-derived paths and config values.
	 */
	protected ComponentPropertyManager() {
	}
	
	 /**
     * Builds the style sheet links if the style sheet list is empty or null or processes 
     * a given list of style sheets.
     *
     * @param styleSheets    A list of style sheets.
     * @return               The string with all of the style sheets
     */	
    public String getStyleSheetLinks(List styleSheets) {
    	
        // A null argument means the current list; an empty list yields "".
        if( styleSheets == null ){
          styleSheets = getStyleSheetList();           	
        }
                    	
        StringBuffer sb = new StringBuffer();
        
        // process the list of style sheets
        for(int i = 0; i < styleSheets.size(); i++) {
            sb.append(prefix);
            // Each entry is prefixed with the current style location. For example, "/app/styles/"
            // and "sasComponents_IE_6.css" give href "/app/styles/sasComponents_IE_6.css".
            sb.append( getStyleLocation() + styleSheets.get(i) );
            sb.append(suffix);
            sb.append(System.getProperty("line.separator"));
        }
              
        return sb.toString();
    }
    
	/**
     * Writes the links for the current list of style sheets to the given writer.
     *
     * @param out            The writer to write to.
     */	    
    public void writeStyleSheetLinks(PrintWriter out) {
    	out.println(getStyleSheetLinks( null ));
    }	

	/**
	 * Obtain an instance of this object to determine the names and paths of
	 * the resources used to render a component.
	 * 
	 * @param request the HTTP request
	 * @return ComponentPropertyManager the component properties
	 */
	public static ComponentPropertyManager getInstance(HttpServletRequest request){
		
		ComponentPropertyManager cpm = null;
		
		if(request != null){
			
			HttpSession session = request.getSession();
			ServletContext servletContext = session.getServletContext();
			
			try {
                         
				Map mapOfCPMs = (Map) session.getAttribute( "sas_ComponentPropertyManager" );
				
				if( mapOfCPMs != null ) {
					// One instance is cached per ServletContext in each session and reused across
					// requests, so the theme must be refreshed from every new request rather than
					// kept from the first.
					cpm = (ComponentPropertyManager ) mapOfCPMs.get( servletContext );
					
					// now ensure we set the theme object for this request; with no instance yet
					// (an earlier request failed before storing one), one is built below
					if (cpm != null) cpm.setTheme( ComponentPropertyManager.getTheme( request) );
				} else {
					mapOfCPMs =  new HashMap();
					session.setAttribute("sas_ComponentPropertyManager", mapOfCPMs);
				}
				
				if( cpm == null){
					
					cpm = new ComponentPropertyManager();
					
					// try and set refresh interval via meta-refresh int on the
					// request.  If this attribute isn't set the refresh interval
					// falls back to the session timeout interval.
					int interval = request.getSession().getMaxInactiveInterval();
					// Must be an Integer if present; any other type throws ClassCastException and
					// yields the default instance.
					Integer metaRefreshInterval =
			            (Integer) request.getAttribute(META_REFRESH_INT);
					if ( null != metaRefreshInterval ) {
						interval = metaRefreshInterval.intValue();
					}
					cpm.setRefreshInterval(interval);
			
					// now ensure we set the theme object for this request
					cpm.setTheme( ComponentPropertyManager.getTheme( request) );			
					
					// then set the context path for this webAppName
					String contextPath = request.getContextPath(); 
					if(contextPath != null){
						// The trailing slash lets the DEFAULT_* locations be appended directly.
						// For example, "/app" becomes "/app/", and the root context "" becomes
						// "/".
						cpm.setContextPath(contextPath + '/');
						if(request.getScheme() != null && request.getServerName() != null){
							String absolutePath = request.getScheme() + "://" + request.getServerName() + ":" +
							request.getServerPort()+ cpm.getContextPath(); 
							cpm.setAbsolutePath( absolutePath );
						}
					}

					cpm.calcStyleSheetList( request );
					
					// The instance is registered before the config file is read; the settings
					// below are applied to the object already held in the session.
					mapOfCPMs.put(servletContext, cpm);

					// set any properties found in the properties configuration file
					InputStream inputStream = servletContext.getResourceAsStream(
							"/WEB-INF/sas_ComponentProperties.config");
					Properties properties = new Properties();
					try {
						if ( inputStream != null) {
							
							properties.load(inputStream);
							
							String property = properties.getProperty("ImageLocation");
							// Empty values are ignored, so a blank entry keeps the built-in
							// default instead of overriding it with "".
							if (property != null && property.length() > 0) {
								cpm.setConfigFileImageLocation(property);
							}
							property = properties.getProperty("StyleLocation");
							if (property != null && property.length() > 0) {
								cpm.setConfigFileStyleLocation(property);
							}
							property = properties.getProperty("JavaScriptLocation");
							if (property != null && property.length() > 0) {
								cpm.setConfigFileJavaScriptLocation(property);
							}
							property = properties.getProperty("TemplateLocation");
							if (property != null && property.length() > 0) {
								cpm.setConfigFileTemplateLocation(property);
							}
							property = properties.getProperty("TemplateURLLocation");
							if (property != null && property.length() > 0) {
								cpm.setConfigFileTemplateURLLocation(property);
							}
							property = properties.getProperty("DynamicButtonRootName");
							if (property != null && property.length() > 0) {
								cpm.setConfigFileDynamicButtonRootName(property);
							}
							property = properties.getProperty("OutputCharacterEncoding");
							if (property != null && property.length() > 0) {
								cpm.setConfigFileOutputCharacterEncoding(property);
							}
							property = properties.getProperty("InputCharacterEncoding");
							if (property != null && property.length() > 0) {
								cpm.setConfigFileInputCharacterEncoding(property);
							}				
							property = properties.getProperty("ContextMenuLaunchEvent");
							if (property != null && property.length() > 0) {
								cpm.configFileContextMenuLaunchEvent = property;
							}							
							property = properties.getProperty("DocType");
							if (property != null && property.length() > 0) {
								cpm.configDocType = property;
							}
							property = properties.getProperty("RefreshInterval");
							if (property != null && property.length() > 0) {
								// The config file is read after the interval from the request or
								// session was set, so a RefreshInterval entry here wins over both.
								// If it is not a number, the outer catch returns the default
								// instance, but this instance is already in the session map with
								// the keys read before this one.
								cpm.refreshInterval = Integer.parseInt(property);
							}
							property = properties.getProperty("RefreshURL");
							if (property != null && property.length() > 0) {
								cpm.refreshURL = property;
							}
							property = properties.getProperty("GraphStyle");
							// Unlike the other keys, only null is skipped here. An empty or
							// unrecognised name leaves style at -1, and no config graph style is
							// set.
							if ( property != null ) {
								int style = -1;
								if ( property.equals("STYLE_ANALYSIS" )) style = 100000;
								else if ( property.equals("STYLE_ASTRONOMY" )) style = 100001;
								else if ( property.equals("STYLE_BANKER" )) style = 100002;
								else if ( property.equals("STYLE_BLOCKPRINT" )) style = 100003;
								else if ( property.equals("STYLE_CONVENTION" )) style = 100004;
								else if ( property.equals("STYLE_CURVE" )) style = 100005;
								else if ( property.equals("STYLE_EDUCATION" )) style = 100006;
								else if ( property.equals("STYLE_ELECTRONICS" )) style = 100007;
								else if ( property.equals("STYLE_GEARS" )) style = 100008;
								else if ( property.equals("STYLE_MAGNIFY" )) style = 100009;
								else if ( property.equals("STYLE_MONEY" )) style = 100010;
								else if ( property.equals("STYLE_MONOCHROME" )) style = 100011;
								else if ( property.equals("STYLE_RSVP" )) style = 100012;
								else if ( property.equals("STYLE_SCIENCE" )) style = 100013;
								else if ( property.equals("STYLE_SKETCH" )) style = 100014;
								else if ( property.equals("STYLE_STATISTICAL" )) style = 100015;
								else if ( property.equals("STYLE_TORN" )) style = 100016;
								else if ( property.equals("STYLE_WATERCOLOR" )) style = 100017;
								else if ( property.equals("STYLE_OLAP" )) style = 100018;
								// Only names in the list above change the graph style; anything
								// else falls back to STYLE_OLAP in getGraphStyle.
								if ( style != -1 ) {
									cpm.setConfigFileGraphStyle( 
										new GraphStyle(style));
								}	
							}
						}
					}catch (IOException e) {
						// The failure is reported but not rethrown; the instance keeps its
						// built-in defaults.
						System.out.println(  RB.getStringResource(RB_KEY, "propertyFileError.txt"));
					} catch (NullPointerException e) {
						// Client application does not provide properties file
					} finally {
						try {
							if (inputStream != null) {
								inputStream.close();
							}
						} catch (IOException ioe) {
							LoggerRepository.getLogger(ComponentPropertyManager.class.getName(), null).error(ioe.getMessage(), ioe);
						}
					}
			
				}
			
			} catch (IllegalStateException e) {
				cpm = ComponentPropertyManager.defaultCPM;
			} catch (ClassCastException e) {
				cpm = ComponentPropertyManager.defaultCPM;
			} catch (NullPointerException e) {
				cpm = ComponentPropertyManager.defaultCPM;
			} catch (UnsupportedOperationException e) {
				cpm = ComponentPropertyManager.defaultCPM;
			} catch (IllegalArgumentException  e) {
				cpm = ComponentPropertyManager.defaultCPM;
			}
		
		}else{
			cpm = ComponentPropertyManager.defaultCPM;
		}
		
		return cpm;

	}
	
	/**
	 * Calculate default style sheet list
	 * @param request
	 */
	private void calcStyleSheetList(HttpServletRequest request) {
		String browser="IE";
		String version="6";
		if ( request != null ) {
			ClientInfo ci = new ClientInfo(request);
			if (ci.isInternetExplorer()) {
				browser = "IE";
				if (ci.getBrowserVersion().startsWith("6"))
					version = "6";
				else
					version = "7";				    
				} else {
				browser = "FF";
				version = "1.5";
			}

			// An existing list is never replaced, so a list set earlier survives. The browser
			// choice is fixed at creation: IE 6 gives "sasComponents_IE_6.css", any other IE
			// version gives "sasComponents_IE_7.css", and every other browser gives
			// "sasComponents_FF_1.5.css".
			if ( styleSheetList == null ) {
				styleSheetList = new Vector(1);

				styleSheetList.add( "sasComponents_" + browser + "_" + version + ".css" );				
			}
		}
	}

	private String getConfigFileImageLocation() {
        return this.configFileImageLocation;
    }
	private void setConfigFileImageLocation(String txt) {
	    this.configFileImageLocation = txt;
	}
	private String getConfigFileDynamicButtonRootName() {
        return this.configFileDynamicButtonRootName;
    }
	private void setConfigFileDynamicButtonRootName(String txt) {
	    this.configFileDynamicButtonRootName = txt;
	}
	private String getConfigFileInputCharacterEncoding() {
        return this.configFileInputCharacterEncoding;
    }
	private void setConfigFileInputCharacterEncoding(String txt) {
	    this.configFileInputCharacterEncoding = txt;
	}
	private String getConfigFileJavaScriptLocation() {
        return this.configFileJavaScriptLocation;
    }
	private void setConfigFileJavaScriptLocation(String txt) {
	    this.configFileJavaScriptLocation = txt;
	}
	private String getConfigFileOutputCharacterEncoding() {
        return this.configFileOutputCharacterEncoding;
    }
	private void setConfigFileOutputCharacterEncoding(String txt) {
	    this.configFileOutputCharacterEncoding = txt;
	}
	private String getConfigFileStyleLocation() {
        return this.configFileStyleLocation;
    }
	private void setConfigFileStyleLocation(String txt) {
	    this.configFileStyleLocation = txt;
	}
	private String getConfigFileTemplateLocation() {
        return this.configFileTemplateLocation;
    }
	private void setConfigFileTemplateLocation(String txt) {
	    this.configFileTemplateLocation = txt;
	}
	private String getConfigFileTemplateURLLocation() {
        return this.configFileTemplateURLLocation;
    }
	private void setConfigFileTemplateURLLocation(String txt) {
	    this.configFileTemplateURLLocation = txt;
	}
	
	/**
	 * @param graphStyle The graphStyle to set.
	 */
	public void setGraphStyle(GraphStyle graphStyle) {
		this.graphStyle = graphStyle;
	}

	/**
	 * @return Returns the graphStyle.
	 */
	public GraphStyle getGraphStyle() {
		// With no explicit style, the config file style or a lazily created STYLE_OLAP style is
		// modified in place on every call. The config file style object itself is what gets
		// changed, and header colors are re-read from the current theme each time.
		if ( graphStyle == null ) {		
			// allow the graph style to be possibly 
			// set by the config file
			if ( configFileGraphStyle != null ) {
				defaultGraphStyle = configFileGraphStyle;
			}
			if ( defaultGraphStyle == null ) {				
				// STYLE_OLAP
				defaultGraphStyle = new GraphStyle(100018);
			}

			MarkerStyle markerStyles[] =
			    defaultGraphStyle.getDataElementStyles().getMarkerStyles();
			
			// Selection colors are black
			defaultGraphStyle.setSelectionColor(Color.black);
			defaultGraphStyle.setSelectionAccentColor(Color.black);

			// Assumes the style has at least one marker style; the numeric constants are passed
			// through unchanged.
			markerStyles[0].setConnectionOrder(40101);
			markerStyles[0].setInterpolation(40002);		

			// Row and column header background colors on theme
			Color rowHeaderBGColor = ColorGradientUtil.findBackgroundColorFromTheme(
					    this, ".OLAPTableRowHeader");
			Color colHeaderBGColor = ColorGradientUtil.findBackgroundColorFromTheme(
					    this, ".OLAPTableColumnHeader");

			// if the color is not found in the theme, pick a default
			if(rowHeaderBGColor == null){
				// Fallback RGB used when the theme has no background for the header class; both
				// headers share it.
				rowHeaderBGColor = new Color(241, 234, 203);
			}
			if(colHeaderBGColor == null){
				colHeaderBGColor = new Color(241, 234, 203);
			}

			// The column header background color also applies to the legend
			Color newLegendColor = colHeaderBGColor;			

			defaultGraphStyle.setColumnAxisValueCellBackgroundColor(colHeaderBGColor);
			defaultGraphStyle.setRowAxisValueCellBackgroundColor(rowHeaderBGColor);
			defaultGraphStyle.getLegendBackgroundFillStyle().setSolidFillColor(newLegendColor);

			return defaultGraphStyle;
		}
		return graphStyle;
	}

	/**
	 * 
	 * @return String the location on the server for images.
	 */
	public String getImageLocation() {
		// Precedence: explicit setter, then the theme's IMAGE path, then the config file, then
		// contextPath + "images/".
		if ( imageLocation == null ) {
			if ( theme != null ) {
				String s = theme.getFullPath("IMAGE");
				if ( s != null ) {
					return s;
				}
			}
			if ( configFileImageLocation != null ) {
				return configFileImageLocation;
			}
			if ( updateAttributes ) {
				updateDefaultAttributes();				
			}
			return defaultImageLocation;
		}
		return imageLocation;
	}
	
	/**
	 * Update the default attributes using an assumption that every location
	 * is relative to the context path
	 */
	private void updateDefaultAttributes() {
		// Defaults are rebuilt lazily and only after the context path changes. With contextPath
		// "/app/", the image default becomes "/app/images/".
		String contextPath = getContextPath();
		defaultImageLocation = contextPath + DEFAULT_IMAGE_LOCATION;
		defaultStyleLocation = contextPath + DEFAULT_STYLE_LOCATION;
		defaultJavaScriptLocation = contextPath + DEFAULT_JAVASCRIPT_LOCATION;
		updateAttributes = false;		
	}

	/**
	 * @param imageLocation the location on the server for images.
	 */
	public void setImageLocation(String imageLocation) {
		this.imageLocation = imageLocation;
	}

	/**
	 * 
	 * @return String the location on the server for style sheets.
	 */
	public String getStyleLocation() {
		if ( styleLocation == null ) {
			if ( theme != null ) {
				String s = theme.getFullPath("STYLE");
				if ( s != null ) {
					return s;
				}
			}
			if ( configFileStyleLocation != null ) {
				return configFileStyleLocation;
			}
			if ( updateAttributes ) {
				updateDefaultAttributes();				
			}
			return defaultStyleLocation;
		}
		return styleLocation;
	}

	/**
	 * @param styleLocation the location on the server for style sheets.
	 */
	public void setStyleLocation(String styleLocation) {
		this.styleLocation = styleLocation;
	}

	/**
	 * 
	 * @return String the location on the server for JavaScript code.
	 */
	public String getJavaScriptLocation() {
		// Unlike images and styles, the theme is not consulted for script locations.
		if ( javaScriptLocation == null ) {
			if ( configFileJavaScriptLocation != null ) {
				return configFileJavaScriptLocation;
			}
			if ( updateAttributes ) {
				updateDefaultAttributes();				
			}
			return defaultJavaScriptLocation;
		}
		return javaScriptLocation;
	}

	/**
	 * @param javaScriptLocation the location on the server for JavaScript code.
	 */
	public void setJavaScriptLocation(String javaScriptLocation) {
		this.javaScriptLocation = javaScriptLocation;
	}

	/**
	 * Note: for applications to set the the template storage location, the
	 * {@link #setTemplateURLLocation setTemplateURLLocation} method should
	 * be called to set its accessible URL location.
	 * 
	 * @return String the location on the server for templates.
	 */
	public String getTemplateLocation() {
		if ( templateLocation == null ) {
			if ( configFileTemplateLocation != null ) {
				return configFileTemplateLocation;
			}
			return DEFAULT_TEMPLATE_LOCATION;
		}
		return templateLocation;
	}

	/**
	 * The server file system location where the templates can be stored temporarily.  Because
	 * these are placed in the application's file system, they must be accessible via the
	 * web server as there is no servlet implementation to access them.  If the value of
	 * {@link #setTemplateURLLocation setTemplateURLLocation} is null, the templateLocation is assumed
	 * to be the URL from which to retrieve template files. 
	 * 
	 * @param templateLocation the template storage location on the server.
	 */
	public void setTemplateLocation(String templateLocation) {
		this.templateLocation = templateLocation;
	}

	/**
	 * The dynamic button root name allows for certain type buttons to be
	 * rendered automatically by the definition of a root button name.
	 * given the type of button.  The default is "button" and images
	 * may be rendered named "buttonLeft_<type_of_button>" and 
	 * "buttonRight_<type_of_button>".
	 * 
	 * @return String the button root name value.
	 */
	public String getDynamicButtonRootName() {
		if ( dynamicButtonRootName == null  ) {
			if ( configFileDynamicButtonRootName != null  ) {
				return configFileDynamicButtonRootName;
			}
			return DEFAULT_DYNAMIC_BUTTON_ROOT_NAME;
		}
		return dynamicButtonRootName;
	}

	/**
	 * The button root name allows for certain type buttons to be rendered automatically by the definition
	 * of a root button name given the type of button.  The default is "button" and images
	 * may be rendered named "buttonLeft_<type_of_button>" and "buttonRight_<type_of_button>".
	 * 
	 * @param dynamicButtonRootName the button root name value.
	 */
	public void setDynamicButtonRootName(String dynamicButtonRootName) {
		this.dynamicButtonRootName = dynamicButtonRootName;
	}

	/**
	 * Return the character encoding type for the client's request.
	 * 
	 * @return the input character encoding
	 */
	public String getInputCharacterEncoding() {
		if (inputCharacterEncoding == null) {
			if ( configFileInputCharacterEncoding != null  ) {
				return configFileInputCharacterEncoding;
			}
			return DEFAULT_INPUT_CHARACTER_ENCODING;
		}
		return inputCharacterEncoding;
	}

	/**
	 * Sets the input client request's character encoding
	 * @param characterEncoding The inputCharacterEncoding to set.
	 */
	public void setInputCharacterEncoding(String characterEncoding) {
		this.inputCharacterEncoding = characterEncoding;
	}

	/**
	 * Return the character encoding type for the client's response.
	 * 
	 * @return the output character encoding
	 */
	public String getOutputCharacterEncoding() {
		if (outputCharacterEncoding == null) {
			if ( configFileOutputCharacterEncoding != null ) {
				return configFileOutputCharacterEncoding;
			}
			return DEFAULT_OUTPUT_CHARACTER_ENCODING;
		}
		return outputCharacterEncoding;
	}

	/**
	 * Sets the output client response's character encoding
	 * @param characterEncoding The outputCharacterEncoding to set.
	 */
	public void setOutputCharacterEncoding(String characterEncoding) {
		this.outputCharacterEncoding = characterEncoding;
	}

	/**
	 * Sets the style sheet(s) for components.  Never set to null.
	 * @param list The style sheet(s) to set.
	 */
	public void setStyleSheetList(List list) {
		this.styleSheetList = list;
	}

	/**
	 * Gets the current style sheet(s) for components. Never returns null.
	 * @return Returns the style sheet(s).
	 */
	public List getStyleSheetList() {
		// Lazily falls back to the IE 6 sheet when no browser-based list was computed, as with the
		// default instance.
		if ( styleSheetList == null ) {
			styleSheetList = new Vector(1);
			styleSheetList.add( DEFAULT_STYLE_SHEET );				
		}
		return styleSheetList;
	}

	/**
	 * 
	 * @return String the location on the server for templates.
	 */
	public String getTemplateURLLocation() {
		// Reading this value also resets and sets the from-theme flag that
		// isTemplateURLLocationFromTheme reports. This can return null when nothing is set,
		// because there is no built-in default.
		templateURLLocationFromTheme = false;
		if ( templateURLLocation == null ) {
			if ( theme != null ) {
				String s = theme.getFullPath("TEMPLATE");
				if ( s != null ) {
					templateURLLocationFromTheme = true;
					return s;
				}
			}
			if ( configFileTemplateURLLocation != null ) {
				return configFileTemplateURLLocation; 
			}
		}
		return templateURLLocation;
	}

	/**
	 * When it's set, the value will be used as the URL prefix for the template images.  When
	 * it's set to null, the template storage location is assumed to be the URL prefix.
	 * 
	 * @param templateURLLocation the template URL location
	 */
	public void setTemplateURLLocation(String templateURLLocation) {
		this.templateURLLocation = templateURLLocation;
	}

	/**
	 * The context path to use with HTTP requests.
	 * 
	 * @param requestingURI the context path for all server resources in the application
	 */
	protected void setContextPath(String requestingURI) {
		// Marks the derived default locations stale so the next getter rebuilds them from this
		// path.
		updateAttributes = true;
		this.contextPath = requestingURI;
	}

	/**
	 * @return the context path to use with HTTP requests.
	 */
	protected String getContextPath() {
		return contextPath;
	}

	/**
	 * @return the SASProfile that is being used for this object.
	 */
	protected SASProfileInterface getSASProfile() {
		return null;
	}

	/**
	 * @param SASProfile the SASProfile that is to be used for this object.
	 */
	public void setSASProfile(SASProfileInterface SASProfile) {
		// the SASProfile is no longer part of the Component Property Manager
	}

	/**
	 * @return Returns the absolutePath.
	 */
	public String getAbsolutePath() {
		return absolutePath;
	}

	/**
	 * @param absolutePath The absolutePath to set.
	 */
	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	/**
	 * Graph style read from the component properties configuration file.
	 */
	private GraphStyle getConfigFileGraphStyle() {
		return configFileGraphStyle;
	}

	/**
	 * @param configFileGraphStyle The configFileGraphStyle to set.
	 */
	private void setConfigFileGraphStyle(GraphStyle configFileGraphStyle) {
		this.configFileGraphStyle = configFileGraphStyle;
	}

	/**
	 * Gets the context menu launch event which will trigger the browser to launch
	 * the context menu for displaying.  Never returns null.
	 * @return Returns the context menu launch event.
	 */
	public String getContextMenuLaunchEvent() {
		if ( contextMenuLaunchEvent == null  ) {
			if ( configFileContextMenuLaunchEvent != null  ) {
				return configFileContextMenuLaunchEvent;
			}
			return DEFAULT_CONTEXT_MENU_LAUNCH_EVENT;
		}
		return contextMenuLaunchEvent;
	}

	/**
	 * Sets the context menu launch event which will trigger the browser to launch
	 * the context menu for displaying.  Never set to null.
	 * @param contextMenuLaunchEvent The context menu launch event to set.
	 */
	public void setContextMenuLaunchEvent(String contextMenuLaunchEvent) {
		this.contextMenuLaunchEvent = contextMenuLaunchEvent;
	}

	/**
	 * Reflects whichever of getTemplateURLLocation or getTemplateURI ran last.
	 */
	public boolean isTemplateURLLocationFromTheme() { 
		return templateURLLocationFromTheme;
	}

	/**
	 * Gets the doc type for tool tip rendered HTML.  Never returns null.
	 * @return Returns the doc type string.
	 */
	public String getDocType() {
		if ( docType == null ) {
			if( configDocType != null )
				return configDocType;
			return DEFAULT_DOCTYPE;
		}
		return docType;
	}

	/**
	 * Sets the doc type for tool tip rendered HTML.
	 * @param docType The doc type to set
	 */
	public void setDocType(String docType) {
		this.docType = docType;
	}

	/**
	 * Obtain the URL (including any path information) for an image, applying themes 
	 * if necessary.
	 * 
	 * @param componentImageKey the default image name.
	 * @return String the image URL
	 * @throws IllegalArgumentException if the passed in image key is invalid
	 */
	public String getImageURI(String componentImageKey) {
		return getImageURI(componentImageKey, null);
	}

	/**
	 * Obtain the URL (including any path information) for an image, applying themes and image
	 * overrides if necessary.  First checks the imageLocationOverride value for a location
	 * prepended to the file.  This overrides any theme files.
	 * 
	 * @param componentImageKey the default image name.
	 * @param imageLocationOverride an override to the image location.
	 * @return String the image URL
	 * @throws IllegalArgumentException if the passed in image key is invalid
	 */
	public String getImageURI(String componentImageKey, String imageLocationOverride) {
		Image themeImage;
		Image defaultComponentImage =
			(Image) ComponentImages.getInstance().get(componentImageKey);

		// A blank or whitespace-only override counts as absent. The raw imageLocation field is
		// used here, not getImageLocation, so theme and config paths are not picked up at this
		// step.
		String imagesURL = (imageLocationOverride == null || "".equals(imageLocationOverride.trim())) ?
							imageLocation :
							imageLocationOverride;

		// Precedence is: a non-blank override, then an explicitly set imageLocation field, then
		// the theme image, then the config file location, then the context-relative default. The
		// first two apply only to keys known to ComponentImages.
		if ( (imagesURL != null) && !"".equals(imagesURL.trim()) && (defaultComponentImage != null) ) {
			// application supplied image location, but only if the default image is still in theme
			return buildURI(imagesURL, defaultComponentImage, false);
		}

		// check global themes, which only applies if component theme not set
		if ( theme != null ) {
			themeImage = theme.getImage(componentImageKey);
			if ( themeImage != null ) {
				return themeImage.getFile();
			}
		}
		
		// An unknown key is rejected only after the theme has had a chance to supply it, so
		// theme-only image keys still resolve.
		if ( defaultComponentImage == null ) {
			throw new IllegalArgumentException(MessageFormat.format(RB.getStringResource(RB_KEY, "unknownImageKey.txt"), 
											new Object[]{componentImageKey}));
		}
		
		if ( configFileImageLocation != null ) {
			return buildURI(configFileImageLocation, defaultComponentImage, false);
		}
		
		if ( updateAttributes ) {
			updateDefaultAttributes();				
		}

		return buildURI(defaultImageLocation, defaultComponentImage, false);
	}

	/**
	 * Obtain the URL (including any path information) of the location of a template, if it's not the default 
	 * or if the value has been changed.
	 * 
	 * @param componentTemplateKey
	 * @return String the template URL
	 * @throws IllegalArgumentException if the passed in template key is invalid
	 */
	public String getTemplateURI(String componentTemplateKey) {
		Template defaultComponentTemplate =
			(Template) ComponentTemplates.getInstance().get(componentTemplateKey);

		// An explicit URL location wins over the storage location. Template URIs are built
		// absolute, so results depend on absolutePath being set.
		String templatesURL = (templateURLLocation == null) ? templateLocation : templateURLLocation;

		if ( (templatesURL != null) && !"".equals(templatesURL.trim()) && (defaultComponentTemplate != null) ) {
			// application supplied template location, but only if the default template is still in theme
			templateURLLocationFromTheme = false;
			return buildURI(templatesURL, defaultComponentTemplate, true);
		}

		// check global themes, which only applies if component theme not set
		if ( theme != null ) {
			// if the template is set in the global theme, we must use its URL
			templateURLLocationFromTheme = true;
			// Whenever a theme is present and no explicit template location applies, the theme
			// decides the URL, and the flag records that.
			return theme.getTemplate(componentTemplateKey, false).getFile();
		}

		templateURLLocationFromTheme = false;
		if ( defaultComponentTemplate == null ) {
			throw new IllegalArgumentException(MessageFormat.format(RB.getStringResource(RB_KEY, "unknownTemplateKey.txt"), 
					new Object[]{componentTemplateKey}));
		}

		// user supplied template location
		templatesURL = (configFileTemplateURLLocation == null) ? configFileTemplateLocation : configFileTemplateURLLocation;
		if((templatesURL != null) && !"".equals(templatesURL.trim())) {
			return buildURI(templatesURL, defaultComponentTemplate, true);
		}

		if ( updateAttributes ) {
			updateDefaultAttributes();
		}

		// The default "/templates/" starts with "/", so without an absolute path this returns
		// null.
		return buildURI(DEFAULT_TEMPLATE_LOCATION, defaultComponentTemplate, true);
	}

	/**
	 * Obtains the location-less image name.
	 * 
	 * @param componentImageKey
	 * @return String the image's name without path information.  null if the image URI is null
	 */
	public String getImageName(String componentImageKey) {
		return getImageName(componentImageKey, null);
	}

	/**
	 * Obtains the location-less image name.  Applies the override value if it's set.  If the
	 * image URI is null, null is returned.
	 * 
	 * @param componentImageKey
	 * @param imageLocationOverride
	 * @return String the image's name without path information.  null if the image URI is null
	 */
	public String getImageName(String componentImageKey, String imageLocationOverride) {
		int index;
		String uri = getImageURI(componentImageKey, imageLocationOverride);
		String imageName = null;

		if ( uri == null ) {
			return imageName;
		}

		index = uri.lastIndexOf("/");
		if ( index == -1 ) {
			index = uri.lastIndexOf("\\");
		}

		// Keeps the text after the last "/", or after the last "\" only if there is no "/". For
		// example, "/app/images/a.gif" gives "a.gif", and a URI ending in a separator is returned
		// whole.
		return uri.substring(((index == -1) ? 0 : ((index == (uri.length() - 1)) ? 0 : index+1)));
	}

	/**
	 * Builds the URI given the base location (as determined by the location and location precedence of properties)
	 * and a theme element.  When makeAbsolute is set and the base location starts with "/", the absolute
	 * path is prepended, or null is returned if there is no absolute path.
	 * 
	 * @param baseURL
	 * @param themeElement
	 * @param makeAbsolute
	 * @return the theme element's full location
	 */
	private String buildURI(String baseURL, BaseThemeElement themeElement,
			boolean makeAbsolute) {

		if ( makeAbsolute && baseURL.startsWith("/")  ) {
			String absolutePath = getAbsolutePath();
			// Without an absolute path there is nothing to anchor the URL to, so null is returned
			// instead of a relative path.
			if ( absolutePath == null || absolutePath.equals("") ) {
				return null;
			} else {
				if ( absolutePath.endsWith("/") ) {
				    absolutePath = absolutePath.substring(0, absolutePath.length()-1);
				}
				return absolutePath + baseURL + themeElement.getFile();
			}
		}

		return baseURL + themeElement.getFile();
	}

	/**
	 * Obtain the component design director theme object for this request ( if a theme was set).
	 * 
	 * @param request the HttpServlet request
	 * @return com.ralnoro.framework.themes.client.Theme the theme
	 */
	public static final Theme getTheme(final HttpServletRequest request) {
		// A null request is rejected here, so getInstance checks for null before calling this.
		ValidateArg.notNull(request, "request");
		return (Theme) request.getAttribute("sas.framework.themeobject");
	}
	
	/**
	 * Set the theme for this request; a warning is logged if a previously set theme is cleared.
	 * 
	 * @param theme the theme
	 */
	private void setTheme(Theme theme) {
		// Warns when a request without a theme replaces one kept from an earlier request on this
		// cached instance.
		if(theme == null && this.theme != null) {
			LoggerRepository.getLogger(ComponentPropertyManager.class.getName(), null).warn(
				RB.getStringResource(RB_KEY, "noThemeOnRequest.txt"));
		}
		this.theme = theme;
	}
	
	/**
	 * Static default ComponentPropertyManager object to be used when the 
	 * HttpServletRequest is null or cannot be used
	 */
	private static ComponentPropertyManager defaultCPM =
		new ComponentPropertyManager();
	
	/**
	 * Returns the meta refresh URL
	 * 
	 * @return the meta refresh URL
	 */
	public String getRefreshURL() {
		return this.refreshURL;
	}
	
	/**
	 * Sets the meta refresh URL
	 * 
	 * @param refreshURL the meta refresh URL
	 */
	public void setRefreshURL(String refreshURL) {
		this.refreshURL = refreshURL;
	}

	/**
	 * Returns the meta refresh interval in seconds
	 * 
	 * @return the meta refresh interval in seconds
	 */
	public int getRefreshInterval() {
		return this.refreshInterval;
	}
	
	/**
	 * Sets the meta refresh interval in seconds
	 * 
	 * @param refreshInterval the meta refresh interval in seconds
	 */
	public void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}	
}
