/*
 * Phone binding screen that works in two steps. The code button checks the phone format and a
 * case-insensitive match with the on-screen graphic captcha, then disables itself, starts
 * RegisterCodeTimerService and posts the phone to the send-captcha endpoint. A parsable reply
 * records that number in phone. The done button repeats the phone and captcha checks, also
 * requires the number to equal the recorded phone and a non-empty SMS code, then posts the stored
 * user id, phone and code to the bind endpoint. mCodeHandler receives timer messages and relabels
 * the code button, re-enabling it when the countdown ends.
 */
package com.meltelix.business.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.meltelix.business.utils.StrignToSamll;
import com.meltelix.business.weight.Code;

import org.json.JSONException;
import org.json.JSONObject;

public class SigninActivity_bind extends Activity {
	private Button bt_done;
	private EditText bind_phone;
	private EditText bind_code;
	private Button done;
	private String numphone;
	private TextView textView;
	private EditText et_phoneCodes;// 图形验证码
	private String tuxing;
	private ImageView iv_showCode;// 验证码图片
	/**
	 * Supplies both the displayed image and the expected text; each check compares against
	 * realCode.getCode() at click time.
	 */
	private Code realCode;// 这是产生出来的验证码
	private String yanzhengma;
	  /**
	   * Built at the end of init, after the button listeners are registered; the listeners only
	   * use it on click, when it is already set.
	   */
	  private Intent mIntent;
	  /**
	   * The number whose code request last got a parsable reply. It starts empty, so the done
	   * button rejects every number until a code has been requested for it.
	   */
	  String phone="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_item);
		init();
	}

	private void init() {
		bt_done=(Button) findViewById(R.id.bt_done);
		bt_done.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				numphone=bind_phone.getText().toString().trim();
				if(numphone==null||numphone.length()<=0){
					Toast.makeText(SigninActivity_bind.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
					return;
				}else{

					// Checked before the format test, so a number changed after the code request
					// is told to request a new code, even if it is valid.
					if (!numphone.equals(phone)) {
				
						
						Toast.makeText(SigninActivity_bind.this, "请重新获取验证码", Toast.LENGTH_SHORT)
						.show();
			}else{
					if(!isMobileNO(numphone)){
							Toast.makeText(SigninActivity_bind.this, "手机号格式不正确!", Toast.LENGTH_SHORT).show();
							return;
						}else{
							tuxing = et_phoneCodes.getText().toString().trim();
							if (tuxing == null || tuxing.length() <= 0) {
							
								Toast.makeText(SigninActivity_bind.this, "图形验证不能为空!",Toast.LENGTH_SHORT).show();
							} else {
								// Both sides are lowercased, so captcha entry ignores case; for
								// example "aB3x" matches a generated "Ab3X".
								String x1 = StrignToSamll.toLowerCase(tuxing);
								String x2 = StrignToSamll.toLowerCase(realCode.getCode());
								
								if (!x1.equals(x2)) {

									Toast.makeText(SigninActivity_bind.this, "图形验证错误!",
											Toast.LENGTH_SHORT).show();

								} else {
									yanzhengma = bind_code.getText().toString().trim();
									if (yanzhengma == null || yanzhengma.length() <= 0) {

										Toast.makeText(SigninActivity_bind.this, "手机验证码不能为空!",Toast.LENGTH_SHORT).show();

									} else {
										 yanzhengma=bind_code.getText().toString().trim();
										// The id saved under "user" by the login screen; an empty
										// string is sent if nothing was stored.
										String true_id = getSharedPreferences(
												"info", MODE_PRIVATE).getString("user", "");
										RequestParams params1 = new RequestParams();
										params1.addBodyParameter("userid", true_id);
										params1.addBodyParameter("phone", bind_phone.getText().toString());
										params1.addBodyParameter("captcha", yanzhengma);
										HttpUtils httpUtils1 = new HttpUtils();
										final String loginURL1 = "http://api.service.example/api/v1/boundMobile.jspx";
										httpUtils1.send(HttpRequest.HttpMethod.POST, loginURL1, params1,
												new RequestCallBack<String>() {
													@Override
													public void onSuccess(
															ResponseInfo<String> responseInfo) {
														String jsonString1 = responseInfo.result;
														JSONObject jsonObject;
														try {
															jsonObject = new JSONObject(jsonString1);
															String message = jsonObject
																	.getString("message");
															
															String succes = jsonObject
																	.getString("success");
															// Only a success of "1" opens MainActivity; any
															// other value shows the server message and keeps
															// this screen open.
															if (succes.equals("1")) {
																Intent intent = new Intent(SigninActivity_bind.this,
																		MainActivity.class);
																startActivity(intent);
																Toast.makeText(SigninActivity_bind.this, message, Toast.LENGTH_LONG)
																		.show();
															} else {
																Toast.makeText(SigninActivity_bind.this, message, Toast.LENGTH_LONG)
																		.show();
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}

													}

													@Override
													public void onFailure(
															HttpException error, String msg) {
														Toast.makeText(SigninActivity_bind.this, "失败", Toast.LENGTH_LONG)
																.show();
													}
												});
										
									}
									
								}
							}
						}
					}
				}
		}
	});
		// Opens MainActivity directly, without binding a phone.
		textView = (TextView) findViewById(R.id.froget);
		textView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent forget = new Intent(SigninActivity_bind.this,
						MainActivity.class);
				startActivity(forget);
			}
		});
		// Found after the done listener was attached; that works because its onClick only runs
		// after init completes.
		bind_phone = (EditText) findViewById(R.id.bind_phone_bind);
		bind_code = (EditText) findViewById(R.id.bind_code_bind);
		done = (Button) findViewById(R.id.Verificationcodea123);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				numphone = bind_phone.getText().toString().trim();
				if (numphone == null || numphone.length() <= 0) {

					Toast.makeText(SigninActivity_bind.this, "手机号不能为空!",
							Toast.LENGTH_SHORT).show();
					return;

				} else {
					// The format check runs before any captcha check, so an invalid number never
					// consumes a code request.
					if (!isMobileNO(numphone)) {
						Toast.makeText(SigninActivity_bind.this, "手机号格式不正确!",
								Toast.LENGTH_SHORT).show();
						return;

					} else {
						numphone = bind_phone.getText().toString().trim();
						
						tuxing = et_phoneCodes.getText().toString().trim();
						if (tuxing == null || tuxing.length() <= 0) {
							Toast.makeText(SigninActivity_bind.this, "图形验证不能为空!",
									Toast.LENGTH_SHORT).show();
						} else {
							String x1 = StrignToSamll.toLowerCase(tuxing);
							String x2 = StrignToSamll.toLowerCase(realCode.getCode());
							if (!x1.equals(x2)) {
								Toast.makeText(SigninActivity_bind.this, "图形验证错误!",
										Toast.LENGTH_SHORT).show();
							}  else {
								// The button stays disabled until the timer's END_RUNNING message
								// re-enables it, so repeat requests are blocked for the whole
								// countdown, even if the request fails.
								done.setEnabled(false);
							// The timer starts before the request is sent, so the countdown runs
							// whether or not a code is delivered.
							startService(mIntent);
									RequestParams params = new RequestParams();
									params.addBodyParameter("phone", bind_phone.getText().toString());
									HttpUtils httpUtils = new HttpUtils();
									final String loginURL = "http://api.service.example/api/v1/sendCap.jspx";
									    httpUtils.send(HttpRequest.HttpMethod.POST,
											loginURL, params,
											new RequestCallBack<String>() {
												@Override
												public void onSuccess(ResponseInfo<String> responseInfo) {
													System.out.println("............."
															+ responseInfo.result);
													String jsonString = responseInfo.result;
													JSONObject jsonObject;
													try {
														jsonObject = new JSONObject(
																jsonString);
														String message = jsonObject
																.getString("message");
														// phone is updated only when the reply parses and
														// has a "message" key; the success flag is not read
														// here.
														phone=bind_phone.getText().toString();
														
														
													} catch (JSONException e) {
														e.printStackTrace();
													}

												}

												@Override
												public void onFailure(
														HttpException error,
														String msg) {
													// On failure phone is not updated, so the number
													// from this attempt cannot pass the done button's
													// match check.
													Toast.makeText(SigninActivity_bind.this, "失败", Toast.LENGTH_LONG).show();
												}

											});
								}
							}
					}
				}
			}
		});
		// Passed to RegisterCodeTimerService before any click can start the service, so timer
		// messages reach mCodeHandler.
		RegisterCodeTimerService.setHandler(mCodeHandler);
		mIntent = new Intent(this, RegisterCodeTimerService.class);
		iv_showCode = (ImageView) findViewById(R.id.iv_showCode);
		et_phoneCodes = (EditText) findViewById(R.id.et_phoneCodes);
		realCode = Code.getInstance();
		// The first captcha image is drawn when the screen opens; tapping the image draws a new
		// one.
		iv_showCode.setImageBitmap(realCode.createBitmap());
		iv_showCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				iv_showCode.setImageBitmap(realCode.createBitmap());
				// The field is read again here, but both buttons re-read it themselves before
				// comparing.
				tuxing = et_phoneCodes.getText().toString().trim();
			}
		});
	}
	/** 验证手机格式 */
	public static boolean isMobileNO(String mobiles) {
		// Matches the whole string: a 1, then 3, 5, 8 or 7, then nine digits, 11 characters in
		// all. "13812345678" passes; "12812345678" fails on the second digit and "1381234567" on
		// length.
		String telRegex = "[1][3587]\\d{9}";// "[1]"代表第1位为数字1，"[3587]"代表第二位可以为3、5、8、7中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		// null or an empty string returns false before matches() is reached.
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}
	@SuppressLint("HandlerLeak")
	Handler mCodeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// IN_RUNNING only replaces the label with msg.obj. END_RUNNING also re-enables the
			// button that was disabled when the code was requested.
			if (msg.what == RegisterCodeTimer.IN_RUNNING) {
				done.setText(msg.obj.toString());
			} else if (msg.what == RegisterCodeTimer.END_RUNNING) {
				done.setEnabled(true);
				done.setText(msg.obj.toString());
			}
		};
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown service together with the screen; mIntent is set in init, so it is
		// non-null here.
		stopService(mIntent);
	}
	/**
	 * Closes this screen; the View parameter gives it the shape of a layout click handler.
	 */
	public void Back(View view) {
		finish();
	}
}
