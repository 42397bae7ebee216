package com.ralnoro.servlet.tbeans.tableview.rpf.html;

import com.ralnoro.rpf.ActionInterface;
import com.ralnoro.servlet.tbeans.BaseTransformation;
import com.ralnoro.servlet.tbeans.tableview.rpf.ActionLocation;
import com.ralnoro.servlet.tbeans.tableview.rpf.LocationInterface;
import com.ralnoro.util.Strings;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * An action that places an image in a cell, left or right of the value or in place of it.
 */
public class ImageAction extends BaseTransformation implements ActionInterface, LocationInterface
{
    private String imageURL;
    private String alternateText;
    private ActionLocation location;
    private boolean absoluteURL = false;

    public ImageAction( String imageURL, String alternateText, ActionLocation location )
    {
        this.imageURL = imageURL;
        this.alternateText = alternateText;
        this.location = location;
    }

    public ActionLocation getLocation()
    {
        return location;
    }

    /**
     * Whether a server path ("/…") is written as a full URL, for a file read away from the
     * server such as an Excel export.
     */
    public void setAbsoluteURL( boolean absoluteURL )
    {
        this.absoluteURL = absoluteURL;
    }

    public void write( PrintWriter out ) throws IOException
    {
        String src = imageURL;
        HttpServletRequest request = getRequest();
        if ( absoluteURL && request != null && src.startsWith( "/" ) ) {
            src = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + src;
        }
        out.print( "<img src=\"" + Strings.quoteForXML( src ) + "\" alt=\""
                + ( alternateText == null ? "" : Strings.quoteForXML( alternateText ) ) + "\">" );
    }
}
