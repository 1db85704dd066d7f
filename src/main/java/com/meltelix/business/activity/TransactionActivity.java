/*
 * Payment-password reset screen. The button checks that both fields are non-empty and 6 to 20
 * characters long after trimming. initData then posts the stored user id with the old and new
 * passwords to the reset endpoint. The server's message is shown, and a success flag of "1" opens
 * SaveActivity.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.meltelix.business.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionActivity extends Activity {
	private Button jiaoyi;
	private EditText editText;
	private EditText editText2;
	/**
	 * Trimmed copies used only for validation; initData reads the fields again.
	 */
	private String newpassword;
	private String oldpassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiaoyi_item);
		jiaoyi=(Button)findViewById(R.id.button_jiaoyi);
		editText=(EditText)findViewById(R.id.regi_userName_edit);
		editText2=(EditText)findViewById(R.id.regi_userName_edit1);
		jiaoyi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				oldpassword=editText.getText().toString().trim();
				if(oldpassword==null||oldpassword.length()<=0){
					// An empty old password focuses the field and marks it with an inline error;
					// the other failures use toasts.
					editText.requestFocus();
					editText.setError("原支付密码不能为空");
					return;
				}else{
					// Accepted lengths are 6 to 20 inclusive, counted after trimming: 5 or 21
					// characters are refused, while 6 and 20 pass.
					if (oldpassword.length()<6||oldpassword.length()>20) {
						Toast.makeText(TransactionActivity.this, "请输入6到18位密码", Toast.LENGTH_LONG).show();
						return;
					}else{
						oldpassword=editText.getText().toString().trim();
						newpassword=editText2.getText().toString().trim();
						if(newpassword==null||newpassword.length()<=0){
							Toast.makeText(TransactionActivity.this, "确认支付密码不能为空", Toast.LENGTH_LONG).show();
							return;
						}else{
							// Same 6 to 20 range as the old password, checked only after the old
							// one has passed.
							if (newpassword.length()<6||newpassword.length()>20) {
								Toast.makeText(TransactionActivity.this, "请输入6到18位密码", Toast.LENGTH_LONG).show();
								return;
							}else{
								newpassword=editText2.getText().toString().trim();
								initData();
							}
						}
					}
				}
			}
		});
	}

	public void Back(View view){
		finish();
	}

	public void initData(){
		// The id stored under "user" in "info" by the login screen; an empty string is sent if it
		// is absent.
		String true_id = getSharedPreferences("info",
				MODE_PRIVATE).getString("user", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", true_id);
		// Sends the untrimmed field text, so spaces removed for the length check are still posted.
		params.addBodyParameter("oldpassword", editText.getText().toString());
		params.addBodyParameter("newpassword", editText2.getText().toString());
		HttpUtils httpUtils = new HttpUtils();
		// 设置连接路径
		final String loginURL = "https://api.service.example/api/v1/resetPayPass.jspx";
		httpUtils.send(HttpRequest.HttpMethod.POST, loginURL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Failure only shows a toast; the fields keep their contents.
						Toast.makeText(TransactionActivity.this, "失败", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonString = responseInfo.result;
						System.out.println("++++++++++++++++"+jsonString);
						JSONObject jsonObject ;
						try {
							// A reply lacking "message" or "success" throws JSONException, which
							// is caught and printed, so no toast appears.
							jsonObject = new JSONObject(jsonString);
							String message = jsonObject.getString("message");
							String success = jsonObject.getString("success");
							Toast.makeText(TransactionActivity.this, message, Toast.LENGTH_LONG).show();
							// Any other value leaves the user on this screen after the message
							// toast.
							if (success.equals("1")) {
								Intent intent = new Intent(TransactionActivity.this,SaveActivity.class);
								startActivity(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}
