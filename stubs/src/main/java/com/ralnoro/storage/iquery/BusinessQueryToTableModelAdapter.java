/*
 * Stand-in for the maker's storage library (com.ralnoro.storage.iquery), which is not available
 * here: the table model over a business query's results. No query engine runs here, so the
 * model holds what it is given and has a column for each selected item but no rows.
 */
package com.ralnoro.storage.iquery;

import com.ralnoro.iquery.dataretrieval.QueryConnectorInterface;
import com.ralnoro.iquery.dataretrieval.RetrievalPolicy;
import com.ralnoro.iquery.intelligentquery.BusinessQueryProviderInterface;
import com.ralnoro.iquery.metadata.business.BusinessQuery;
import com.ralnoro.iquery.metadata.business.SelectedItem;
import com.ralnoro.table.FormattedInterface;

import javax.swing.table.AbstractTableModel;

public class BusinessQueryToTableModelAdapter extends AbstractTableModel
		implements BusinessQueryProviderInterface, FormattedInterface {

	private BusinessQuery query;
	private QueryConnectorInterface queryConnector;
	private RetrievalPolicy retrievalPolicy;
	private boolean dualResultSets;
	private boolean formattedDataReturned = true;

	public BusinessQueryToTableModelAdapter(BusinessQuery query, QueryConnectorInterface queryConnector,
			RetrievalPolicy retrievalPolicy, boolean dualResultSets) {
		this.query = query;
		this.queryConnector = queryConnector;
		this.retrievalPolicy = retrievalPolicy;
		this.dualResultSets = dualResultSets;
	}

	public BusinessQuery getBusinessQuery() {
		return query;
	}

	public QueryConnectorInterface getQueryConnector() {
		return queryConnector;
	}

	public RetrievalPolicy getRetrievalPolicy() {
		return retrievalPolicy;
	}

	public boolean isDualResultSets() {
		return dualResultSets;
	}

	public void setFormattedDataReturned(boolean formatted) {
		formattedDataReturned = formatted;
	}

	public boolean isFormattedDataUsed() {
		return formattedDataReturned;
	}

	public int getRowCount() {
		return 0;
	}

	public int getColumnCount() {
		return query.getSelectedItems().size();
	}

	public String getColumnName(int column) {
		return ((SelectedItem) query.getSelectedItems().get(column)).getItem().getIntraModelID();
	}

	public Object getValueAt(int row, int column) {
		throw new IndexOutOfBoundsException("row " + row);
	}

	public Object getUnformattedValueAt(int row, int column) {
		throw new IndexOutOfBoundsException("row " + row);
	}

	public Class getUnformattedColumnClass(int column) {
		return Object.class;
	}

	public String getFormat(int column) {
		return null;
	}
}
