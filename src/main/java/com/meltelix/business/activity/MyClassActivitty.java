/*
 * Fetches the user's courses with a POST to AppConstants.getCourse, sending the user id stored
 * under user in the info preferences, and fills classList from the response's body array.
 * ClassAdapter reads classList directly, so the adapter set in onCreate shows the rows once
 * onSuccess calls notifyDataSetChanged. Tapping a row opens VideoActivity with that course's cid
 * as an extra.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.vitamio_demo.VideoActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltelix.business.api.AppConstants;
import com.meltelix.business.app.R;
import com.meltelix.business.bean.MyClasss;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程: 学习过的课程和已学章节数, 点击进入课程
 */
public class MyClassActivitty extends Activity {
	/**
	 * Shared by ClassAdapter and the click listener. It is filled only in onSuccess, so it stays
	 * empty until the response arrives.
	 */
	private List<MyClasss> classList = new ArrayList<MyClasss>();
	private ClassAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myclass_item);
		ListView listView = (ListView) findViewById(R.id.myclass_list);
		mAdapter = new ClassAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyClassActivitty.this, VideoActivity.class);
				intent.putExtra("cid", classList.get(position).getCid());
				startActivity(intent);
			}
		});
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", getSharedPreferences("info", MODE_PRIVATE).getString("user", ""));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConstants.getCourse, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// A JSONException on any item stops the loop and skips
							// notifyDataSetChanged, so rows added before the bad item sit in
							// classList without the list being told to refresh.
							JSONArray array = new JSONObject(responseInfo.result).getJSONArray("body");
							for (int i = 0; i < array.length(); i++) {
								JSONObject jo = array.getJSONObject(i);
								MyClasss myClass = new MyClasss();
								myClass.setT_class(jo.getString("courseName"));
								myClass.setT_num(jo.getString("num"));
								myClass.setCid(jo.getString("id"));
								classList.add(myClass);
							}
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Only request failures reach here. A response that arrives but cannot be
						// parsed fails inside onSuccess and shows no toast.
						Toast.makeText(MyClassActivitty.this, "请检查网络", Toast.LENGTH_SHORT).show();
					}
				});
	}

	public void Back(View view) {
		finish();
	}

	/**
	 * Reads the outer classList on every call instead of keeping a copy, so changes show once
	 * notifyDataSetChanged runs.
	 */
	private class ClassAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return classList.size();
		}

		@Override
		public Object getItem(int position) {
			return classList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row is inflated only when no recycled view is passed in. A recycled row is
				// reused, and both of its texts are overwritten.
				convertView = getLayoutInflater().inflate(R.layout.myclass_row, parent, false);
			}
			((TextView) convertView.findViewById(R.id.myclass_name)).setText(classList.get(position).getT_class());
			((TextView) convertView.findViewById(R.id.myclass_num)).setText("已学" + classList.get(position).getT_num() + "节");
			return convertView;
		}
	}
}
