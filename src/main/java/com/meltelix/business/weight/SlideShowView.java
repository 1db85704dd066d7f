/*
 * Banner slideshow: the constructor adds one full-size stretched ImageView and sends a POST to the
 * Banner address. On success, each entry's img path is joined to a fixed server prefix and added
 * to imageUrls, the first picture is shown, and nextImage is posted. nextImage then advances
 * currentItem round the list every five seconds, shows that picture and posts itself again. A
 * failed request or an empty list leaves no picture set and starts no rotation.
 */
package com.meltelix.business.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltelix.business.api.AppConstants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页顶部的轮播图: 从Banner接口取图片, 一次显示一张, 每隔几秒换下一张; 没有图片时保留背景
 */
public class SlideShowView extends FrameLayout {
	/** 每张图片停留的时间 */
	private static final int TIME_INTERVAL = 5000;
	private List<String> imageUrls = new ArrayList<String>();
	private int currentItem = 0;
	private ImageView imageView;

	private Runnable nextImage = new Runnable() {

		@Override
		public void run() {
			// Modulo wraps the index, so with three URLs it goes 1, 2, 0, 1. The runnable is only
			// posted once the list has an entry and the list only grows, so the size is not zero
			// here.
			currentItem = (currentItem + 1) % imageUrls.size();
			ImageLoader.getInstance().displayImage(imageUrls.get(currentItem), imageView);
			postDelayed(this, TIME_INTERVAL);
		}
	};

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		initData();
	}

	private void initData() {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConstants.Banner,
				new RequestParams(), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							JSONArray jsonArray = object.getJSONArray("body");
							for (int i = 0; i < jsonArray.length(); i++) {
								imageUrls.add("http://www.course-portal.example/"
										+ jsonArray.getJSONObject(i).getString("img"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// A JSONException partway through keeps the URLs already added, and those
						// are still shown and rotated.
						if (!imageUrls.isEmpty()) {
							ImageLoader.getInstance().displayImage(imageUrls.get(0), imageView);
							postDelayed(nextImage, TIME_INTERVAL);
						}
					}
				});
	}
}
