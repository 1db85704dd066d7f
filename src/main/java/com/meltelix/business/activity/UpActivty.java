/*
 * Lists the entries of one category chosen by the caller and opens a video screen for a tapped
 * entry. onCreate builds the views before fetching, because initData writes the heading into up
 * and the reply handler fills mListView. The POST reply is parsed into Fenlei objects in
 * newsBeanList, which the adapter shows and the click handler reads by position.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.meltelix.business.adapter.UpAdapter;
import com.meltelix.business.app.R;
import com.meltelix.business.bean.Fenlei;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpActivty extends Activity {

	private TextView up;

	private ListView mListView;
	private String cid;
	String category;

	/**
	 * Shared by the reply callback, which appends to it, and the click handler, which indexes it;
	 * its order is the row order.
	 */
	List<Fenlei> newsBeanList = new ArrayList<Fenlei>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.up);
		initView();
		initData();
	}

	public void initView() {
		mListView = (ListView) findViewById(R.id.expert_consultation_list_up);
		up = (TextView) findViewById(R.id.tv_upup);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position maps straight into newsBeanList because the adapter is built over this
				// same list; only cid goes on to the video screen, under key "cid".
				Fenlei fenlei = newsBeanList.get(position);
				Intent intent = new Intent(UpActivty.this,VideoActivity.class);
				
				intent.putExtra("cid", fenlei.getCid());
				
				startActivity(intent);
				
			}
		});
	}

	public void initData() {
		RequestParams params = new RequestParams();
		
		Intent intent = getIntent();
		// cid selects the category on the server; category is only shown as the heading.
		cid = intent.getStringExtra("cid");
		category = intent.getStringExtra("category");
		up.setText(category);
		
		params.addBodyParameter("categoryid",cid);
		// Only the first page is requested, with page size 100; no later page is fetched.
		params.addBodyParameter("pagenum", "1");
		params.addBodyParameter("pagesize", "100");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://www.appserver.example//api/v1/getCategoryById.jspx", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(UpActivty.this, "请检查网络", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						JSONArray jsonArray = null;
						String jsonString = responseInfo.result;
						try {
							// Expects an object whose "body" array holds items with img, name,
							// state and id; a missing key throws JSONException, which ends the
							// loop but keeps items already added.
							jsonArray = new JSONObject(jsonString).getJSONArray("body");
							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject jsonObject = jsonArray
										.getJSONObject(i);

								Fenlei newsbean = new Fenlei();

								newsbean.img = jsonObject.getString("img");
								newsbean.title = jsonObject.getString("name");
								newsbean.context = jsonObject.getString("state");
								
								newsbean.cid = jsonObject.getString("id");
								

								newsBeanList.add(newsbean);
								
								UpAdapter Adapter = new UpAdapter(UpActivty.this,
										newsBeanList);
								mListView.setAdapter(Adapter);									
							}
						} catch (JSONException e) {

							e.printStackTrace();
						}

					}

				});
	}

	public void Back(View v) {
		finish();

	}
}
