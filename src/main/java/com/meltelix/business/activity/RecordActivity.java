/*
 * Shows the user's cash records, requesting entries 1 through 30 from a list endpoint. initView
 * attaches the adapter to the empty newsBeanList before initData runs. The success callback fills
 * that same list and calls notifyDataSetChanged, so rows appear without creating a new adapter.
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
import com.meltelix.business.adapter.RecordAdapter;
import com.meltelix.business.app.R;
import com.meltelix.business.bean.Record;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordActivity extends Activity{
	private RecordAdapter mAdapters;
	private ListView listView;
	List<Record>newsBeanList = new ArrayList<Record>();
	Record mRecord=new Record();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_item);
		initView();
		initData();
	}

	public void initView(){
		listView=(ListView) findViewById(R.id.listView_list);
		// Must come before initData so the callback has an adapter to notify.
		mAdapters = new RecordAdapter(this,newsBeanList);
		listView.setAdapter(mAdapters);
	}

	public void initData(){
		SharedPreferences shared =getSharedPreferences("info",MODE_PRIVATE);
		String true_id= shared.getString("user","");

		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", true_id);
		// starnum and endnum bound the request to the first 30 entries.
		params.addBodyParameter("starnum", "1");
		params.addBodyParameter("endnum", "30");
		HttpUtils http = new HttpUtils();
		http.send(
				HttpRequest.HttpMethod.POST,
				"http://api.server.example/api/v1/getCashList.jspx",
				params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(RecordActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonString = responseInfo.result;
						try {
							JSONObject jsonObject = new  JSONObject(jsonString);
							JSONArray	body = jsonObject.getJSONArray("body");
							if(body.length()==0){
								Toast.makeText(RecordActivity.this, "您还没有提现记录！", Toast.LENGTH_LONG).show();
								// Returning here skips the println below, so an empty reply is not
								// logged.
								return;
							}
							for (int i = 0; i < body.length(); i++) {
								// Each entry needs string keys bankname, createTime, money and
								// state; a missing key throws, leaving earlier rows in the list
								// but skipping the notify.
								JSONObject jo = body.getJSONObject(i);
								Record record = new Record();
								record.bank_name = jo.getString("bankname");
								record.bank_time = jo.getString("createTime");
								record.bank_num = jo.getString("money");
								record.bank_state = jo.getString("state");
								newsBeanList.add(record);
							}
							mAdapters.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after the try, so the raw reply is logged whether or not parsing
						// succeeded.
						System.out.println("++++++++++++++++"+jsonString);
					}
				});	
	}
	//返回按钮
	public void Back(View view){
		finish();
	}
}
