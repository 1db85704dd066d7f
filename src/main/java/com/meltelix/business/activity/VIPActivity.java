/*
 * Checks a typed ID with the server and, on approval, opens MemberActivity for it. A button tap
 * trims the field, refuses empty input with a toast, then posts the text as studentid; the
 * asynchronous reply decides between starting MemberActivity and showing the server's message.
 * username carries the trimmed ID from the tap to the reply.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltelix.business.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VIPActivity extends Activity implements OnClickListener {

	private Button bt_num;
	private EditText num;
	private String username;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_item);
		num = (EditText) findViewById(R.id.modify_denglu_num);
		bt_num = (Button) findViewById(R.id.modify_bt_xiugai_num);
		// The field also gets this listener, but onClick handles only the button id, so taps on
		// the field fall through the switch.
		num.setOnClickListener(this);
		bt_num.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_bt_xiugai_num:

			// Trimmed: "  " becomes empty and is refused below; " 42 " is kept as "42".
			username = num.getText().toString().trim();
			if (username==null||username.length()<1) {

				Toast.makeText(this, "对不起，用户名不能为空", Toast.LENGTH_LONG)
						.show();

			} else {

				username = num.getText().toString().trim();
				RequestParams params = new RequestParams();
				
				// Sends the field text as typed, not the trimmed username, so surrounding spaces
				// reach the server.
				params.addBodyParameter("studentid", num.getText().toString());


				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.POST,
					"http://www.appserver.example/api/v1/isStudent.jspx", params,
						new RequestCallBack<String>() {


							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								System.out
										.println("............."
												+ responseInfo.result);

								String jsonString = responseInfo.result;

								try {
									JSONObject jsonObject = new JSONObject(jsonString);
									// org.json's getString turns a numeric 1 into "1" as well, so
									// either form passes; other values show "message" instead, and
									// a missing key only prints the trace.
									if (jsonObject.getString("success").equals("1")) {

										Intent intent = new Intent();
										// MemberActivity receives the trimmed ID under key
										// "extra".
										intent.putExtra("extra", username);
										intent.setClass(VIPActivity.this,
												MemberActivity.class);
										startActivity(intent);
									} else {
										String message = jsonObject
												.getString("message");
										Toast.makeText(VIPActivity.this,
												message, Toast.LENGTH_SHORT).show();

									}
								} catch (JSONException e) {

									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {

								Toast.makeText(VIPActivity.this, "注册失败请检查网络", Toast.LENGTH_LONG)
										.show();

							}

						});
			}
			break;
		}
	}

	public void Back(View view) {
		finish();
	}
}
