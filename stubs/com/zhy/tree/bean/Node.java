package com.zhy.tree.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Node of the com.zhy tree-list library, which no registry serves: one node of the
 * tree that TreeListViewAdapter builds from the beans, with its depth and whether it is open.
 */
public class Node {
	int id;
	int pId;
	String name;
	int level;
	boolean expand;
	Node parent;
	List<Node> children = new ArrayList<Node>();

	Node(int id, int pId, String name) {
		this.id = id;
		this.pId = pId;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** 0 for a top node. */
	public int getLevel() {
		return level;
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	/** Shown when every node above it is open. */
	boolean isVisible() {
		return parent == null || parent.expand && parent.isVisible();
	}
}
