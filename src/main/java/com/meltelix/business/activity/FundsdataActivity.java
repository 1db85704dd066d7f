/*
 * Shows the agent's account funds in a horizontal list. onCreate finds the list view, then
 * initData posts the stored user id. Each element of the response's body array becomes a Srcoview
 * holding money and title, which is appended to newsBeanList, the list given to the
 * ScrollViewAdapter set on that view.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltelix.business.adapter.ScrollViewAdapter;
import com.meltelix.business.app.R;
import com.meltelix.business.bean.Srcoview;
import com.meltelix.business.weight.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理商资金
 * 
 *
 */
public class FundsdataActivity extends Activity {
	HorizontalListView listView;
	List<Srcoview> newsBeanList = new ArrayList<Srcoview>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fundsdata);
		init();
		initData();
	}

	public void init() {
		listView = (HorizontalListView) findViewById(R.id.testlistview);
	}

	public void initData() {
		SharedPreferences sharedPreferences = getSharedPreferences("info", MODE_PRIVATE);
		// A missing stored id is sent as an empty string; the request is still made.
		String true_id = sharedPreferences.getString("user", "");// 获取true_id
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", true_id);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.app-server.example/api/v1/getAccount.jspx", params,
				new RequestCallBack<String>() {

					
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(FundsdataActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonString = responseInfo.result;
						System.out.println("++++++++++++++++" + jsonString);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(jsonString);
							JSONArray array = jsonObject.getJSONArray("body");

							// An empty body array never sets an adapter, so the list stays empty;
							// a missing body or field jumps to the catch and is only logged.
							for (int i = 0; i < array.length(); i++) {
								JSONObject jso = array.getJSONObject(i);

								Srcoview itemEntity = new Srcoview();
								itemEntity.id_tv_money = jso.getString("money");
								itemEntity.id_tv_name = jso.getString("title");

								// Each pass builds a new adapter on the same newsBeanList and sets
								// it before adding that pass's item, so the adapter left in place
								// is the one from the last pass.
								ScrollViewAdapter adapter = new ScrollViewAdapter(
										FundsdataActivity.this, newsBeanList);
								listView.setAdapter(adapter);
								newsBeanList.add(itemEntity);

							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void Back(View view) {
		finish();
	}
}
