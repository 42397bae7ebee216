package com.ralnoro.servlet.tbeans.tableview.rpf.html;

import com.ralnoro.rpf.ActionInterface;
import com.ralnoro.servlet.tbeans.html.Label;
import com.ralnoro.servlet.tbeans.tableview.rpf.ActionLocation;
import com.ralnoro.servlet.tbeans.tableview.rpf.LocationInterface;

/**
 * An action that places a text in a cell, left or right of the value or in place of it.
 */
public class TextAction extends Label implements ActionInterface, LocationInterface
{
    private ActionLocation location;

    public TextAction( String text, ActionLocation location )
    {
        setText( text );
        this.location = location;
    }

    public ActionLocation getLocation()
    {
        return location;
    }
}
