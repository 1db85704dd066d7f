/*
 * Binds Srcoview items into scrollview_item rows, each showing a name and an amount. getView
 * creates a row and its ViewHolder only when no recycled view is given, and otherwise reads the
 * holder from the view's tag. It then writes both fields from the item at that position.
 */
package com.meltelix.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.app.R;
import com.meltelix.business.bean.Srcoview;

import java.util.List;

/**
 * 代理商资金: 每一项是名称和金额
 */
public class ScrollViewAdapter extends BaseAdapter {
	/**
	 * The caller's list, not copied. getCount and getView read it live, so a change needs
	 * notifyDataSetChanged to show.
	 */
	private List<Srcoview> mList;
	private LayoutInflater mInflater;

	public ScrollViewAdapter(Context context, List<Srcoview> mList) {
		mInflater = LayoutInflater.from(context);
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.scrollview_item, parent, false);
			viewHolder.name = (TextView) convertView.findViewById(R.id.id_tv_name);
			viewHolder.money = (TextView) convertView.findViewById(R.id.id_tv_money);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both fields are rewritten on every bind, so a recycled row shows only the current item.
		viewHolder.name.setText(mList.get(position).id_tv_name);
		viewHolder.money.setText(mList.get(position).id_tv_money);
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView money;
	}
}
