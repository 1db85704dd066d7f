/*
 * Handles password recovery in two steps on one screen. A click on forget_mima first checks the
 * username and the image code drawn on screen. It then looks the user up by name and, if a bound
 * mobile number comes back, asks the server to text a code to it, while RegisterCodeTimerService
 * runs a countdown that mCodeHandler shows on the same button. A click on the reset button repeats
 * the username and image checks, validates the texted code and both password fields, then posts
 * the reset and opens SignInActivity on success.
 */
package com.meltelix.business.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * 客户端 
 *
 */
public class FrogetActivity extends Activity implements View.OnClickListener{
	private Button forget_mima;
	private EditText et_phone,et_mapcode,et_newpassword,et_surepassword;
	private EditText et_phoneCode;
	private ImageView iv_showCode;
	private String phone;
	private String phonecode;
	private String mapcode;
	private String newpassword,surepassword;
	private Intent mIntent;
	ProgressDialog p;
	/**
	 * Source of the image code: its bitmap is shown in iv_showCode, and getCode() is the value the
	 * typed code is compared against in both click cases.
	 */
	private Code realCode;//验证码
	private String tuxing;//验证码
	@Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraget_item);
        forget_mima=(Button)findViewById(R.id.forget_mima_map);
        forget_mima.setOnClickListener(this);
        et_phone=(EditText) findViewById(R.id.phone);
        et_mapcode=(EditText) findViewById(R.id.mapcode);
        et_newpassword=(EditText) findViewById(R.id.newpassword);
        et_surepassword=(EditText) findViewById(R.id.surepassword);

        et_phoneCode = (EditText) findViewById(R.id.et_phoneCodes1);
		Button but_toSetCode = (Button) findViewById(R.id.but_forgetpass_toSetCodes1);
		but_toSetCode.setOnClickListener(this);
		//设置handler
		RegisterCodeTimerService.setHandler(mCodeHandler);
		mIntent = new Intent(this, RegisterCodeTimerService.class);
		
		iv_showCode = (ImageView) findViewById(R.id.iv_showCode1);
		realCode = Code.getInstance();
		// getCode() is read at click time, so typed input is compared against whatever realCode
		// holds then, including after a refresh tap on the image.
		iv_showCode.setImageBitmap(realCode.createBitmap());
		iv_showCode.setOnClickListener(this);
    }
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_showCode1://刷新验证码
			iv_showCode.setImageBitmap(realCode.createBitmap());
			break;

		case R.id.forget_mima_map://获取验证码（通过手机知道密码）
			// 获取用户名
			String usrname = et_phone.getText().toString();
			// Each check that fails shows a toast and breaks out of the switch, so no request is
			// sent.
			if (usrname == null || usrname.equals("")) {
				Toast.makeText(FrogetActivity.this, "用户名不能为空！", Toast.LENGTH_LONG).show();
				break;
			}
			// 验证码
			tuxing = et_phoneCode.getText().toString().trim();
			if (tuxing == null || tuxing.length() <= 0) {
				Toast.makeText(FrogetActivity.this, "图形验证不能为空！", Toast.LENGTH_LONG).show();
				break;
			}
			// 验证图形验证码的
			String x1 = StrignToSamll.toLowerCase(tuxing);
			String x2 = StrignToSamll.toLowerCase(realCode.getCode());
			// 图形验证
			if (!x1.equals(x2)) {
				Toast.makeText(FrogetActivity.this, "图形验证错误！", Toast.LENGTH_LONG).show();
				break;
			} else {
				RequestParams params = new RequestParams();
				params.addBodyParameter("username", usrname);
				HttpUtils httpUtils = new HttpUtils();
				// First request fetches the user record by name; the SMS request is nested in its
				// success callback, so it runs only after this lookup answers.
				httpUtils.send(HttpRequest.HttpMethod.POST,
						"http://www.app-server.example/api/v1/getUserByName.jspx", params,
						new RequestCallBack<String>() {
					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						System.out.println("............."
								+ responseInfo.result);
						String jsonString = responseInfo.result;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(jsonString);

							String mss = (String) jsonObject.get("message");

							// The fixed 'user does not exist' message ends the flow with that
							// toast; any other message is treated as a found user.
							if (mss.equals("此用户不存在")) {
								Toast.makeText(FrogetActivity.this,
										mss, Toast.LENGTH_LONG).show();
							} else {
								String body = jsonObject.getString("body");
								// mobile is overwritten only when body is non-empty; otherwise it
								// keeps the value from an earlier lookup on this screen.
								if (!body.equals("")) {
									JSONObject jsonObject1 = new JSONObject(
											body);
									mobile = jsonObject1.getString("mobile");
								}
								// No bound number: re-enable the button and stop the countdown
								// service so the user can try again.
								if (mobile.equals("")) {
									Toast.makeText(FrogetActivity.this,
											"用户未绑定手机！", Toast.LENGTH_LONG).show();
									mobile = "";
									forget_mima.setEnabled(true);
									stopService(mIntent);
								}else{
									//限制buton的点击事件，防止重复点击
									forget_mima.setEnabled(false);
									// The countdown starts before the SMS request is even sent;
									// the button disabled above is re-enabled by the END_RUNNING
									// message in mCodeHandler.
									startService(mIntent);
									// 手机
									RequestParams params2 = new RequestParams();
									params2.addBodyParameter("phone", mobile);
									HttpUtils httpUtils2 = new HttpUtils();
									httpUtils2.send(HttpRequest.HttpMethod.POST,
											"http://www.app-server.example/api/v1/sendCap.jspx", params2,
											new RequestCallBack<String>() {

												@Override
												public void onSuccess(
														ResponseInfo<String> responseInfo) {
													System.out.println("............."
															+ responseInfo.result);

													String jsonString = responseInfo.result;
													JSONObject jsonObject;
													try {
														jsonObject = new JSONObject(jsonString);
														// The reply's message is parsed but not shown; a
														// failed SMS request only toasts.
														jsonObject.getString("message");
									
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}

												@Override
												public void onFailure(HttpException error,
														String msg) {
													Toast.makeText(FrogetActivity.this, "失败", Toast.LENGTH_LONG).show();
												}

											});
								}
								
							}
						 
						} catch (JSONException e) {
							e.printStackTrace();
						} 
					}

					@Override
					public void onFailure(HttpException arg0,
							String arg1) {
						// A failed lookup happens before the button is disabled, so the user can
						// simply tap again.
						Toast.makeText(FrogetActivity.this, "请检查网络", Toast.LENGTH_LONG)
								.show();
					}
				});

				break;
			}
		case R.id.but_forgetpass_toSetCodes1://修改密码
			// 获取用户名
			String usrname1 = et_phone.getText().toString();
			if (usrname1 == null || usrname1.equals("")) {
				Toast.makeText(FrogetActivity.this, "用户名不能为空！", Toast.LENGTH_LONG).show();
				break;
			}
			// 验证码
			tuxing = et_phoneCode.getText().toString().trim();
			if (tuxing == null || tuxing.length() <= 0) {
				Toast.makeText(FrogetActivity.this, "图形验证不能为空！", Toast.LENGTH_LONG).show();
				break;
			}
			// 验证图形验证码的
			String x11 = StrignToSamll.toLowerCase(tuxing);
			String x22 = StrignToSamll.toLowerCase(realCode.getCode());
			// 图形验证
			if (!x11.equals(x22)) {
				Toast.makeText(FrogetActivity.this, "图形验证错误", Toast.LENGTH_LONG).show();
				break;
			}
			
		mapcode=et_mapcode.getText().toString().trim();
		if(mapcode == null || mapcode.length()<=0){
			Toast.makeText(FrogetActivity.this, "手机验证码不能为空", Toast.LENGTH_LONG).show();
			break;
		}
		newpassword=et_newpassword.getText().toString().trim();
		surepassword=et_surepassword.getText().toString().trim();
		// Length bounds are inclusive and apply after trimming: 'abc12' (5 characters) is
		// rejected, 'abcdef' (6) and any 18-character value pass, 19 characters fail.
		if(newpassword == null || newpassword.length()<=0){
			Toast.makeText(FrogetActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
			break;
		}else if(newpassword.length() < 6 || newpassword.length() > 18){
			Toast.makeText(FrogetActivity.this, "请输入6到18位", Toast.LENGTH_LONG).show();
			break;
		}
		if(surepassword == null || surepassword.length()<=0){
			Toast.makeText(FrogetActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
			break;
		}else if(surepassword.length()<6 || surepassword.length()>18){
			Toast.makeText(FrogetActivity.this, "请输入6到18位", Toast.LENGTH_LONG).show();
			break;
		}
		// Both fields already passed the same bounds, so only equality is left to check.
		if (!newpassword.equals(surepassword)) {
			Toast.makeText(FrogetActivity.this, "密码不一致", Toast.LENGTH_LONG).show();
			break;
		}
		RequestParams params1 = new RequestParams();
		// The username is sent as typed, untrimmed, while the password and captcha are trimmed.
		params1.addBodyParameter("password", et_newpassword.getText().toString().trim());
		params1.addBodyParameter("username", et_phone.getText().toString());
		params1.addBodyParameter("captcha", mapcode);
		HttpUtils httpUtils1 = new HttpUtils();
		httpUtils1.send(HttpRequest.HttpMethod.POST,
				"https://www.app-server.example/api/v1/reSetPass.jspx", params1,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						System.out.println("............."
								+ responseInfo.result);
						String jsonString = responseInfo.result;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(jsonString);
							String message = jsonObject.getString("message");
							Toast.makeText(FrogetActivity.this, message, Toast.LENGTH_LONG).show();
							// Only a success value of '1' moves on to SignInActivity; the server
							// message is toasted whenever the reply parses.
							if(jsonObject.getString("success").equals("1")){
								Intent login_mains = new Intent(FrogetActivity.this, SignInActivity.class);
								startActivity(login_mains);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} 
						// p is assigned just after send is called in this click, and the callbacks
						// arrive later, so both of them find the dialog set.
						p.dismiss();
					}
					@Override
					public void onFailure(HttpException error,
							String msg) {
						Toast.makeText(FrogetActivity.this, "失败", Toast.LENGTH_LONG).show();
						p.dismiss();
					}
				});
		// The progress dialog is shown after the request is queued and is dismissed by whichever
		// callback fires.
		p = new ProgressDialog(this);
		p.setTitle("登录中");
		p.setMessage("登录中，马上就好");
		p.show();
			break;
		default:
			break;
		}
		
	}
    /**
     * Bound mobile number from the last lookup that returned a body; an empty value blocks the SMS
     * step.
     */
    String mobile = "";
	/**
	 * 验证码更新　接收并改变ｂｕｔｔｏｎ显示文字
	 */
	@SuppressLint("HandlerLeak")
	Handler mCodeHandler = new Handler() {

		public void handleMessage(Message msg) {
			// IN_RUNNING carries the countdown text in msg.obj; END_RUNNING carries the final
			// label and re-enables the button that was disabled at the SMS step.
			if (msg.what == RegisterCodeTimer.IN_RUNNING) {
				forget_mima.setText(msg.obj.toString());
			} else if (msg.what == RegisterCodeTimer.END_RUNNING) {// 计时完毕的方法
				forget_mima.setEnabled(true);
				forget_mima.setText(msg.obj.toString());
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//服务停止
		stopService(mIntent);
	}
	
	/**
	 * 返回
	 * @param view
	 */
	public void Back(View view){
		finish();
	}
}
