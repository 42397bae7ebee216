package com.ralnoro.servlet.tbeans.tableview.html;

import com.ralnoro.servlet.tbeans.StyleInfo;
import com.ralnoro.servlet.tbeans.StyleInterface;

import java.io.PrintWriter;
import java.util.Locale;

/**
 * A table cell of an HTML table view: the td tag with the cell's style, width, row span and
 * custom attributes. A cell renderer is one such cell, written once for each cell of the table.
 */
public class BaseTableCell implements StyleInterface
{
    private String id;
    private Locale locale;
    private StyleInfo styleInfo = new StyleInfo();
    private String customAttributes;
    private int width = 0;
    private int rowSpan = 1;

    public String getId()
    {
        return id;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    /**
     * The locale the cell's contents are written in, null until set.
     */
    public Locale getLocale()
    {
        return locale;
    }

    public void setLocale( Locale locale )
    {
        this.locale = locale;
    }

    public StyleInfo getStyleInfo()
    {
        return styleInfo;
    }

    public void setStyleInfo( StyleInfo styleInfo )
    {
        this.styleInfo = styleInfo;
    }

    /**
     * Attributes written as they stand into the td tag, after its style.
     */
    public String getCustomAttributes()
    {
        return customAttributes;
    }

    public void setCustomAttributes( String customAttributes )
    {
        this.customAttributes = customAttributes;
    }

    /**
     * The width attribute of the cell; 0 or less writes none.
     */
    public int getWidth()
    {
        return width;
    }

    public void setWidth( int width )
    {
        this.width = width;
    }

    /**
     * The rows the cell spans; 1 or less writes no rowspan attribute.
     */
    public int getRowSpan()
    {
        return rowSpan;
    }

    public void setRowSpan( int rowSpan )
    {
        this.rowSpan = rowSpan;
    }

    /**
     * Writes the td begin tag, for example
     * <code>&lt;td class="c" style="color:red" width="45" rowspan="2" x:str&gt;</code>.
     */
    public void writeBeginCell( PrintWriter out )
    {
        out.print( "<td" );
        if ( styleInfo != null ) {
            out.print( styleInfo.getAttributes() );
        }
        if ( width > 0 ) {
            out.print( " width=\"" + width + "\"" );
        }
        if ( rowSpan > 1 ) {
            out.print( " rowspan=\"" + rowSpan + "\"" );
        }
        if ( customAttributes != null && customAttributes.trim().length() > 0 ) {
            if ( !Character.isWhitespace( customAttributes.charAt( 0 ) ) ) {
                out.print( " " );
            }
            out.print( customAttributes );
        }
        out.print( ">" );
    }

    public void writeEndCell( PrintWriter out )
    {
        out.print( "</td>" );
    }
}
