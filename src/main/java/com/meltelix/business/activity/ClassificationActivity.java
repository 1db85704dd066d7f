/*
 * Loads the course categories with a POST to AppConstants.fenlei that sends categoryid 0, turns
 * each element of the response's body array into a Fenlei, and shows them through an UpAdapter. A
 * tap reads the Fenlei at that position from newsBeanList and passes its cid and title to
 * UpActivty as the cid and category extras. The click handler and the adapter share newsBeanList,
 * so tapped positions line up with rows only because the adapter is built over that same list.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltelix.business.adapter.UpAdapter;
import com.meltelix.business.api.AppConstants;
import com.meltelix.business.app.R;
import com.meltelix.business.bean.Fenlei;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程分类: 点一个分类打开它的课程列表 (UpActivty)
 */
public class ClassificationActivity extends Activity {
	private ListView mListView;
	List<Fenlei> newsBeanList = new ArrayList<Fenlei>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.up);
		((TextView) findViewById(R.id.tv_upup)).setText("课程分类");
		mListView = (ListView) findViewById(R.id.expert_consultation_list_up);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Fenlei fenlei = newsBeanList.get(position);
				Intent intent = new Intent(ClassificationActivity.this, UpActivty.class);
				intent.putExtra("cid", fenlei.getCid());
				intent.putExtra("category", fenlei.title);
				startActivity(intent);
			}
		});
		initData();
	}

	public void initData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("categoryid", "0");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConstants.fenlei, params,
				new RequestCallBack<String>() {
					// A failed request leaves the list empty and shows the user no message.
					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// A missing body, img, name, state or id key throws JSONException and
							// stops the loop. Items already added stay in newsBeanList, but
							// setAdapter is skipped, so nothing is shown.
							JSONArray jsonArray = new JSONObject(responseInfo.result).getJSONArray("body");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								Fenlei fenlei = new Fenlei();
								fenlei.img = jsonObject.getString("img");
								fenlei.title = jsonObject.getString("name");
								fenlei.context = jsonObject.getString("state");
								fenlei.cid = jsonObject.getString("id");
								newsBeanList.add(fenlei);
							}
							// Each load sets a new adapter over the shared list, so a second call
							// to initData would append to newsBeanList and show every category
							// twice.
							mListView.setAdapter(new UpAdapter(ClassificationActivity.this, newsBeanList));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void Back(View view) {
		finish();
	}
}
