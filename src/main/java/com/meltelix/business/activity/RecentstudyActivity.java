/*
 * Loads the user's recent study records, asking for page 1 with 30 per page, and lists them. The
 * reply's "body" array holds date groups, each with a "dt" string and a "data" array, and every
 * data item becomes one row labelled with the date, a colon and its media subname. Rows are
 * appended to newsBeanList, and the request runs once from onCreate.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltelix.business.adapter.RecentAdapter;
import com.meltelix.business.app.R;
import com.meltelix.business.bean.Recent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentstudyActivity extends Activity {
	private ListView listView;
	Recent mRecent;
	/**
	 * Grows for the activity's lifetime; it is never cleared here.
	 */
	List<Recent>newsBeanList = new ArrayList<Recent>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recentstudy_item);
		initView();
		initData();

	}

	public void initView(){

		listView=(ListView) findViewById(R.id.chapter_lvs);
	}
	public void initData(){
		SharedPreferences shared =getSharedPreferences("info",MODE_PRIVATE);
		String true_id= shared.getString("user","");

		RequestParams params = new RequestParams();
		params.addBodyParameter("userid",true_id);
		// pagenum 1 and pagesize 30 limit the request to the first 30 records.
		params.addBodyParameter("pagenum","1");
		params.addBodyParameter("pagesize","30");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, 
				"http://api.server.example/api/v1/getMyRecordList.jspx", 
				params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(RecentstudyActivity.this, "请坚持网络", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {		
						String jsonString = responseInfo.result;
						JSONArray body;
						try {
							body = new JSONObject(jsonString).getJSONArray("body");
							// An empty body shows a toast and leaves the list with no adapter.
							if(body.length()==0){
								Toast.makeText(RecentstudyActivity.this, "您还没有学习！", Toast.LENGTH_LONG).show();
							}else{
								JSONObject jsonObject = new JSONObject(jsonString);
								JSONArray jsonBody = jsonObject.getJSONArray("body");
								for (int i = 0; i < jsonBody.length(); i++) {
									// opt returns the group at i, and the cast assumes every body
									// element is an object.
									JSONObject jsonObjectChildren = (JSONObject) jsonBody.opt(i);
									String dt = jsonObjectChildren.getString("dt");
									JSONArray data = jsonObjectChildren.getJSONArray("data");
									body.getJSONObject(i);
									for (int j = 0; j < data.length(); j++) {
										mRecent=new Recent();
										JSONObject jsonObjectData = (JSONObject) data.opt(j);
										String mediasubname = jsonObjectData.getString("mediasubname");
										// With dt "X" and mediasubname "Y", the row text is "X:Y".
										mRecent.today =dt+":"+mediasubname;
										newsBeanList.add(mRecent);
										// A new adapter over the whole list is attached for each
										// item, so after the loops the list shows every row added.
										RecentAdapter adapter = new RecentAdapter(RecentstudyActivity.this,newsBeanList);
										listView.setAdapter(adapter);

									}
								}
							}
						} catch ( JSONException e) {				
							// A missing "dt", "data" or "mediasubname" stops the loops here,
							// keeping the rows already shown.
							e.printStackTrace();
						}

					}
				});

	}
	//返回按钮
	public void Back(View view){
		finish();
	}

}
