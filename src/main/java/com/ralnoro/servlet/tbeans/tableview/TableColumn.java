package com.ralnoro.servlet.tbeans.tableview;

/**
 * A column of a table view: the index of the model column it shows and the identifier of that
 * column in the model's query.
 */
public class TableColumn
{
    private int modelIndex;
    private Object uniqueModelIdentifier;

    public TableColumn( int modelIndex )
    {
        this( modelIndex, null );
    }

    public TableColumn( int modelIndex, Object uniqueModelIdentifier )
    {
        this.modelIndex = modelIndex;
        this.uniqueModelIdentifier = uniqueModelIdentifier;
    }

    /**
     * The zero-based index of the model column shown.
     */
    public int getModelIndex()
    {
        return modelIndex;
    }

    /**
     * The identifier of the column in the model, null when it has none.
     */
    public Object getUniqueModelIdentifier()
    {
        return uniqueModelIdentifier;
    }
}
