package com.ralnoro.servlet.util;

import com.ralnoro.actionprovider.ActionProviderReference;
import com.ralnoro.actionprovider.HttpActionProvider;
import com.ralnoro.actionprovider.HttpActionProviderViewInterface;
import com.ralnoro.commands.DynamicAttributeCommandInterface;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DoubleType;
import com.ralnoro.datatypes.IntegerType;
import com.ralnoro.datatypes.StringType;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.framework.themes.client.BrowserType;
import com.ralnoro.framework.themes.client.Image;
import com.ralnoro.framework.themes.client.MediaType;
import com.ralnoro.framework.themes.client.Theme;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.servlet.tbeans.BaseButton;
import com.ralnoro.servlet.tbeans.BaseTransformation;
import com.ralnoro.servlet.tbeans.TransformationInterface;
import com.ralnoro.servlet.tbeans.datasource.IFileDialog;
import com.ralnoro.servlet.tbeans.datasource.directoryfile.DirectoryFileDialog;
import com.ralnoro.servlet.tbeans.form.html.Form;
import com.ralnoro.servlet.tbeans.form.html.Hidden;
import com.ralnoro.servlet.tbeans.remotefileselector2.html.IFileServiceSelector;
import com.ralnoro.swing.models.remotefileselector2.RemoteFileNavigationModelInterface;
import com.ralnoro.swing.models.remotefileselector2.ifileservice.IFileServiceAdapterSupport;
import com.ralnoro.swing.visuals.DataSourceUtil;
import com.ralnoro.text.Message;
import com.ralnoro.util.ChainedException;
import com.ralnoro.util.SimpleTemplateToPrintWriter;
import com.ralnoro.util.Strings;
import com.ralnoro.util.UncheckedException;
import com.ralnoro.util.ValidateArg;
import com.ralnoro.util.transforms.TransformException;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

/**
 * This class provides utility methods used in the Business Components in this
 * package. Other classes can use this class to access such methods.
 */

public class BaseUtil {

    /**
     * Prefix for this class's keys in RB.
     */
    final static String RB_KEY = "BaseUtil.";

    // Placeholder keys used in the AJAX URL template.
    public static final String BASE_AJAX_URL = "BASE_AJAX_URL";
    public static final String AJAX_URL_SUFFIX = "AJAX_URL_SUFFIX";

    // URL template for AJAX requests handled by this class.
    public static final String AJAX_BASEUTIL_URL_TEMPLATE = "%" + BASE_AJAX_URL + "(%" + BASE_AJAX_URL + ")%" + AJAX_URL_SUFFIX + "(%" + AJAX_URL_SUFFIX + ")"
            + "CLASS_PARAMETER=" + BaseUtil.class.getName() + "&id=%id";

    // Modes used in getMnemonicLabel
    public static int MNEMONIC_ONLY = 1;

    public static int LABEL_ONLY = 2;

    public static int MNEMONIC_AND_LABEL = 3;

    // Characters and replacement arrays for WML and HDML.
    private static char wmlSpecialCharacters[] = { '&', '$', '<', '>', '\'', '"' };

    /**
     * Replacements pair by index with the character array above, so each pair of arrays must keep
     * the same length and order.
     */
    private static String wmlSpecialCharacterReplacements[] = { "&amp;", "$$", "&lt;", "&gt;", "&apos;", "&quot;" };

    private static char hdmlSpecialCharacters[] = { '&', '$', '<', '>', '"' };

    private static String hdmlSpecialCharacterReplacements[] = { "&amp;", "&dol;", "&lt;", "&gt;", "&quot;" };

    // For HTML only < and > are replaced
    private static char htmlSpecialCharacters[] = { '<', '>' };

    private static String htmlSpecialCharacterReplacements[] = { "&lt;", "&gt;" };

    private static char xmlSpecialCharacters[] = { '<', '>', '&' };

    // Numeric character references for XML
    private static String xmlSpecialCharacterReplacements[] = { "&#60;", "&#62;", "&#38;" };

    // Delimiters and replacement arrays for strings that require Javascript
    // quoting:
    // single quotes, double quotes, and backslashes.
    private static char specialCharacters[] = { '"', '\\', '\'' };

    /**
     * Paired by index with specialCharacters: a double quote, a backslash and a single quote each
     * gain a leading backslash.
     */
    private static String specialCharacterReplacements[] = { "\\\"", "\\\\", "\\'" };

    // Miscellaneous global variables
    public static String COMPONENTS_INIT = "COMPONENTS_INIT";

    public static String CONTEXTPATH = "CONTEXTPATH";

    public static String IMAGE_LOCATION = "IMAGE_LOCATION";

    public static String STYLE_LOCATION = "STYLE_LOCATION";

    public static String JAVASCRIPT_LOCATION = "JAVASCRIPT_LOCATION";

    public static String TEMPLATE_LOCATION = "TEMPLATE_LOCATION";

    public static String SELECTOR = "SELECTOR";

    public static String DOC_TYPE = "DOC_TYPE";

    public static String DIRECTION = "DIRECTION";

    public static String TEXT_PLAIN_MIME_TYPE = "text/plain";

    /**
     * Gets an object that has been stored in the session.
     * 
     * @param req request being serviced
     * @param name name of the session object to be retrieved, which is
     *            interpreted as key for the session HashMap
     * @exception ServletException Thrown if the session can not be determined
     * @return the session reference if it exists, otherwise null
     */
    public static Object getSessionObject(HttpServletRequest req, String name) throws ServletException {
        // getSession(true) creates a session when none exists, so even a read can start one.
        HttpSession session = req.getSession(true);
        if (session == null) {
            throw new ServletException(RB.getStringResource(RB_KEY, "noSession.txt"));
        }
        return session.getAttribute(name);
    }

    /**
     * Puts an object into the session, or removes it if the value is null.
     * 
     * @param req request being serviced
     * @param name name of the session object to put, which is interpreted as
     *            key for the session HashMap
     * @param value object to put into the session
     * @exception ServletException Thrown if the session can not be determined
     */
    public static void putSessionObject(HttpServletRequest req, String name, Object value) throws ServletException {
        HttpSession session = req.getSession(true);
        if (session == null) {
            throw new ServletException(RB.getStringResource(RB_KEY, "noSession.txt"));
        }
        // Null removes the attribute instead of storing it.
        if (value == null) {
            session.removeAttribute(name);
        } else {
            session.setAttribute(name, value);
        }
    }

    /**
     * Return the user context.
     * 
     * @param request the request object.
     * @return the user context.
     * @exception ServletException Thrown if the session can not be determined
     */
    public static final UserContextInterface getUserContext(HttpServletRequest request) throws ServletException {
        ValidateArg.notNull(request, "request"); //$NON-NLS-1$
        return (UserContextInterface) getSessionObject(request, "sasUserContext_s"); //$NON-NLS-1$
    }

    /**
     * Return the user name.
     * 
     * @param request the request object.
     * @return the user name.
     * @exception ServletException Thrown if an attempt to retrieve the name
     *                fails
     */
    public static final String getUserName(HttpServletRequest request) throws ServletException {
        // Returns "" when no user context is stored. Remote failures become ServletException.
        String retVal = "";
        UserContextInterface ucf = getUserContext(request);
        if (null != ucf) {
            try {
                retVal = ucf.getName();
            } catch (RemoteException e) {
                throw new ServletException(e);
            }
        }
        return retVal;
    }

    // Base 64 to 8-bit decode

    final static char[] b2c = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray(); //$NON-NLS-1$

    final static char pad = '='; // $NON-NLS-1$

    static volatile byte[] c2b = null;

