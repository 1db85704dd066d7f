/*
 * Binds Record items into record_list_item rows with bank name, time, amount and state. A row is
 * inflated only when ListView passes no recycled view; its four TextViews are looked up once and
 * kept in a ViewHolder on the view's tag. Each bind overwrites all four, so no text from an
 * earlier record remains.
 */
package com.meltelix.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.app.R;
import com.meltelix.business.bean.Record;

import java.util.List;

/**
 * 提现记录: 银行, 时间, 金额, 状态
 */
public class RecordAdapter extends BaseAdapter {
	/**
	 * The caller's list, kept by reference. getCount reads its current size, so the caller must
	 * call notifyDataSetChanged after changing it.
	 */
	private List<Record> mList;
	private LayoutInflater mInflater;

	public RecordAdapter(Context context, List<Record> mList) {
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
		// The position serves as the id, so ids shift when records are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.record_list_item, parent, false);
			viewHolder.name = (TextView) convertView.findViewById(R.id.bank_name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.bank_time);
			viewHolder.num = (TextView) convertView.findViewById(R.id.bank_num);
			viewHolder.state = (TextView) convertView.findViewById(R.id.bank_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Record record = mList.get(position);
		viewHolder.name.setText(record.bank_name);
		viewHolder.time.setText(record.bank_time);
		viewHolder.num.setText(record.bank_num);
		viewHolder.state.setText(record.bank_state);
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView time;
		TextView num;
		TextView state;
	}
}
