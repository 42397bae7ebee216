package com.ralnoro.servlet.tbeans.tableview.rpf.html;

import com.ralnoro.rpf.ActionInterface;

import java.util.Map;

/**
 * An action that styles a cell. Its attributes map style keys to values: CLASSID names the
 * style class, any other key (COLOR, TEXT-DECORATION, ...) is a style property.
 */
public class StyleAction implements ActionInterface
{
    private Map actionAttributes;

    public StyleAction( Map actionAttributes )
    {
        this.actionAttributes = actionAttributes;
    }

    public Map getActionAttributes()
    {
        return actionAttributes;
    }
}