    /**
     * Decode a Base64 String and return a String
     * 
     * @param s The Base64 String to decode
     * @return the decoded string
     */
    public static String decodeBase64(String s) {

        // The reverse table is filled on first use. Every alphabet character is below 128, so the
        // byte cast gives a valid index. Characters outside the alphabet map to 0.
        // It is published only once filled, so a concurrent first call never sees it empty.
        if (c2b == null) {

            byte[] table = new byte[256];
            for (byte b = 0; b < 64; b++) {
                table[(byte) b2c[b]] = b;
            }
            c2b = table;
        }

        // Each group of four 6-bit values yields three bytes, so decode, sized to the input
        // length, is always large enough. Example: "TWFu" has T=19, W=22, F=5, u=46, giving
        // 19*4+22/16=77 'M', (22&15)*16+5/4=97 'a', and (5&3)*64+46=110 'n'.
        byte[] nibble = new byte[4];
        char[] decode = new char[s.length()];
        int d = 0;

        for (int i = 0, n = 0; i < s.length(); i++) {
            // decode string char by char

            char c = s.charAt(i); // $NON-NLS-1$
            nibble[n] = c2b[c];

            // The first '=' ends decoding. A partial last group still yields the bytes already
            // completed, one for each value after the first.
            if (c == pad)
                break;

            switch (n) {
                case 0:
                    n++;
                    break;
                case 1:
                    // Keeps all 6 bits of the first value and the top 2 bits of the second;
                    // dividing by 16 drops the second value's low 4 bits.
                    byte b = (byte) (nibble[0] * 4 + nibble[1] / 16);
                    decode[d++] = (char) (b & 0xFF);
                    n++;
                    break;
                case 2:
                    // Keeps the low 4 bits of the second value and the top 4 bits of the third.
                    b = (byte) ((nibble[1] & 0xF) * 16 + nibble[2] / 4);
                    decode[d++] = (char) (b & 0xFF);
                    n++;
                    break;
                default:
                    // Keeps the low 2 bits of the third value and all 6 bits of the fourth; n
                    // returns to 0 for the next group.
                    b = (byte) ((nibble[2] & 0x03) * 64 + nibble[3]);
                    decode[d++] = (char) (b & 0xFF);
                    n = 0;
            }
        }

        return new String(decode, 0, d);
    }

    /**
     * Resets all properties of the given JavaBean which have a String type to a
     * default value. The properties that are reset may be controlled using the
     * optional String parameter "properties" which specifies a comma-delimited
     * list of property names.
     * <p>
     * If <code>alwaysReset</code> is set to false, then a property is only
     * reset if no request parameter has been provided for its name.
     * 
     * @param bean instance of a bean whose properties are to be reset
     * @param request Used to access request parameters, which need to be read.
     * @param properties "*" for all properties, or a comma-separated list of
     *            property names to reset.
     * @param alwaysReset if true string properties are always reset, if false
     *            string property is reset only if no request parameter exists
     *            for it's name.
     * @param defaultValue String to assign to properties being reset.
     * @exception ServletException Thrown if some reflection problem occurred
     */
    public static void resetBeanStringProperties(Object bean, ServletRequest request, String properties, boolean alwaysReset, String defaultValue)
            throws ServletException {

        BeanInfo bi;
        try {
            Class c = bean.getClass();
            bi = Introspector.getBeanInfo(c);
            PropertyDescriptor[] pd = bi.getPropertyDescriptors();
            String propertyName, parmValue;
            String[] values;
            String[] propertyNames = null;
            // Null or "*" means every String property; otherwise only names in the comma-separated
            // list are reset.
            if (properties != null && !properties.equals("*")) {
                propertyNames = Strings.split(properties, null, ",", null);
            }
            Method writeMethod;
            String[] setterParms = { defaultValue };

            Class propertyType;

            // now assign properties
            int numberOfProperties = pd.length;
            for (int i = 0; i < numberOfProperties; i++) {
                propertyName = pd[i].getName();
                propertyType = pd[i].getPropertyType();

                // Only properties whose type is exactly String and that have a setter are touched,
                // so read-only properties are skipped.
                if (propertyType == String.class) {
                    writeMethod = pd[i].getWriteMethod();
                    if (writeMethod != null) {
                        if (propertyNames != null && -1 == Strings.indexOf(propertyName, propertyNames)) {
                            // user specified a list of properties we wish to
                            // affect,
                            // and this property name isn't in the list.
                            continue;
                        }

                        // if we don't always reset the property, if it was
                        // posted in the request, keep it
                        if (false == alwaysReset) {
                            // With alwaysReset false, a property keeps its value when the request
                            // has several values for its name, or one value that is not blank. It
                            // is reset when the parameter is absent or blank, and always when
                            // request is null.
                            parmValue = null;
                            if (request != null) {
                                values = request.getParameterValues(propertyName);
                                if (null != values && values.length != 1) {
                                    continue;
                                }
                                parmValue = (values == null) ? null : values[0];

                                if ((parmValue != null) && (Strings.trimmedLength(parmValue) != 0)) {
                                    continue;
                                }
                            }
                        }

                        try {
                            // One shared array holding defaultValue, which may be null, is passed
                            // to every setter. A reflection failure becomes a ServletException and
                            // stops the loop, so properties handled earlier stay reset.
                            writeMethod.invoke(bean, (Object[]) setterParms);
                        } catch (IllegalArgumentException e) {
                            throw new ServletException(e);
                        } catch (IllegalAccessException e) {
                            throw new ServletException(e);
                        } catch (InvocationTargetException e) {
                            throw new ServletException(e);
                        }
                    }
                }
            }
        } catch (IntrospectionException e) {
            throw new ServletException(e);
        }
    }

    /**
     * Replaces the characters "<", ">", and "&" when required for XML.
     * 
     * @param inputString the string in which instances of XML special
     *            characters will be replaced by string equivalents
     * @return the string with XML special characters replaced
     */
    public static String replaceXMLSpecialCharacters(String inputString) {
        return Strings.replace(inputString, xmlSpecialCharacters, xmlSpecialCharacterReplacements);
    }

    /**
     * Replaces various characters when required for a given browser type. If
     * the browser type is not one of the handled types, then no characters are
     * replaced and the original source string is returned.
     * <p>
     * For WML the characters "&", "$", "<", ">", "'", and '"' are replaced.
     * For HDML the characters "&", "$", "<", ">" and '"' are replaced. For
     * HTML only "<" and ">" are replaced.
     * 
     * @param inputString string in which special character replacements are
     *            made for a given browser type
     * @param browserType the browser type code
     * @return string with special character replacements made for a given
     *         browser type
     */
    public static String replaceSpecialCharacters(String inputString, int browserType) {

        if (browserType == 1 || browserType == 2) { // WML
            return Strings.replace(inputString, wmlSpecialCharacters, wmlSpecialCharacterReplacements);
        } else if (browserType == 3) { // HDML
            return Strings.replace(inputString, hdmlSpecialCharacters, hdmlSpecialCharacterReplacements);
        } else if (browserType == 4) { // HTML
            return Strings.replace(inputString, htmlSpecialCharacters, htmlSpecialCharacterReplacements);
        }

        return inputString; // no replacements for other types
    }

    /**
     * Stored reversed because escapeUrlAmpersands reverses its buffer before returning, which
     * turns this back into "&amp;".
     */
    private static final String REVERSED_ESCAPED_AMPERSAND = new StringBuffer("&amp;").reverse().toString();

