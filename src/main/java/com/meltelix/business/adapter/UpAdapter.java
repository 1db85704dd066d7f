/*
 * ArrayAdapter inflates or recycles the fenlei_item row and puts toString into item_title. getView
 * then sets the title and description from the Fenlei and starts an async image load for its img
 * path.
 */
package com.meltelix.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.business.app.R;
import com.meltelix.business.bean.Fenlei;
import com.meltelix.business.utils.ImageLoader;

import java.util.List;

/**
 * 分类列表, 和一个分类的课程列表: 图片, 名称, 简介
 */
public class UpAdapter extends ArrayAdapter<Fenlei> {
	/**
	 * One loader per adapter. It keeps no cache, so each bind downloads the image again.
	 */
	private ImageLoader mImageLoader = new ImageLoader();

	public UpAdapter(Context context, List<Fenlei> list) {
		super(context, R.layout.fenlei_item, R.id.item_title, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		Fenlei fenlei = getItem(position);
		ImageView icon = (ImageView) row.findViewById(R.id.item_img);
		String url = "http://www.course-portal.example/" + fenlei.img;
		// Resetting to the placeholder and tagging the view with this row's URL before loading
		// keeps a recycled row from showing the previous item's image.
		icon.setImageResource(R.drawable.weichengg);
		icon.setTag(url);
		mImageLoader.showImageByAsyncTask(icon, url);
		((TextView) row.findViewById(R.id.item_title)).setText(fenlei.title);
		((TextView) row.findViewById(R.id.item_text)).setText(fenlei.context);
		return row;
	}
}
