/*
 * Sends a new nickname on each button press as a POST to AppConstants.nickname, with the stored
 * user id and the trimmed text. The server's message is toasted whatever the outcome. The screen
 * closes only when success is "1", so a rejected name leaves the user on the form to edit it.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * 修改昵称
 */
public class NickNameActivity extends Activity {
	private EditText editText;
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nickname_item);
		editText = (EditText) findViewById(R.id.nickname_et);
		button = (Button) findViewById(R.id.nickname_bt);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user id is read from preferences on each press, not cached in onCreate.
				String true_id = getSharedPreferences("info", MODE_PRIVATE)
						.getString("user", "");
				RequestParams params = new RequestParams();
				params.addBodyParameter("userid", true_id);
				// Trimming runs before sending, so a name of only spaces goes out as an empty
				// string. The client does no other check.
				params.addBodyParameter("aliasname", editText.getText().toString().trim());
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.POST, AppConstants.nickname,
						params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									JSONObject jsonObject = new JSONObject(responseInfo.result);
									String message = jsonObject.getString("message");
									String success = jsonObject.getString("success");
									// The toast is shown before finish, so the message still
									// appears when the screen closes.
									Toast.makeText(NickNameActivity.this, message,
											Toast.LENGTH_SHORT).show();
									if (success.equals("1")) {
										finish();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								Toast.makeText(NickNameActivity.this, "请检查网络",
										Toast.LENGTH_SHORT).show();
							}
						});
			}
		});
	}

	public void Back(View view) {
		finish();
	}
}
