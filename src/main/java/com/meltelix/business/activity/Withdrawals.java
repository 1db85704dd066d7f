/*
 * Sends a points withdrawal request built from the amount and password fields and reports the
 * server's answer. init wires the button; each tap reads the stored user ID, posts the form and
 * shows the reply's message as a toast. Nothing is kept between taps apart from the two fields.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.meltelix.business.api.AppImage;
import com.meltelix.business.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Withdrawals extends Activity {
	private EditText num;
	private EditText mima;

	private Button done;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawalss);
		init();
	}

	public void init() {

		num = (EditText) findViewById(R.id.edit_num);
		mima = (EditText) findViewById(R.id.edit_mima);
		done = (Button) findViewById(R.id.button_done);
		done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-read on every tap, so a login changed after this screen opened is used; an
				// absent "user" key sends an empty userid.
				SharedPreferences preferences = getSharedPreferences("info", Context.MODE_PRIVATE);
				String true_id = preferences.getString("user", "");

				RequestParams params = new RequestParams();
				params.addBodyParameter("userid", true_id);
				// paytype, realname and bankaccount are fixed here and never come from the form.
				params.addBodyParameter("paytype", "1");
				params.addBodyParameter("realname", "李明");
				params.addBodyParameter("bankaccount", "00000000000000");
				// Amount and password go out exactly as typed, with no empty or number check on
				// this side.
				params.addBodyParameter("money", num.getText().toString());
				params.addBodyParameter("paypwd", mima.getText().toString());

				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.POST,
					AppImage.str_url + "api/v1/applyPoints.jspx", params,
						new RequestCallBack<String>() {

							// Empty overrides: nothing is shown while the request starts or runs.
							@Override
							public void onStart() {

							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {

							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								System.out
										.println("............."
												+ responseInfo.result);
								try {
									// Shows the reply's "message" whatever the outcome; a reply
									// that is not JSON or lacks that key shows nothing.
									Toast.makeText(Withdrawals.this, new JSONObject(
											responseInfo.result).getString("message"), Toast.LENGTH_LONG).show();
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								Toast.makeText(Withdrawals.this, "失败", Toast.LENGTH_LONG).show();
							}
						});
			}
		});
	}

	public void Back(View view) {
		finish();
	}
}
