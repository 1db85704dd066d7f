package com.zhy.tree_view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.bean.Bean;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.List;

/**
 * Stand-in for SimpleTreeAdapter of the com.zhy tree-list library, which no registry serves:
 * one text row a node, its label indented by the node's depth.
 */
public class SimpleTreeAdapter<T extends Bean> extends TreeListViewAdapter {

	public SimpleTreeAdapter(ListView tree, Context context, List<T> datas,
			int defaultExpandLevel) {
		super(tree, context, datas, defaultExpandLevel);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView == null ? new TextView(mContext) : (TextView) convertView;
		Node node = (Node) getItem(position);
		int indent = (int) (24 * mContext.getResources().getDisplayMetrics().density);
		row.setPadding(indent * (node.getLevel() + 1), indent / 2, indent / 2, indent / 2);
		row.setText(node.getName());
		return row;
	}
}
