/*
 * Shows each Recent's today string in a simple_list_item_1 row. ArrayAdapter inflates or reuses
 * the TextView row, and getView then replaces its toString text with that field.
 */
package com.meltelix.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meltelix.business.bean.Recent;

import java.util.List;

/**
 * 最近学习, 一行一条 "日期:章节"
 */
public class RecentAdapter extends ArrayAdapter<Recent> {

	public RecentAdapter(Context context, List<Recent> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).today);
		return row;
	}
}