    /**
     * Escapes the ampersand in a URL's query string parameters. A URL that
     * contains & characters in its query string parameters must be escaped for
     * the URL to be valid HTML.
     * 
     * @param inputString a URL, potentially with query string parameters
     *            containing & characters
     * @return the given string with the URL's query string parameter & characters escaped
     */
    public static String escapeUrlAmpersands(String inputString) {
        // Null, or a string with no '&', comes back as it is. Example: "x.jsp?a=1&b=2" becomes
        // "x.jsp?a=1&amp;b=2". "a&b" has no '=', so it also comes back unchanged.
        if (inputString == null || inputString.indexOf('&') == -1)
            return inputString; // no ampersand to escape
        int length = inputString.length();
        int equalIndex = inputString.lastIndexOf('=');
        // The buffer is filled from the end of the input toward the start and reversed once on
        // return, so every piece appended here must be in reverse order.
        StringBuffer buffer = new StringBuffer(length * 2);
        // after reversal, the buffer will contain the original string's right half
        for (int j = length - 1; j > equalIndex; --j) {
            buffer.append(inputString.charAt(j));
        }
        // after another reversal, the buffer will contain an escaped query string
        for (int i = equalIndex; i >= 0; --i) {
            char c1 = inputString.charAt(i);
            if (c1 != '&') { // not an ampersand
                buffer.append(c1);
                continue;
            }
            // check for escaped ampersand &amp;
            boolean escapedAlready = false;
            // An existing "&amp;" (with "amp" in any case) must not become "&amp;amp;". Because
            // the walk runs backward, its "amp;" has already been appended, so only the '&' is
            // added.
            if (i + 4 < length && (inputString.charAt(i + 1) == 'a' || inputString.charAt(i + 1) == 'A')
                    && (inputString.charAt(i + 2) == 'm' || inputString.charAt(i + 2) == 'M')
                    && (inputString.charAt(i + 3) == 'p' || inputString.charAt(i + 3) == 'P') && inputString.charAt(i + 4) == ';') // $NON-NLS-1$
                escapedAlready = true;
            // replace & with &amp; unless it is already escaped
            buffer.append(escapedAlready ? "&" : REVERSED_ESCAPED_AMPERSAND); //$NON-NLS-1$
            // After an ampersand the walk jumps to the preceding '=' and copies the parameter name
            // between them unchanged, including the '='. With no earlier '=', lastIndexOf gives
            // -1, the copy runs to the start, and the outer loop ends.
            int prevIndex = i;
            // find the next equal sign for a name=value pair
            i = inputString.lastIndexOf('=', i);
            // after reversal, the buffer will contain the parameter name
            for (int j = prevIndex - 1; j >= i && j >= 0; --j) {
                buffer.append(inputString.charAt(j));
            }
        }
        return buffer.reverse().toString();
    }

    /**
     * Sets up a default Form object.
     * 
     * @param viewer transformation object for the user interface component
     * @param request request being serviced
     * @param response response being prepared for the client
     * @return Form default form object
     */
    public static Form getDefaultFormObject(Object viewer, HttpServletRequest request, HttpServletResponse response) {

        Form form = null;
        String action = "";
        // The form id is the viewer id plus "_Form"; any other viewer gives just "_Form".
        if (viewer == null || !(viewer instanceof BaseTransformation)) { // $NON-NLS-1$
            // If viewer is not a BaseTransformation, just create the default.
            form = new Form("_Form"); //$NON-NLS-1$

        } else {
            form = new Form((((BaseTransformation) viewer).getId()) + "_Form"); //$NON-NLS-1$

            // If this is a HttpActionProviderViewInterface, is the action
            // provider set?
            // If so, and there's a controller URL, then use the controller URL
            // for the form action.
            if (viewer instanceof HttpActionProviderViewInterface) {
                HttpActionProvider actionProvider = ((HttpActionProviderViewInterface) viewer).getActionProvider();
                if (actionProvider != null) {
                    String controllerURL = actionProvider.getControllerURL();
                    if (controllerURL != null) {
                        action = controllerURL;
                    }
                }
            }
        }

        // The action stays "" unless a controller URL exists. Only a non-empty action goes through
        // encodeURL, which may add the session id.
        if (!action.equals("") && response != null) { //$NON-NLS-1$
            action = response.encodeURL(action);
        }

        form.setAction(action);

        return form;
    }

    /**
     * Return a url to be used in an html form's action. This will take it from
     * the controller action if it is a http based action provider, or from the
     * request if not. This string is url-encoded if possible.
     * 
     * @param viewer an instance of BaseTransformation
     * @return a url to be used in an html form's action
     */
    public static String getDefaultFormAction(BaseTransformation viewer) {
        // The controller URL comes first, then the request URI. The result is null when neither is
        // available, and a null viewer throws IllegalArgumentException.
        String action = null;

        if (viewer != null) {
            // If this is a HttpActionProviderViewInterface, is the action
            // provider set?
            // If so, and there's a controller URL, then use the controller URL
            // for the form action.
            if (viewer instanceof HttpActionProviderViewInterface) {
                HttpActionProvider actionProvider = ((HttpActionProviderViewInterface) viewer).getActionProvider();
                if (actionProvider != null) {
                    String controllerURL = actionProvider.getControllerURL();
                    if (controllerURL != null) {
                        action = controllerURL;
                    }
                }
            }

            if (action == null) {
                final HttpServletRequest request = viewer.getRequest();
                if (request != null) {
                    // the request's uri may have been forwarded from a jsp
                    // page, if this
                    // is the case this uri will be of the forwarding page.
                    action = request.getRequestURI();
                }
            }

            if (action != null) {
                // encode it if the response isn't null
                final HttpServletResponse response = viewer.getResponse();
                if (response != null) {
                    action = response.encodeURL(action);
                }
            }

            return action;
        } else {
            throw new IllegalArgumentException(RB.getStringResource(RB_KEY, "nullViewer.txt"));
        }
    }

    /**
     * Replaces various characters with strings so that JavaScript code can be
     * generated containing the original data without causing failures. This
     * function delegates to
     * {@link com.ralnoro.util.Strings#escapeForJavaScript(java.lang.String)}.
     * 
     * @param text the text to be escaped for JavaScript
     * @return the escaped text suitable for JavaScript
     */
    public static String escapeSpecialCharacters(String text) {
        return Strings.escapeForJavaScript(text);
    }

    /**
     * Replaces double quote and backslash character with string so that
     * JavaScript code can be generated containing the original data without
     * causing failures. The main use for this is to escape string values.
     * 
     * @param text text to be escape for JavaScript
     * @return text with quotes and backslash escaped
     */
    public static String escapeQuotesAndBackslash(String text) {
        // Null stays null. Single quotes are escaped too: it's "x" becomes it\'s \"x\", and a
        // backslash becomes \\.
        String val = null;
        if (text != null) {
            val = Strings.replace(text, specialCharacters, specialCharacterReplacements);
        }

        return val;
    }

    /**
     * Write additional parameters passed in as a hashmap to the given
     * PrintWriter as hidden fields.
     * 
     * @param additionalParameters parameters (name/value) to add to the form as
     *            hidden fields
     * @param out the PrintWriter that will contain the hidden fields for the
     *            additional parameters
     */
    public static void writeAdditionalParameters(HashMap additionalParameters, PrintWriter out) {
        // Keys and values must be Strings. Fields are written in HashMap order, which is
        // unspecified.
        if (additionalParameters != null) {
            Set keys = additionalParameters.keySet();
            Iterator i = keys.iterator();
            String name, value;
            while (i.hasNext()) {
                name = (String) i.next();
                value = (String) additionalParameters.get(name);
                Hidden.writeElement(out, null, name, value, true);
            }
        }
    }

