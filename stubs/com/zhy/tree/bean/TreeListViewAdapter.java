package com.zhy.tree.bean;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zhy.bean.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TreeListViewAdapter of the com.zhy tree-list library, which no registry serves:
 * turns (id, parent id, label) beans into a tree, lists the nodes whose parents are all open
 * (top nodes first, each followed by its children), opens or closes a node when its row is
 * tapped and then tells the listener. A node starts open when its depth is below the given
 * expand level. Subclasses draw one node's row.
 */
public abstract class TreeListViewAdapter extends BaseAdapter {

	public interface OnTreeNodeClickListener {
		void onClick(Node node, int position);
	}

	protected Context mContext;
	/** Every node, each followed by its children. */
	private List<Node> mAllNodes = new ArrayList<Node>();
	/** The nodes shown. */
	private List<Node> mNodes = new ArrayList<Node>();
	private OnTreeNodeClickListener mListener;

	public TreeListViewAdapter(ListView tree, Context context, List<? extends Bean> datas,
			int defaultExpandLevel) {
		mContext = context;
		List<Node> nodes = new ArrayList<Node>();
		for (Bean bean : datas) {
			nodes.add(new Node(bean.getId(), bean.getpId(), bean.getLabel()));
		}
		for (Node node : nodes) {
			for (Node other : nodes) {
				if (other != node && other.id == node.pId) {
					node.parent = other;
					other.children.add(node);
					break;
				}
			}
		}
		for (Node node : nodes) {
			if (node.parent == null) {
				add(node, 0, defaultExpandLevel);
			}
		}
		showOpenNodes();
		tree.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Node node = mNodes.get(position);
				if (!node.isLeaf()) {
					node.expand = !node.expand;
					showOpenNodes();
					notifyDataSetChanged();
				}
				if (mListener != null) {
					mListener.onClick(node, position);
				}
			}
		});
	}

	private void add(Node node, int level, int expandLevel) {
		node.level = level;
		node.expand = level < expandLevel;
		mAllNodes.add(node);
		for (Node child : node.children) {
			add(child, level + 1, expandLevel);
		}
	}

	private void showOpenNodes() {
		mNodes.clear();
		for (Node node : mAllNodes) {
			if (node.isVisible()) {
				mNodes.add(node);
			}
		}
	}

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
