/*
 * Lets the signed-in user change the login password. init reads the stored user id from the "info"
 * preferences once, then wires the button so each tap checks both fields in turn and posts them to
 * the server. Each field must be non-empty and 6 to 20 characters after trimming; the first check
 * that fails marks its field with an error and stops. The server's JSON reply always has its
 * message toasted, and a success value of "1" opens SaveActivity.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.meltelix.business.app.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePassword extends Activity {

	/**
	 * Trimmed field text, refreshed on every tap; the request body re-reads the EditTexts instead
	 * of using these.
	 */
	private String oldpassword;
	private String newpassword;
	private Button bt;
	private EditText editText2;
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mima_item);
		init();
	}

	public void init() {
		SharedPreferences shared = getSharedPreferences("info", MODE_PRIVATE);
		// Read once when init runs and made final so the click listener can capture it.
		final String true_id = shared.getString("user", "");

		editText = (EditText) findViewById(R.id.modify_denglu);
		editText2 = (EditText) findViewById(R.id.modify_et1);

		bt = (Button) findViewById(R.id.modify_bt_xiugai);// 修改密码

		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				oldpassword = editText.getText().toString().trim();
				// An empty or all-space field lands here, moving focus to it so the error is
				// visible.
				if (oldpassword == null || oldpassword.length() <= 0) {
					editText.requestFocus();
					editText.setError("原登录密码不能为空");

				} else {
					// Length is counted after trimming, e.g. "12345" (5 characters) fails and
					// "123456" passes.
					if (oldpassword.length() < 6
							|| oldpassword.length() > 20) {
						editText.setError("对不起，请输入6到20位");

					} else {
						oldpassword = editText.getText().toString().trim();
					

						newpassword = editText2.getText().toString().trim();
						
						if (newpassword == null || newpassword.length() <= 0) {
							editText2.requestFocus();
							editText2.setError("确认密码不能为空");
						} else {
							if (newpassword.length() < 6
									|| newpassword.length() > 20) {
								editText2.setError("请输入6到20位");

							} else {
								newpassword = editText2.getText().toString()
										.trim();

								// Only reached when both fields passed; the id and both trimmed
								// values go as POST form fields.
								RequestParams params = new RequestParams();
								params.addBodyParameter("userid", true_id);
								params.addBodyParameter("oldpassword", editText
										.getText().toString().trim());
								params.addBodyParameter("newpassword", editText2
										.getText().toString().trim());
								HttpUtils xutils = new HttpUtils();
								// The call returns at once; one of the two callbacks below handles
								// the outcome later.
								xutils.send(HttpMethod.POST,
										"https://portal.example/api/v1/setLoginPass.jspx",
										params, new RequestCallBack<String>() {

											@Override
											public void onSuccess(
													ResponseInfo<String> responseInfo) {
												System.out
														.println("............."
																+ responseInfo.result);

												String jsonString = responseInfo.result;
												try {
													// A reply that is not JSON, or lacks "message" or
													// "success", throws JSONException, which is only
													// printed, so the user sees no toast.
													JSONObject jsonObject = new JSONObject(
															jsonString);
													String message = jsonObject
															.getString("message");
													String success = jsonObject
															.getString("success");
													Toast.makeText(
															ChangePassword.this,
															message, Toast.LENGTH_LONG).show();

													// Any value other than "1" leaves the user on this
													// screen, with only the server's message shown.
													if (success.equals("1")) {
														Intent intent = new Intent(
																ChangePassword.this,
																SaveActivity.class);
														startActivity(intent);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}

											}

											@Override
											public void onFailure(
													HttpException error,
													String msg) {
												// A network or HTTP failure shows a generic toast;
												// both fields keep their text for another try.
												Toast.makeText(
														ChangePassword.this,
														"失败", Toast.LENGTH_LONG).show();

											}
										});
							}
						}

					}

				}

			}
		});

	}

	/**
	 * Takes a View so a layout can name it as a click handler; it just closes this screen.
	 */
	public void Back(View view) {
		finish();
	}
}
