/*
 * Stand-in for the maker's query engine (com.ralnoro.iquery), which is not available here:
 * a data item of a business model.
 */
package com.ralnoro.iquery.metadata.business;

public class DataItem {

	private String intraModelID;
	private StructureOfDataItem structure;
	private DataItemActionType usage;
	private int expressionType;

	public DataItem(String intraModelID, StructureOfDataItem structure, DataItemActionType usage, int expressionType) {
		this.intraModelID = intraModelID;
		this.structure = structure;
		this.usage = usage;
		this.expressionType = expressionType;
	}

	public String getIntraModelID() {
		return intraModelID;
	}

	public StructureOfDataItem getStructure() {
		return structure;
	}

	public DataItemActionType getUsage() {
		return usage;
	}

	/**
	 * The type of the item's expression, whatever format is forced on it.
	 */
	public int getExpressionTypeIgnoringFormattingForced() {
		return expressionType;
	}
}
