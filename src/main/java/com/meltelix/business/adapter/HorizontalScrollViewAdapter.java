/*
 * Supplies list rows that each show a Liebiao entry's title and an image loaded asynchronously
 * from a server path built from its imgIcon. getView reuses recycled row views through a
 * ViewHolder stored as the view's tag. For each row it sets a placeholder image, tags the
 * ImageView with the full image URL, and asks ImageLoader to load that URL into it.
 */
package com.meltelix.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.business.app.R;
import com.meltelix.business.bean.Liebiao;
import com.meltelix.business.utils.ImageLoader;

import java.util.List;

public class HorizontalScrollViewAdapter extends BaseAdapter
{
	/**
	 * Held by reference, not copied. getCount, getItem and getView all read it, so the list passed
	 * in must not be null.
	 */
	private List<Liebiao> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	 private ImageLoader mImageLoader;

	public HorizontalScrollViewAdapter(Context context, List<Liebiao> mList)
	{
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mList = mList;
		  mImageLoader = new ImageLoader();
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so an item's id changes if the list is reordered or
		// items are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// A non-null convertView is a recycled row whose tag already holds the ViewHolder created
		// in this branch.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.liebia_item, null,false);
			viewHolder.mImg = (ImageView) convertView.findViewById(R.id.AFBS);
			viewHolder.mName  = (TextView) convertView.findViewById(R.id.text_AFBS);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The placeholder is set first so a recycled row does not keep showing the previous item's
		// image while the new one loads.
		viewHolder.mImg.setImageResource(R.drawable.weichengg);
		String url = mList.get(position).imgIcon;
		// The same string is stored as the tag and passed to the loader, so the view carries the
		// URL it was last bound to.
		viewHolder.mImg.setTag("http://www.course-portal.example/"+url);
        mImageLoader.showImageByAsyncTask(viewHolder.mImg, "http://www.course-portal.example/"+url);
		viewHolder.mName.setText(mList.get(position).title);
		return convertView;
	}

	private class ViewHolder
	{
		ImageView mImg;
		TextView mName;
		
	}

}
