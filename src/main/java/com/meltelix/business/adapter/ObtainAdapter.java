/*
 * Binds BusinessInstruction items into obtain_list_item rows showing the amount, creation time,
 * account type and business instruction. getView inflates a row only when no recycled view is
 * given. It caches the row's four TextViews in a ViewHolder stored as the view's tag, so later
 * binds skip findViewById and only rewrite the texts.
 */
package com.meltelix.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.app.R;
import com.meltelix.business.bean.BusinessInstruction;

import java.util.List;

/**
 * 积分明细: 金额, 时间, 类型, 业务说明
 */
public class ObtainAdapter extends BaseAdapter {
	/**
	 * The caller's list, kept by reference. getCount reads its current size, so the caller must
	 * call notifyDataSetChanged after changing it.
	 */
	private List<BusinessInstruction> mList;
	private LayoutInflater mInflater;

	public ObtainAdapter(Context context, List<BusinessInstruction> mList) {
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
		// The position serves as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.obtain_list_item, parent, false);
			viewHolder.amount = (TextView) convertView.findViewById(R.id.bt_amount);
			viewHolder.time = (TextView) convertView.findViewById(R.id.bt_createTime);
			viewHolder.type = (TextView) convertView.findViewById(R.id.accountType);
			viewHolder.instruction = (TextView) convertView.findViewById(R.id.bt_businessInstruction);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row carries the ViewHolder set when it was first inflated, and all four
			// texts are rewritten below, so none of the previous item's text remains.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BusinessInstruction item = mList.get(position);
		viewHolder.amount.setText(item.bt_amount);
		viewHolder.time.setText(item.bt_createTime);
		viewHolder.type.setText(item.accountType);
		viewHolder.instruction.setText(item.bt_businessInstruction);
		return convertView;
	}

	private class ViewHolder {
		TextView amount;
		TextView time;
		TextView type;
		TextView instruction;
	}
}
