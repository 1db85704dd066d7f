/*
 * Shows one course's name and description on the details screen. initData reads the "cid" extra
 * from the hosting activity's Intent and posts it as "courseid". On success, it writes each entry
 * of the JSON "body" array into the two TextViews.
 */
package com.meltelix.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltelix.business.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情
 * 
 */
public class DetailsFragment extends Fragment {
	private TextView tv_xiangqing, tv_content;
	private String courseName, courseContent, cid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.detail_item, container, false);
		// init must run first so that the TextViews exist when the callback writes to them.
		init(view);
		initData();
		return view;
	}

	public void init(View view) {
		tv_content = (TextView) view.findViewById(R.id.tv_xiangqing_content);
		tv_xiangqing = (TextView) view.findViewById(R.id.tv_xiangqing);
	}

	public void initData() {
		Intent intent = getActivity().getIntent();
		cid = intent.getStringExtra("cid");
		RequestParams params = new RequestParams();
		params.addBodyParameter("courseid", cid);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://www.courses.example/api/v1/getCourse.jspx", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonString = responseInfo.result;
						try {
							JSONObject object = new JSONObject(jsonString);
							// Every entry overwrites the same two views, so with several entries
							// the last one stays shown; an empty array leaves the layout's own
							// text.
							JSONArray jsonArray = object.getJSONArray("body");
							int length = jsonArray.length();
							for (int i = 0; i < length; i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								courseName = jsonObject.getString("courseName");
								courseContent = jsonObject.getString("courseContent");
								// Two full-width spaces prefix the description as a first-line
								// indent.
								tv_content.setText("　　"+courseContent);
								tv_xiangqing.setText(courseName);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
