/*
 * Binds NewsBean items into news_item rows. ArrayAdapter inflates or recycles the row and puts the
 * item's toString into item_title. getView then overwrites the title, sets the description and
 * play count, and starts an async image load.
 */
package com.meltelix.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.business.app.R;
import com.meltelix.business.bean.NewsBean;
import com.meltelix.business.utils.ImageLoader;

import java.util.List;

/**
 * 首页课程列表: 图片, 课程名, 简介, 播放次数
 */
public class NewsAdapter extends ArrayAdapter<NewsBean> {
	private ImageLoader mImageLoader = new ImageLoader();

	public NewsAdapter(Context context, List<NewsBean> list) {
		super(context, R.layout.news_item, R.id.item_title, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		NewsBean bean = getItem(position);
		ImageView icon = (ImageView) row.findViewById(R.id.item_img);
		// newsIconUrl is appended to a fixed host prefix, so it must be a relative path.
		String url = "http://www.course-portal.example/" + bean.newsIconUrl;
		// The placeholder and the new tag are set before loading. A recycled row therefore never
		// keeps the previous item's image, and ImageLoader drops an older download whose URL no
		// longer matches the tag.
		icon.setImageResource(R.drawable.weichengg);
		icon.setTag(url);
		mImageLoader.showImageByAsyncTask(icon, url);
		((TextView) row.findViewById(R.id.item_title)).setText(bean.newsTitle);
		((TextView) row.findViewById(R.id.item_text)).setText(bean.newsContent);
		((TextView) row.findViewById(R.id.item_num)).setText(bean.newsNum + "次播放");
		return row;
	}
}
