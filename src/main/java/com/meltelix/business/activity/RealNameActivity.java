/*
 * Runs identity verification: the user enters a name, an ID number, a trade password twice and an
 * SMS code, and submitting posts them with the stored user id. On resume the bound mobile number
 * is fetched into mobliennum, and that field is what the send-code button posts, so it is null
 * until the lookup succeeds. Pressing send-code also starts RegisterCodeTimerService, which gets
 * mCodeHandler through a static setter and relabels the button through it; onDestroy stops the
 * service. A successful submit opens SaveActivity.
 */
package com.meltelix.business.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltelix.business.app.R;
import com.meltelix.business.utils.RegisterCodeTimer;
import com.meltelix.business.utils.RegisterCodeTimerService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
@SuppressLint("HandlerLeak")
public class RealNameActivity extends Activity {
	private Button bt_done;
	private EditText et_shiming, et_shenfen,et_yanzhengma, et_shezhi, et_SURE;
	private TextView tv_mobile;
	/**
	 * Trimmed copies of the inputs, refreshed by RegisterListener on each submit press.
	 */
	String StrSURE, Strshiming, Strshenfen, Strshezhi, Stryanzhengma;
	private String realname;
	/**
	 * Assigned at the end of init, after the send-code listener is attached; the listener reads it
	 * only on click, and by then it is set.
	 */
	private Intent mIntent;
	private SharedPreferences ferences;
	private Button Button_moblie;
	/**
	 * Bound phone number from the onResume lookup; null until a reply with success "1" arrives.
	 */
	String mobliennum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realname_item);
		// init must run first because initListener attaches to bt_done, which init looks up.
		init();
		initListener();
	}

	public  void init() {
		et_shiming = (EditText) findViewById(R.id.et_shiming);
		et_shenfen = (EditText) findViewById(R.id.et_shenfen);//身份证
		et_shezhi = (EditText) findViewById(R.id.et_shezhi);//密码
		et_SURE = (EditText) findViewById(R.id.et_SURE);

		et_yanzhengma = (EditText) findViewById(R.id.bind_code_bind_s);//验证码
		bt_done = (Button) findViewById(R.id.bt_done_button);
		tv_mobile = (TextView) findViewById(R.id.et_shenfen_ets);//手机号

		Button_moblie = (Button) findViewById(R.id.Verificationcode_moblie);
		Button_moblie.setOnClickListener(new View.OnClickListener() {//verification:验证码
			@Override
			public void onClick(View v) {
				//验证码
				RequestParams params = new RequestParams();
				// Posts whatever phone number is known at click time.
				params.addBodyParameter("phone",mobliennum);
				HttpUtils http = new HttpUtils();
				http.send(
						HttpRequest.HttpMethod.POST,
						"http://api.server.example/api/v1/sendCap.jspx",
						params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// Only logs and parses the reply; nothing on screen changes here.
								System.out.println("............." + responseInfo.result);
								String jsonString = responseInfo.result;
								JSONObject jsonObject;
								try {
									jsonObject = new JSONObject(jsonString);
									jsonObject.getString("message");

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
							@Override
							public void onFailure(HttpException error, String msg) {
								Toast.makeText(RealNameActivity.this, "失败", Toast.LENGTH_LONG).show();
							}
						});
				// The countdown service starts right after the request is queued, not after it
				// succeeds, so the countdown also runs when sending fails.
				startService(mIntent);
			}
		});
		// Hands the handler over through the static setter before any click can start the service,
		// so the service's ticks reach this activity's button.
		RegisterCodeTimerService.setHandler(mCodeHandler);
		mIntent = new Intent(this, RegisterCodeTimerService.class);
	}
	@SuppressWarnings("deprecation")
	private void initListener() {
		bt_done.setOnClickListener(new RegisterListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences shared =getSharedPreferences("info",MODE_PRIVATE);
		String true_id= shared.getString("user","");

		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", true_id);
		HttpUtils http = new HttpUtils();
		http.send(
				HttpRequest.HttpMethod.POST,
				"http://api.server.example/api/v1/isBoundMobile.jspx",
				params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonString = responseInfo.result;
						JSONObject jsonObject;
						try {
							jsonObject=new JSONObject(jsonString);
							String message=jsonObject.getString("message");
							// "message" is read before this check, so a reply missing either
							// "message" or "success" throws into the catch; only a success value
							// of "1" stores and shows the number.
							if(jsonObject.getString("success").equals("1")){
								mobliennum=message;
								tv_mobile.setText(message);
							}	
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure leaves mobliennum as it was, which is null on a first
						// visit.
						Toast.makeText(RealNameActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
					}
				});
	}
	//倒计时
	Handler mCodeHandler = new Handler() {
		public void handleMessage(Message msg) {
			// msg.obj's text becomes the button label in both cases; IN_RUNNING only relabels,
			// while END_RUNNING also re-enables the button.
			if (msg.what == RegisterCodeTimer.IN_RUNNING) {
				Button_moblie.setText(msg.obj.toString());
			} else if (msg.what == RegisterCodeTimer.END_RUNNING) {
				Button_moblie.setEnabled(true);
				Button_moblie.setText(msg.obj.toString());
			}
		};
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown service with the screen; calling stopService for a service that
		// never started does nothing.
		stopService(mIntent);
	}
	//返回按钮
	public void Back(View view){
		finish();
	}

	/**
	 * Checks the inputs in a fixed order and stops at the first problem with a toast: name, ID
	 * number, password present, password length, confirmation present, confirmation length, match,
	 * then SMS code. Only when all checks pass is the request sent.
	 */
	private class RegisterListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			//检验实名信息
			Strshiming = et_shiming.getText().toString().trim();//姓名
			// A field holding only spaces trims to length 0 and is rejected here.
			if (Strshiming == null || Strshiming.length() <= 0) {
				Toast.makeText(RealNameActivity.this, "姓名不能为空", Toast.LENGTH_LONG).show();
				return;
			} else {
				Strshiming = et_shiming.getText().toString().trim();//姓名
				Strshenfen = et_shenfen.getText().toString().trim();//身份证
				if (Strshenfen == null || Strshenfen.length() <= 0) {
					Toast.makeText(RealNameActivity.this, "身份证号不能为空", Toast.LENGTH_LONG).show();
					return;
				} else {
					Strshenfen = et_shenfen.getText().toString().trim();//身份证
					Strshezhi = et_shezhi.getText().toString().trim();//密码
					if (Strshezhi == null || Strshezhi.length() <= 0) {
						Toast.makeText(RealNameActivity.this, "交易密码不能为空", Toast.LENGTH_LONG).show();
						return;
					} else {//密码
						// Length is counted after trimming: "  abc123  " has length 6 and passes,
						// while 5 or 19 characters are rejected.
						if (Strshezhi.length() < 6 || Strshezhi.length() > 18) {
							Toast.makeText(RealNameActivity.this, "交易密碼请输入6到18位",
									Toast.LENGTH_LONG).show();
							return;
						}
						Strshezhi = et_shezhi.getText().toString().trim();//密码
						StrSURE = et_SURE.getText().toString().trim();//密码的确认
						if (StrSURE == null || StrSURE.length() <= 0) {
							Toast.makeText(RealNameActivity.this, "确认交易密码不能为空", Toast.LENGTH_LONG).show();
							return;
						} else {//密码的确认
							if (StrSURE.length() < 6 || StrSURE.length() > 18) {
								Toast.makeText(RealNameActivity.this, "交易密碼请输入6到18位",
										Toast.LENGTH_LONG).show();
								return;
							}
							StrSURE = et_SURE.getText().toString().trim();//密码的确认
							// Both values are trimmed before comparing, so surrounding spaces do
							// not cause a mismatch.
							if (!Strshezhi.equals(StrSURE)) {
								Toast.makeText(RealNameActivity.this, "密码不一致", Toast.LENGTH_LONG).show();
								return;
							} else {
								Stryanzhengma = et_yanzhengma.getText().toString().trim();//验证码
								if (Stryanzhengma == null || Stryanzhengma.length() <= 0) {
									Toast.makeText(RealNameActivity.this, "手机验证码不能为空", Toast.LENGTH_LONG).show();
									return;
								} else {
										Stryanzhengma = et_yanzhengma.getText().toString().trim();//验证码
										ferences=getSharedPreferences("info",MODE_PRIVATE);
										String true_id=ferences.getString("user", "");
										RequestParams params=new RequestParams();
										params.addBodyParameter("userid", true_id);
										// These values are re-read without trim, so leading or
										// trailing spaces that passed the checks above are sent as
										// typed; only the captcha is trimmed.
										params.addBodyParameter("realname", et_shiming.getText().toString());
										params.addBodyParameter("cid", et_shenfen.getText().toString());
										params.addBodyParameter("password", et_shezhi.getText().toString());
										params.addBodyParameter("captcha", Stryanzhengma);

										HttpUtils http=new HttpUtils();
										http.send(HttpRequest.HttpMethod.POST, "https://api.server.example/api/v1/boundCid.jspx", params,
												new RequestCallBack<String>() {

													@Override
													public void onSuccess(ResponseInfo<String> responseInfo) {
														String jsonString = responseInfo.result;
														JSONObject jsonObject;
														try {
															jsonObject=new JSONObject(jsonString);
															String message = jsonObject.getString("message");
															// When "success" is "1", this opens SaveActivity and
															// shows a success toast; any other value shows the
															// server's own message instead.
															if(jsonObject.getString("success").equals("1")){
																Intent login_mains=new Intent(RealNameActivity.this,SaveActivity.class);
																startActivity(login_mains);
																Toast.makeText(RealNameActivity.this, "操作成功", Toast.LENGTH_LONG).show();
																realname=et_shiming.getText().toString();
																Intent intent=new Intent();
																intent.putExtra("relname",realname);
																intent.setClass(RealNameActivity.this,Paymentsettings.class);
															}else{
																Toast.makeText(RealNameActivity.this, message, Toast.LENGTH_LONG).show();
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}	

													}
													@Override
													public void onFailure(HttpException error, String msg) {
														// A transport failure shows a short toast and leaves
														// every field as entered, so the user can resubmit.
														Toast.makeText(RealNameActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
													}
												});
								}
							}
						}
					}
				}
			}
		}
	}


}