    /**
     * Returns the character encoding for a response or request or default to
     * the platform encoding.
     * 
     * @param request the request object
     * @param response the response object
     * @return the character set encoding, for example "ISO-8859-1"
     */
    public static String getCharacterEncoding(HttpServletRequest request, HttpServletResponse response) {
        // The response encoding wins, then the request encoding, then the platform default.
        if (response != null && response.getCharacterEncoding() != null) {
            return response.getCharacterEncoding();
        } else if (request != null && request.getCharacterEncoding() != null) {
            return request.getCharacterEncoding();
        }
        // Reading file.encoding runs with this class's own permissions, so it works under a
        // security manager even when the caller lacks that permission.
        return (String) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return System.getProperty("file.encoding"); //$NON-NLS-1$
            }
        });
    }

    /**
     * Returns the input character encoding
     * 
     * @param request the request object associated with the input
     * @return the character set encoding, for example "ISO-8859-1"
     */
    public static String getInputCharacterEncoding(HttpServletRequest request) {
        if (request != null && request.getCharacterEncoding() != null) {
            return request.getCharacterEncoding();
        }
        // else get the default from the ComponentPropertyManager
        return ComponentPropertyManager.getInstance(request).getInputCharacterEncoding();
    }

    /**
     * Returns the output character encoding which will be either the specified
     * charEncoding from a html request parameter or session attribute, or as
     * specified in ComponentPropertyManager.
     * 
     * @param request the request object
     * @return the character set encoding, for example "windows-1252"
     */
    public static String getOutputCharacterEncoding(HttpServletRequest request) {
        String charset = null;
        // The request parameter comes first, then the session attribute, then
        // ComponentPropertyManager. An empty parameter is not null, so it skips the session lookup
        // and falls to the default.
        if (request != null) {
            // see if there's a character encoding
            charset = request.getParameter("sas_charEncoding");
            // if not check to see if the character encoding was in the
            // session
            if (charset == null) {
                // getSession() creates a session if none exists.
                HttpSession session = request.getSession();
                charset = (String) session.getAttribute("sas_charEncoding");
            }
        }
        if (charset == null || charset.length() == 0) {
            // else get the default from the ComponentPropertyManager
            charset = ComponentPropertyManager.getInstance(request).getOutputCharacterEncoding();
        }
        return charset;
    }

    /**
     * Create an output stream writer
     * 
     * @param response the servlet response object
     * @return the created OutputStreamWriter if possible
     */
    public static OutputStreamWriter createOutputStreamWriter(ServletResponse response) {
        try {
            if (response == null) {
                return null;
            }
            // Under the Servlet API the output stream cannot be used on a response whose getWriter
            // has already been called.
            ServletOutputStream out = response.getOutputStream();
            String charset = response.getCharacterEncoding();
            OutputStreamWriter writer = null;
            // Without a response charset the platform default encoding is used.
            if (charset != null) {
                writer = new OutputStreamWriter(out, charset);
            } else {
                writer = new OutputStreamWriter(out);
            }
            return writer;
        } catch (IOException e) {
            throw new UncheckedException(e, null);
        }
    }

    /**
     * This method creates the part of an URL containing information from the
     * remote session. Containing information means session id and host of the
     * remote session.
     * 
     * @param request the servlet request object
     * @param firstParam a param is the first query string parameter for an URL
     * @return the query string containing the remote session params
     */
    public static String getRemoteSessionParameters(HttpServletRequest request, boolean firstParam) {
        String first = ""; //$NON-NLS-1$
        if (!firstParam) {
            first = "&"; //$NON-NLS-1$
        }
        String sessionid = request.getParameter("saspfs_http_root_session_id");
        String host = request.getParameter("saspfs_http_root_session_host");
        // Both parameters must be present and non-empty; otherwise the result is "", with no
        // leading '&'. Example: firstParam false, id "ab" and host "h1" give
        // "&saspfs_http_root_session_id=ab&saspfs_http_root_session_host=h1". request must not be
        // null.
        if (sessionid != null && host != null && sessionid.length() > 0 && host.length() > 0) {
            return first + "saspfs_http_root_session_id" + "=" + encodeQueryValue(sessionid) + "&" + "saspfs_http_root_session_host" + "=" + encodeQueryValue(host); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return "";
    }

    /**
     * URL-encodes a query string parameter value.
     * 
     * @param value the value to encode
     * @return the encoded value
     */
    private static String encodeQueryValue(String value) {
        try {
            // Every Java platform must support UTF-8, so the catch is not expected to run. Spaces
            // encode as '+'.
            return URLEncoder.encode(value, "UTF-8"); //$NON-NLS-1$
        } catch (UnsupportedEncodingException e) {
            throw new UncheckedException(e, null);
        }
    }

    /**
     * Applies the command attributes in a given command based on request
     * parameters.
     * 
     * @param request HttpServletRequest for this request being serviced.
     * @param target A Javabean type object representing the command with
     *            attributes.
     * @param parameterPrefix String optional prefix for the attribute name,
     *            which prefixes all non-null parameters.
     */
    public static void applySingleCommandAttributes(HttpServletRequest request, Object target, String parameterPrefix) {
        if ((target == null) || (request == null)) {
            return;
        }

        PropertyDescriptor[] pd = getPropertyDescriptors(target);
        if (pd == null) {
            return;
        }

        String prefix = (parameterPrefix == null) ? "" : parameterPrefix; //$NON-NLS-1$
        String attributeName;
        int length = Array.getLength(pd);
        for (int i = 0; i < length; i++) {
            attributeName = pd[i].getName();
            if (attributeName == null) {
                continue;
            }
            // Each property is read from the parameter named prefix plus property name; for
            // example, prefix "cmd_" and property "label" read "cmd_label". An absent parameter
            // converts to null and leaves the property unchanged.
            setAttribute(target, pd[i], attributeName, getObjectAttributeValue(request.getParameterValues(prefix + attributeName), pd[i]
                    .getPropertyType()));
        }
    }

    /**
     * Returns properties as PropertyDescriptor[] for this source object.
     * 
     * @param source Object for which the descriptors are needed.
     * @return PropertyDescriptor[] for this object, found by introspection, or
     *         null if introspection fails.
     */
    public static PropertyDescriptor[] getPropertyDescriptors(Object source) {
        if (source == null) {
            return null;
        }
        BeanInfo beanInfo = null;
        // An introspection failure gives null rather than an exception.
        try {
            beanInfo = Introspector.getBeanInfo(source.getClass());
        } catch (IntrospectionException e) {
            // No properties - this is okay
        }
        PropertyDescriptor[] pd = null;
        if (beanInfo != null) {
            pd = beanInfo.getPropertyDescriptors();
        }
        return pd;
    }

    /**
     * Sets the value of the attribute/property given the bean and the property
     * descriptor.
     * 
     * @param target The bean that we are setting a property.
     * @param pd The descriptor to set.
     * @param attributeName The name of the attribute to set.
     * @param objectAttributeValue The value to set the property to.
     */
    public static void setAttribute(Object target, PropertyDescriptor pd, String attributeName, Object objectAttributeValue) {
        // A null value is never applied, so this cannot clear a property to null.
        if (target == null || pd == null || objectAttributeValue == null) {
            return;
        }
        Object attributeValue = null;
        // References are unwrapped so that the property receives the referenced object.
        if (objectAttributeValue instanceof ActionProviderReference) {
            attributeValue = ((ActionProviderReference) objectAttributeValue).get();
        } else {
            attributeValue = objectAttributeValue;
        }

        Class attributeTypeClass = pd.getPropertyType();

        // Primitive-typed properties always go through the setter, even on a
        // DynamicAttributeCommandInterface. Other types prefer that interface's setAttribute,
        // which needs no setter.
        if (attributeTypeClass != null && attributeTypeClass.isPrimitive()) {
            // It's a primitive type, so use the setter directly if available.
            Method setter = pd.getWriteMethod();
            if (setter == null) {
                return;
            }
            Object[] args = { attributeValue };

            try {
                // Inaccessible setters and exceptions thrown by the setter are ignored, leaving
                // the property unchanged.
                setter.invoke(target, args);
            } catch (IllegalAccessException iae) {
                // The setter is not accessible.
            } catch (InvocationTargetException ite) {
                // The command threw an exception applying the value to the
                // property.
            }
        } else if (target instanceof DynamicAttributeCommandInterface) {
            // Prefer the DynamicAttributeCommandInterface over the setter.
            if (attributeName != null) {
                try {
                    ((DynamicAttributeCommandInterface) target).setAttribute(attributeName, attributeValue);
                } catch (AttributeSetException ase) {
                    // Ignored.
                }
            }
        } else {
            // Setter path.
            Method setter = pd.getWriteMethod();
            if (setter == null) {
                return;
            }
            Object[] args = { attributeValue };

            try {
                setter.invoke(target, args);
            } catch (IllegalAccessException iae) {
                // The setter is not accessible.
            } catch (InvocationTargetException ite) {
                // The command threw an exception applying the value to the
                // property.
            }
        }
    }

    /**
     * Converts request parameter strings to a value of the given type.
     * Conversion failures, including NumberFormatException, yield null.
     * 
     * @param stringParameterValues array of string values to be applied to the
     *            object being constructed
     * @param attributeTypeClass the type of object to be used as the
     *            attributeValue
     * @return object attributeValue for the given attributeTypeClass and
     *         String[] params
     */
    public static Object getObjectAttributeValue(String[] stringParameterValues, Class attributeTypeClass) {
        if (stringParameterValues == null || attributeTypeClass == null) {
            return null;
        }

        int numberOfParameters = stringParameterValues.length;
        if (numberOfParameters == 0) {
            return null;
        }

        try {
            Object objectAttributeValue = null;
            // A single value goes through the string transforms and several values through the
            // string-array transforms, both toward attributeTypeClass. Null or empty input, a null
            // single value and failed conversions all give null, which setAttribute then ignores.
            if (numberOfParameters == 1) {
                objectAttributeValue = stringParameterValues[0];
                if (objectAttributeValue != null)
                    objectAttributeValue = com.ralnoro.actionprovider.BaseUtil.getStringToTransforms().transform(objectAttributeValue, attributeTypeClass);

                return objectAttributeValue;
            } else {
                // more than one value
                objectAttributeValue = com.ralnoro.actionprovider.BaseUtil.getStringArrayToTransforms().transform(stringParameterValues, attributeTypeClass);

                return objectAttributeValue;
            }
        } catch (TransformException te) {
            // one of the transforms threw an exception
        } catch (NumberFormatException nfe) {
            // the value could not be parsed as a number
        }

        return null;
    }

    /**
     * Applies attributes from a Map to the given command. For each possible
     * attribute name an attribute is applied if the corresponding value in the
     * map is not null.
     * 
     * @param command the command for which attributes are being applied.
     * @param attributesMap map of attributes to apply to the command.
     */
    public static void applyCommandAttributesFromMap(DynamicAttributeCommandInterface command, Map attributesMap) {
        if ((command == null) || (attributesMap == null) || attributesMap.isEmpty()) {
            return;
        }
        Set keySet = attributesMap.keySet();
        // The lock is the key set object itself, so it excludes only code that locks that same
        // set. Keys must be Strings. Null keys, and values that are null or unwrap to null, are
        // skipped, and setAttribute failures are ignored.
        synchronized (keySet) {
            Iterator i = keySet.iterator();
            String attributeName;
            Object attributeValue;
            while (i.hasNext()) {
                attributeName = (String) i.next();
                if (attributeName == null) {
                    continue;
                }
                attributeValue = attributesMap.get(attributeName);
                if ((attributeValue != null) && attributeValue instanceof ActionProviderReference) {
                    attributeValue = ((ActionProviderReference) attributeValue).get();
                }
                if (attributeValue == null) {
                    continue;
                }
                try {
                    command.setAttribute(attributeName, attributeValue);
                } catch (AttributeSetException ase) {
                    // Ignored.
                }
            }
        }
    }

    /**
     * Sets String attributes of a Tbean by calling the named methods with the
     * values of the corresponding request parameters.
     * 
     * @param request instance of HttpServletRequest which holds parameters
     * @param tbean instance of TransformationInterface
     * @param parameterMap instance of Map with tbean methodName and corresponding parameterName
     */
    public static void applyTbeanStringParameterValues(HttpServletRequest request, TransformationInterface tbean, Map parameterMap) {
        if (request == null) {
            return;
        }
        // parameterMap must not be null. Each key names a public setter taking one String; each
        // value names the request parameter. A missing parameter passes null to the setter, and
        // missing methods and setter failures are ignored.
        Iterator parameterKeys = parameterMap.keySet().iterator();
        Class[] parmTypes = { String.class };
        while (parameterKeys.hasNext()) {
            // Get the name of the Tbean method parameter and its corresponding
            // request parameter name
            String parmKey = (String) parameterKeys.next();
            String parmName = (String) parameterMap.get(parmKey);
            String parmValue = request.getParameter(parmName);
            try {
                Method setter = tbean.getClass().getMethod(parmKey, parmTypes);
                String[] setterMethodArgs = { parmValue };
                setter.invoke(tbean, (Object[]) setterMethodArgs);
            } catch (NoSuchMethodException e) {
                // Do nothing
            } catch (IllegalAccessException ex) {
                // Do nothing
            } catch (InvocationTargetException ite) {
                // Do nothing
            }
        }
    }

    /**
     * Parse the specified label and extract the mnemonic.<br>
     * Or, depending on showMnemonic, add the tags to show the mnemonic
     * 
     * @param label label to be parsed
     * @param showMnemonic MNEMONIC_ONLY, LABEL_ONLY or MNEMONIC_AND_LABEL;
     *            MNEMONIC_AND_LABEL adds a mnemonic span around the mnemonic
     * @return the parsed label
     */
    public static String getMnemonicLabel(String label, int showMnemonic) {

        // A single '&' marks the next character as the mnemonic. Example for "&File":
        // MNEMONIC_ONLY gives "F", LABEL_ONLY gives "File", and MNEMONIC_AND_LABEL gives "<span
        // class="mnemonic">F</span>ile". A null label gives "", and so does MNEMONIC_ONLY when no
        // character is marked.
        StringBuffer parsedLabel = new StringBuffer();

        if (label != null) {
            boolean foundAmpersand = false;
            int len = label.length();

            for (int i = 0; i < len; i++) {
                if ('&' == label.charAt(i)) {
                    //
                    // An ampersand that starts an entity reference
                    // such as &gt; &lt; &amp; &copy; &#..., or that follows
                    // another ampersand, is written literally; otherwise it
                    // marks the next character as the mnemonic.
                    //
                    if (foundAmpersand || ((i + 3 < len) && ("&gt;".equals(label.substring(i, i + 4)))) || //$NON-NLS-1$
                            ((i + 3 < len) && ("&lt;".equals(label.substring(i, i + 4)))) || //$NON-NLS-1$
                            ((i + 4 < len) && ("&amp;".equals(label.substring(i, i + 5)))) || //$NON-NLS-1$
                            ((i + 5 < len) && ("&copy;".equals(label.substring(i, i + 6)))) || //$NON-NLS-1$
                            ((i + 2 < len) && ("&#".equals(label.substring(i, i + 2))))) { //$NON-NLS-1$
                        // A literal '&' is dropped in MNEMONIC_ONLY mode and kept otherwise. "&&"
                        // yields one '&' because the second sees foundAmpersand set. "&gt;" needs
                        // four characters left, hence i + 3 < len. "&#" needs at least one
                        // character after it.
                        if (showMnemonic != MNEMONIC_ONLY) parsedLabel.append(label.substring(i, i + 1));
                        foundAmpersand = false;
                        continue;
                    } else {
                        // A trailing '&' with nothing after it produces no output.
                        foundAmpersand = true;
                        continue;
                    }
                }

                if (foundAmpersand) {
                    if (showMnemonic == MNEMONIC_AND_LABEL) {
                        parsedLabel.append("<span class=\"mnemonic\">"); //$NON-NLS-1$
                    }
                    parsedLabel.append(label.substring(i, i + 1));
                    if (showMnemonic == MNEMONIC_AND_LABEL) {
                        parsedLabel.append("</span>"); //$NON-NLS-1$
                    }
                    // MNEMONIC_ONLY returns only the first marked character. The other modes
                    // handle every marker.
                    if (MNEMONIC_ONLY == showMnemonic) {
                        break;
                    }
                } else {
                    if (showMnemonic != MNEMONIC_ONLY) {
                        parsedLabel.append(label.substring(i, i + 1));
                    }
                }
                foundAmpersand = false;
            }
        }
        return parsedLabel.toString();
    }

    /**
     * Sets the label and accessKey on a SAS-maintained button from a label
     * text containing a mnemonic.
     * 
     * @param button SAS-maintained button
     * @param text label text with mnemonic marker
     */
    public static void setLabelAndAccessKeyOnButton(BaseButton button, String text) {
        // The text is parsed twice: once for the label with the mnemonic span, and once for the
        // access key. With no marker the access key is "".
        final String label = getMnemonicLabel(text, MNEMONIC_AND_LABEL);
        final String accessKey = getMnemonicLabel(text, MNEMONIC_ONLY);
        button.setAccessKey(accessKey);
        button.setLabel(label);
    }

    /**
     * Get the nested exception messages for the specified exception.
     * 
     * @param ex the Exception for which to return the messages
     * @param l the locale
     * @return the set of nested exception messages
     */
    public static StringBuffer getFormattedMessage(Exception ex, Locale l) {
        // Walks the cause chain, numbering each cause from 1 and listing its stack frames. Only
        // the message text is XML-quoted; class, method and file names are appended as they are.
        StringBuffer details = new StringBuffer("<p>"); //$NON-NLS-1$
        Throwable t = ex;
        Throwable t2 = null;
        int i = 1;

        while (t != null) {
            String message = t.getLocalizedMessage();
            // Falls back from the localized message to the plain message, then to a resource text,
            // so every entry shows some text.
            if (message == null) {
                message = t.getMessage();
                if (message == null) {
                    message = RB.getStringResource(RB_KEY, "noDetails.txt", l);
                }
            }
            details.append("<b>").append(i).append(". ").append(RB.getStringResource(RB_KEY, "cause.txt", l)).append("</b><pre>") //$NON-NLS-1$//$NON-NLS-2$
                    .append(Strings.quoteForXML(message)).append("</pre>");

            StackTraceElement[] elements = t.getStackTrace();
            String stylestart, styleend;
            for (int j = 0; j < elements.length; j++) {
                stylestart = ""; //$NON-NLS-1$
                styleend = ""; //$NON-NLS-1$
                // Frames from com.ralnoro and org.apache.jsp classes are shown in red.
                if (elements[j].getClassName().startsWith("com.ralnoro")) { //$NON-NLS-1$
                    stylestart = "<span style=\"color:red;\">"; //$NON-NLS-1$
                    styleend = "</span>"; //$NON-NLS-1$
                } else if (elements[j].getClassName().startsWith("org.apache.jsp")) { //$NON-NLS-1$
                    stylestart = "<span style=\"color:red\">"; //$NON-NLS-1$
                    styleend = "</span>"; //$NON-NLS-1$
                }
                details.append("<br/>&#160;&#160;&#160;&#160;at ") //$NON-NLS-1$
                        .append(stylestart).append(elements[j].getClassName()).append(styleend) //$NON-NLS-1$
                        .append(".").append(elements[j].getMethodName()).append("(") //$NON-NLS-1$ //$NON-NLS-2$
                        .append(elements[j].getFileName()).append(":").append(elements[j].getLineNumber()) //$NON-NLS-1$
                        .append(")"); //$NON-NLS-1$
            }
            // JSP and servlet exceptions carry a root cause separately from getCause. The root
            // cause is preferred, and getCause is used only when it is null.
            if (t instanceof JspException) {
                t2 = ((JspException) t).getRootCause();
                if (t2 == null) {
                    t2 = t.getCause();
                }
            } else if (t instanceof ServletException) {
                t2 = ((ServletException) t).getRootCause();
                if (t2 == null) {
                    t2 = t.getCause();
                }
            } else {
                t2 = ChainedException.getTargetException(t);
            }

            t = t2;

            // The "caused by" heading is written only when another cause follows.
            if (t != null) {
                details.append("<br/><br/>") //$NON-NLS-1$
                        .append("<b><i>") //$NON-NLS-1$
                        .append(RB.getStringResource(RB_KEY, "causedBy.txt", l)).append("&#160;") //$NON-NLS-1$
                        .append(" </i></b>"); //$NON-NLS-1$
            }
            ++i;
        }
        details.append("</p>"); //$NON-NLS-1$
        return details;
    }

    /**
     * Generalized method for writing a transformation to a dialog.
     * 
     * @param out Writer instance to which HTML is written
     * @param request Servlet request object
     * @param tbean Transformation object for the user interface component
     * @param templateFileName Filename of template for generating dialog
     *            contents.
     * @exception IOException Thrown if an IO error occurs
     */
    public static void writeDialog(PrintWriter out, HttpServletRequest request, TransformationInterface tbean, String templateFileName) throws IOException {
        writeDialog(out, request, tbean, new HashMap(), templateFileName);
    }

    /**
     * Generalized method for writing a transformation to a dialog.
     * 
     * @param out Writer instance to which HTML is written
     * @param request Servlet request object
     * @param tbean Transformation object for the user interface component
     * @param dictionary Dictionary instance containing replacement values
     * @param template Template for generating dialog contents.
     * @exception IOException Thrown if an IO error occurs
     */
    public static void writeDialog(PrintWriter out, HttpServletRequest request, TransformationInterface tbean, HashMap dictionary, String template)
            throws IOException {
        BrowserType browserType;
        Theme theme;

        // A null dictionary is replaced. A supplied dictionary is modified, and the keys below
        // overwrite any of the caller's entries with the same names.
        if (dictionary == null) {
            dictionary = new HashMap();
        }

        ComponentPropertyManager propertyManager = ComponentPropertyManager.getInstance(request);

        StringWriter docTypeWriter = new StringWriter();
        DocType.write(docTypeWriter, propertyManager.getDocType());
        docTypeWriter.flush();

        StringWriter componentsInitWriter = new StringWriter();
        PrintWriter componentsInitPrintWriter = new PrintWriter(componentsInitWriter);

        // Style links are written only when a theme is on the request. The browser type attribute
        // must then also be set, since getStyleSheetLinks requires it.
        theme = (Theme) request.getAttribute("sas.framework.themeobject");
        if (theme != null) {
            browserType = (BrowserType) request.getAttribute("sas.framework.browsertype");
            String stylesString = BaseUtil.getStyleSheetLinks(theme, browserType, null);
            componentsInitPrintWriter.println(stylesString);
        }
        // COMPONENTS_INIT holds the style links first, then this initialization output, then the
        // dialog timeout script.
        Components.init(componentsInitPrintWriter, request);

        // Also set session timeout.
        writeSessionTimeout(request, componentsInitPrintWriter, null, true);

        componentsInitWriter.flush();
        dictionary.put(COMPONENTS_INIT, componentsInitWriter.toString());
        dictionary.put(CONTEXTPATH, request.getContextPath());
        dictionary.put(IMAGE_LOCATION, propertyManager.getImageLocation());
        dictionary.put(STYLE_LOCATION, propertyManager.getStyleLocation());
        dictionary.put(JAVASCRIPT_LOCATION, propertyManager.getJavaScriptLocation());
        dictionary.put(TEMPLATE_LOCATION, propertyManager.getTemplateLocation());
        if (tbean != null) {
            dictionary.put(SELECTOR, tbean.toString());
        }
        dictionary.put(DOC_TYPE, docTypeWriter.toString());

        String direction = (isRTL(request) ? "rtl" : "ltr");
        dictionary.put(DIRECTION, direction);

        // Template output is buffered and flushed through to out before the final newline, so the
        // newline follows the template.
        PrintWriter bufferedWriter = new PrintWriter(new BufferedWriter(out));
        SimpleTemplateToPrintWriter.write(template, dictionary, bufferedWriter);
        bufferedWriter.flush();
        out.println();
    }

    /**
     * Check to see if current session locale is RTL support
     * 
     * @param request Servlet request object
     * @return true, if the HTTP Request represents a RTL session
     */
    public static boolean isRTL(HttpServletRequest request) {
        if (null == request) {
            return false;
        }

        // The attribute must be a Boolean if set; when it is absent, the request counts as
        // left-to-right.
        Boolean rtlSupported = (Boolean) request.getAttribute("sas.framework.rtl");
        return (null != rtlSupported && rtlSupported.booleanValue());
    }

    /**
     * Get the HTML for the skip link anchor.
     * 
     * @param name Skip link name
     * @param title Skip link title
     * @return The HTML string for a skip link anchor
     */
    public static String getSkipLinkAnchor(String name, String title) {
        StringBuilder buf = new StringBuilder(128);
        // name and title are written without escaping. name must match a target written by
        // getSkipLinkAnchorTarget.
        buf.append("<a href=\"#").append(name).append("\" title=\"").append(title).append("\"></a>");
        return buf.toString();
    }

    /**
     * Get the HTML for the skip link anchor target.
     * 
     * @param name Skip link name
     * @return The HTML string for a skip link anchor
     */
    public static String getSkipLinkAnchorTarget(String name) {
        StringBuilder buf = new StringBuilder(128);
        buf.append("<a name=\"").append(name).append("\"></a>");
        return buf.toString();
    }

    /**
     * Combine the path and filename into one String variable.
     * 
     * Checks if the combined string is a valid path at the same time.
     * 
     * @param request Servlet request object
     * @param response Servlet response object
     * @throws IOException if failed to write to the response object
     */
    public static void combinePathAndFilename(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // get the response writer
        response.setContentType(TEXT_PLAIN_MIME_TYPE);
        PrintWriter out = response.getWriter();

        // get the componentPath and filename
        String filename = request.getParameter("filename");
        String id = request.getParameter("compId");
        String existCheckString = request.getParameter("existCheck");
        // A missing existCheck parameter reads as false.
        boolean existCheck = Boolean.valueOf(existCheckString);

        // Only IFileDialog components answer; any other or unknown id leaves the body empty.
        TransformationInterface ti = (TransformationInterface) ComponentSessionManager.getSessionManager(request).get(id);
        if (ti instanceof IFileDialog) {
            IFileDialog dialog = (IFileDialog) ti;
            IFileServiceSelector ifss = (IFileServiceSelector) dialog.getComponent("FILE_REMOTE_FILE_SELECTOR");

            if (ifss != null) {
                // Without a model, only the dialog's resources are released.
                RemoteFileNavigationModelInterface model = ifss.getModel();
                if (model != null) {
                    String value = IFileServiceAdapterSupport.combinePathAndFileName(ifss.getWorkspace().FileService(), model.getLocation(), filename);
                    // The reply is a JavaScript object literal holding either pathAndFilename or
                    // error.
                    out.print("var return_Obj = {");

                    // check if the combined string points to a file that exists
                    if (existCheck && (!DataSourceUtil.isExistingFile(ifss.getWorkspace(), value))) {
                        String error = new Message(com.ralnoro.swing.visuals.remotefileselector2.RB.getStringResource("RemoteFileSelector.",
                                "unavailablePathMessage.txt", ti.getLocale()), filename).toString();
                        out.print("error : \"" + Strings.escapeForJavaScript(error, true) + "\"");
                    } else {
                        out.print("pathAndFilename : \"" + Strings.escapeForJavaScript(value, true) + "\"");
                        // Resources are closed only on success. After an existence error they stay
                        // open.
                        dialog.closeResources();
                    }
                    out.print("}");
                } else {
                    dialog.closeResources();
                }
            }

        }
    }

    /**
     * Cleanup resources of a transformation (IFileDialog, DirectoryFileDialog).
     * 
     * @param request Servlet request object
     * @param response Servlet response object
     * @throws IOException if failed to get the response writer
     */
    public static void cleanupResources(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // get the response writer
        response.getWriter();

        String id = request.getParameter("compId");
        TransformationInterface ti = (TransformationInterface) ComponentSessionManager.getSessionManager(request).get(id);

        // Only these two dialog types are closed; other or unknown ids are ignored.
        if (ti instanceof IFileDialog)
            ((IFileDialog) ti).closeResources();

        else if (ti instanceof DirectoryFileDialog) {
            ((DirectoryFileDialog) ti).closeResources();
        }
    }

    /**
     * Tries to convert the string to a specified DataTypeInterface object. If it fails, it sends back a JSON object with an error string.
     * 
     * @param request Servlet request object
     * @param response Servlet response object
     * @throws IOException
     */
    public static void validateByType(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // get the response writer
        response.setContentType(TEXT_PLAIN_MIME_TYPE);
        PrintWriter out = response.getWriter();
        DataTypeInterface dataType = getDataTypeFromString(request.getParameter("type"));

        out.print("var return_Obj = {");

        // The finally block closes the literal whether or not coercion fails. Only
        // IllegalArgumentException is reported as an error entry.
        try {
            Object result = dataType.coerceValue(request.getParameter("value"), request.getLocale());
            // A null result prints as "null".
            out.print("value: \"" + Strings.escapeForJavaScript(String.valueOf(result), true) + "\"");
        } catch (IllegalArgumentException ex) {
            // failed. Return an error.
            out.print("error: \"" + Strings.escapeForJavaScript(ex.getLocalizedMessage(), true) + "\"");
        } finally {
            out.println("}");

        }
    }

    /**
     * Returns the corresponding DataTypeInterface object, given the string
     * 
     * @param typeStr the name of the data type
     * @return the data type object or null
     */
    protected static DataTypeInterface getDataTypeFromString(String typeStr) {
        DataTypeInterface dataType = null;
        // Names match case-insensitively; null or any other name gives null.
        if ("INTEGER".equalsIgnoreCase(typeStr)) { //$NON-NLS-1$
            dataType = IntegerType.DEFAULT_INSTANCE;
        } else if ("DOUBLE".equalsIgnoreCase(typeStr)) { //$NON-NLS-1$
            dataType = DoubleType.DEFAULT_INSTANCE;
        } else if ("STRING".equalsIgnoreCase(typeStr)) { //$NON-NLS-1$
            dataType = StringType.DEFAULT_INSTANCE;
        }
        return dataType;
    }

    /**
     * Return the style sheet links for the specified theme and the screen media type.
     * 
     * @param theme the theme.
     * @return the style sheet links.
     */
    public static final String getStyleSheetLinks(Theme theme, BrowserType browserType, String styleNames) {
        String style;
        ValidateArg.notNull(theme, "theme"); //$NON-NLS-1$
        ValidateArg.notNull(browserType, "browserType"); //$NON-NLS-1$

        StringBuilder buf = new StringBuilder(512);
        @SuppressWarnings("unchecked")
        Collection<String> styles = theme.getStyleSheetsForNamedStyles(MediaType.SCREEN, browserType, styleNames);
        // One link element is written per style, separated by newlines with none after the last.
        // An empty collection gives "". Example: "a.css" becomes <link rel=stylesheet href="a.css"
        // type="text/css" />.
        if (!styles.isEmpty()) {
            Iterator<String> styleItor = styles.iterator();
            while (styleItor.hasNext()) {
                style = styleItor.next();
                buf.append(linkText);
                buf.append(style).append(typeText);
                if (styleItor.hasNext()) {
                    buf.append("\n"); //$NON-NLS-1$
                }
            }
        }
        return buf.toString();
    }

    /**
     * The style URL goes between these two parts without escaping.
     */
    private static final String linkText = "<link rel=stylesheet href=\""; //$NON-NLS-1$

    private static final String typeText = "\" type=\"text/css\" />"; //$NON-NLS-1$

    /**
     * Return the image from the theme
     * 
     * @param theme the theme.
     * @param imageName the name of the image
     * @return the img element string
     */
    public static final String getImageFromTheme(Theme theme, String imageName, String imageDivID, String onClick, String resourceBundle, Locale locale) {
        Image image;
        String str;

        ValidateArg.notNull(theme, "theme"); //$NON-NLS-1$
        ValidateArg.notNull(imageName, "imageName"); //$NON-NLS-1$

        image = theme.getImage(imageName);
        StringBuilder img = new StringBuilder(512);
        // Attribute values from the theme and the arguments are appended without escaping.
        img.append("<img src=\"").append(image.getFile()).append("\" border=\"0\"");
        str = image.getAltTextKey();
        if (null != str) {
            // The alt key is looked up in the bundle only when both a bundle name and a locale are
            // given; otherwise the key itself is the alt text. ResourceBundle.getString throws
            // MissingResourceException for an unknown key.
            if (null != resourceBundle && null != locale) {
                // Use resource bundle to de-reference text key
                ResourceBundle bundle = ResourceBundle.getBundle(resourceBundle, locale);
                str = bundle.getString(str);
            }
            img.append(" alt=\"").append(str).append("\"");
        }
        str = image.getDescription();
        if (null != str) {
            img.append(" title=\"").append(str).append("\"");
        }
        str = image.getHeight();
        if (null != str) {
            img.append(" height=\"").append(str).append("\"");
        }
        str = image.getWidth();
        if (null != str) {
            img.append(" width=\"").append(str).append("\"");
        }
        if (null != imageDivID) {
            img.append(" id=\"").append(imageDivID).append("\"");
        }
        if (null != onClick) {
            img.append(" onClick=\"").append(onClick).append("\"");
        }

        img.append(">");
        return img.toString();
    }

    /**
     * Get the <code>StringBuffer</code> containing the <code>script</code>
     * block defining the <code>sas_framework_onTimeout</code> JavaScript
     * function, if required, and initializing the global
     * <code>sas_framework_timeout</code> timeout object. This allows the
     * string to be obtained without writing it to a Writer.
     * 
     * @param request HttpServletRequest for this request being serviced.
     * @param url URL to redirect to if the function isn't provided & this is
     *            not running in a dialog(or the opener has disappeared)
     * @param refreshInterval how often to refresh the page, in seconds.<p>
     * @param function the function name of a function to run before the window
     *            closes or not.<p>
     * @param dialog Whether we're writing a dialog or not.<p>
     * @return the <code>StringBuffer</code> containing the HTML content for
     *         the <code>script</code> block defining the
     *         <code>sas_framework_onTimeout</code> JavaScript function, if
     *         required, and initializing the global
     *         <code>sas_framework_timeout</code> timeout object.
     */
    public static StringBuffer getTimeoutScript(HttpServletRequest request, String url, int refreshInterval, String function, boolean dialog) {
        // A null url falls back to the refresh URL from ComponentPropertyManager. It is written
        // inside single quotes without escaping, so it must not contain a single quote.
        if (url == null) {
            ComponentPropertyManager cpm = ComponentPropertyManager.getInstance(request);
            url = cpm.getRefreshURL();
        }
        StringBuffer sb = new StringBuffer();
        sb.append("<script type=\"text/javascript\">\n"); // Don't localize the
        // javascript text
        sb.append("var sas_framework_timeout;\n");
        // A blank function means the default handler sas_framework_onTimeout is written here and
        // used. A supplied function is not defined here and must already exist on the page.
        if (null == function || function.trim().length() == 0) {
            function = "sas_framework_onTimeout()";
            sb.append("function sas_framework_onTimeout() {\n");
            // In a dialog, the handler calls the opener's own timeout handler when one exists and
            // closes the window. Without an opener it redirects to url when a url is set.
            if (dialog) {
                // the dialog closes when the client session exceeds the
                // RefreshInterval
                sb.append("  if (window.opener) { \n");
                sb.append("      if (typeof window.opener.sas_framework_onTimeout != 'undefined') {\n");
                sb.append("      \twindow.opener.sas_framework_onTimeout();\n");
                sb.append("      }\n");
                sb.append("      window.close();\n");
                sb.append("  }\n");
                if (url != null) {
                    sb.append("   else {\n");
                    sb.append("      \twindow.location.href = '" + url + "';\n");
                    sb.append("   }\n");
                }
            } else if (url != null) {
                sb.append("  window.location.href = '" + url + "';\n");
            }
            sb.append("}\n");
        }
        sb.append("function sas_framework_updateTimeout() {\n");
        sb.append("  self.clearTimeout(sas_framework_timeout);\n");
        // setTimeout takes milliseconds, so 1800 seconds becomes 1800000. The product is an int,
        // so the interval must stay at or below 2147483 seconds. The function string is evaluated
        // as code, so it must be a call such as "myFn()".
        sb.append("  sas_framework_timeout = self.setTimeout('" + function + "', " + refreshInterval * 1000 + ");\n");
        // Every update in a dialog also restarts the opener's timer, so the parent window does not
        // time out while the dialog is in use.
        if (dialog) {
            // reset opener's timeout
            sb.append("  if (window.opener) { \n");
            sb.append("      if (typeof window.opener.sas_framework_updateTimeout != 'undefined') {\n");
            sb.append("  \t\t\twindow.opener.sas_framework_updateTimeout();\n");
            sb.append("      }\n");
            sb.append("   }\n");
        }
        sb.append("}\n");
        // The timer starts as soon as the script runs.
        sb.append("sas_framework_updateTimeout();\n");
        sb.append("</script>\n");
        return sb;
    }

    /**
     * Write a <code>script</code> block defining the
     * <code>sas_framework_onTimeout</code> JavaScript function, if required,
     * and initializing the global <code>sas_framework_timeout</code> timeout
     * object.
     * 
     * @param request HttpServletRequest for this request being serviced.
     * @param out <code>Writer</code> object to which HTML is written
     * @param function the function name of a function to run before the window
     *            closes or not.<p>
     * @param dialog Whether we're writing a dialog or not.<p>
     * @throws IOException
     */
    public static void writeSessionTimeout(HttpServletRequest request, Writer out, String function, boolean dialog) throws IOException {
        PrintWriter writer = new PrintWriter(out);
        // get refresh interval, in seconds
        ComponentPropertyManager cpm = ComponentPropertyManager.getInstance(request);
        // The interval is in seconds; getTimeoutScript converts it to milliseconds.
        int refreshInterval = cpm.getRefreshInterval();
        StringBuffer sb = getTimeoutScript(request, cpm.getRefreshURL(), refreshInterval, function, dialog);
        writer.println(sb);
    }
}
