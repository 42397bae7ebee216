package com.ralnoro.servlet.tbeans.tableview.rpf;

/**
 * An action whose component has a place in the cell.
 */
public interface LocationInterface
{
    public ActionLocation getLocation();
}
