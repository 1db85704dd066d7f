/*
 * Shows each Video's video_title in a simple_list_item_1 row. getView lets ArrayAdapter inflate or
 * reuse the row, which is itself a TextView, and then replaces the toString text with the title.
 */
package com.meltelix.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meltelix.business.bean.Video;

import java.util.List;

/**
 * 课程的章节列表, 一行一个章节名
 */
public class ChapterAdapter extends ArrayAdapter<Video> {

	public ChapterAdapter(Context context, List<Video> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).video_title);
		return row;
	}
}
