/*
 * Looks up the user's invitation code with a POST to AppConstants.Mymember, sending the stored
 * user id, and shows the result in mymember_code. The response's success field picks the text: "1"
 * shows body, and any other value shows the server's message.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltelix.business.api.AppConstants;
import com.meltelix.business.app.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的邀请码
 */
public class MyMemberActivity extends Activity {
	private TextView code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymember_item);
		code = (TextView) findViewById(R.id.mymember_code);
		SharedPreferences shared = getSharedPreferences("info", MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", shared.getString("user", ""));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConstants.Mymember, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							// If success, body or message is absent, getString throws, and the
							// JSONException leaves the code view with its layout text.
							if (object.getString("success").equals("1")) {
								code.setText(object.getString("body"));
							} else {
								code.setText(object.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure shows a long toast, and the code view keeps its layout
						// text.
						Toast.makeText(MyMemberActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
					}
				});
	}

	public void Back(View view) {
		finish();
	}
}
