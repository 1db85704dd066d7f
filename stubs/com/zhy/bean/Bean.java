package com.zhy.bean;

/**
 * Stand-in for Bean of the com.zhy tree-list library, which no registry serves: one row of a
 * tree, written from its callers: its id, its parent's id (0 for a top row) and its label.
 */
public class Bean {
	private int id;
	private int pId;
	private String label;

	public Bean(int id, int pId, String label) {
		this.id = id;
		this.pId = pId;
		this.label = label;
	}

	public int getId() {
		return id;
	}

	public int getpId() {
		return pId;
	}

	public String getLabel() {
		return label;
	}
}
