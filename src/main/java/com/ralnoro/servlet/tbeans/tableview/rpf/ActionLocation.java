package com.ralnoro.servlet.tbeans.tableview.rpf;

/**
 * Where an action's component stands in a cell: left or right of the value, or in place of it.
 * The locations are compared by identity.
 */
public class ActionLocation
{
    public static final ActionLocation LEFT = new ActionLocation( "left" );
    public static final ActionLocation RIGHT = new ActionLocation( "right" );
    public static final ActionLocation REPLACE = new ActionLocation( "replace" );

    private String name;

    private ActionLocation( String name )
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
