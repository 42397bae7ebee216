package com.ralnoro.servlet.tbeans.tableview.rpf.html;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.servlet.tbeans.BaseTransformation;
import com.ralnoro.servlet.tbeans.TransformationInterface;
import com.ralnoro.servlet.tbeans.tableview.AbstractBaseTableView;
import com.ralnoro.servlet.tbeans.tableview.TableCellContentsRenderer;
import com.ralnoro.servlet.tbeans.tableview.html.CellContentsLabelRenderer;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * The contents of a cell made of a left component, the centre (the replacement component, or
 * the value's label when there is none) and a right component. The render position says which
 * of them are written: 1 the left, 2 the right, 3 the centre, 4 all three in one.
 */
public class CompositeCellContentsRenderer extends BaseTransformation implements TableCellContentsRenderer
{
    private BaseTransformation leftComponent;
    private BaseTransformation rightComponent;
    private BaseTransformation replacementComponent;
    private int renderPosition = 4;
    private boolean renderForExcel = false;
    private CellContentsLabelRenderer valueLabel = new CellContentsLabelRenderer();

    public BaseTransformation getLeftComponent()
    {
        return leftComponent;
    }

    public void setLeftComponent( BaseTransformation leftComponent )
    {
        this.leftComponent = leftComponent;
    }

    public BaseTransformation getRightComponent()
    {
        return rightComponent;
    }

    public void setRightComponent( BaseTransformation rightComponent )
    {
        this.rightComponent = rightComponent;
    }

    public BaseTransformation getReplacementComponent()
    {
        return replacementComponent;
    }

    public void setReplacementComponent( BaseTransformation replacementComponent )
    {
        this.replacementComponent = replacementComponent;
    }

    public int getRenderPosition()
    {
        return renderPosition;
    }

    public void setRenderPosition( int renderPosition )
    {
        this.renderPosition = renderPosition;
    }

    /**
     * While on, images are written with full URLs, so that Excel finds them.
     */
    public void setRenderForExcel( boolean renderForExcel )
    {
        this.renderForExcel = renderForExcel;
    }

    /**
     * The component at the render position: the left one for 1, the right one for 2, the
     * replacement for 3 and 4.
     */
    public BaseTransformation getCurrentComponent()
    {
        switch ( renderPosition ) {
            case 1: return leftComponent;
            case 2: return rightComponent;
            default: return replacementComponent;
        }
    }

    /**
     * Drops the components and goes back to writing all in one.
     */
    public void reset()
    {
        leftComponent = null;
        rightComponent = null;
        replacementComponent = null;
        renderPosition = 4;
    }

    public TransformationInterface getCellContentsRendererComponent( AbstractBaseTableView tableView,
            Object value, ActionList actions )
    {
        valueLabel.getCellContentsRendererComponent( tableView, value, actions );
        return this;
    }

    public void write( PrintWriter out ) throws IOException
    {
        if ( renderPosition == 1 || renderPosition == 4 ) {
            writeComponent( out, leftComponent );
        }
        if ( renderPosition == 3 || renderPosition == 4 ) {
            writeComponent( out, replacementComponent != null ? replacementComponent : valueLabel );
        }
        if ( renderPosition == 2 || renderPosition == 4 ) {
            writeComponent( out, rightComponent );
        }
    }

    private void writeComponent( PrintWriter out, BaseTransformation component ) throws IOException
    {
        if ( component != null ) {
            component.setRequest( getRequest() );
            component.setResponse( getResponse() );
            component.setLocale( getLocale() );
            if ( component instanceof ImageAction ) {
                ( (ImageAction) component ).setAbsoluteURL( renderForExcel );
            }
            component.write( out );
        }
    }
}
