/*
 * Login screen. The button handler checks that the trimmed username and password are non-empty and
 * posts them to the login endpoint. If the success flag is "1", it stores the username and the
 * returned body.uid in the "info" preferences and then opens MainActivity. Other taps open the
 * forgot-password or registration screens, or switch the password field between masked and plain
 * text. The uid saved under the "user" key is what the binding and payment-password screens later
 * send as their userid.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class SignInActivity extends Activity{
	private TextView register;
	private TextView froget;
	private TextView Signin;
	private ImageView showpassword;
	private EditText etusername;
	private EditText etpassword;
	private ImageView xx;
	ProgressDialog p;
	 /**
	  * Toggle state for the password icon. It starts false, so the first tap takes the masking
	  * branch and the second tap shows plain text.
	  */
	 boolean isChanged=false;
	 /**
	  * Assigned only after a successful login, when the "info" preferences are opened for writing.
	  */
	 SharedPreferences sp;
	 /**
	  * Holds the trimmed field value read at click time; this username is the value written to
	  * preferences after login.
	  */
	 private String username;
	 private String password;
	 private Button login;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sigin_item);
		register = (TextView) findViewById(R.id.register);
		Signin = (TextView) findViewById(R.id.Signin);
		froget = (TextView) findViewById(R.id.froget);
		xx = (ImageView) findViewById(R.id.xx);
		login=(Button) findViewById(R.id.denglu_bt);
		showpassword = (ImageView) findViewById(R.id.showpassword);
		showpassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v==showpassword){
					if(isChanged){
						showpassword.setImageDrawable(getResources().getDrawable(  
			                    R.drawable.showpassword));
						// isChanged being true means the previous tap masked the field, so this
						// tap reveals the characters and swaps in the matching icon.
						etpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					}else{
						showpassword.setImageDrawable(getResources().getDrawable(  
			                    R.drawable.notshowpw));
						 etpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					}
					// Flipped after the branch so taps alternate: false masks, true reveals.
					isChanged=!isChanged;
				}
			}
		});

		// Looked up after the show-password listener is registered; that works because the
		// listener only reads etpassword when tapped, after onCreate has finished.
		etusername = (EditText) findViewById(R.id.etusername);
		etpassword = (EditText) findViewById(R.id.etpassword);

		xx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


			}
		});
		froget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent froget = new Intent(SignInActivity.this,FrogetActivity.class);
				startActivity(froget);
			}
		});
		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SignInActivity.this,
						RegisterActivity.class);
				startActivity(intent);
			}
		});
		Signin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});

		login.setOnClickListener(new LoginListener());
	}

	/**
	 * Takes a View so it has the shape of a layout onClick handler; it simply closes this screen.
	 */
	public void Back(View view) {
		finish();
	}
	
	private class LoginListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			username=etusername.getText().toString().trim();
			// trim() runs first, so a username made only of spaces counts as empty and stops here
			// with a toast.
			if (username==null||username.length()<=0) {
				Toast.makeText(SignInActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else {
				username = etusername.getText().toString().trim();
				password=etpassword.getText().toString().trim();
				// An empty password shows a toast and sends nothing, because the request is only
				// built in the else branch.
				if(password==null||password.length()<=0){
					Toast.makeText(SignInActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				}else{
					password = etpassword.getText().toString().trim();
					// The body carries the trimmed field text, so leading or trailing spaces never
					// reach the server.
					RequestParams params = new RequestParams();
					params.addBodyParameter("username", etusername.getText()
							.toString().trim());
					params.addBodyParameter("password", etpassword.getText()
							.toString().trim());
					HttpUtils httpUtils = new HttpUtils();
					httpUtils.send(HttpRequest.HttpMethod.POST,
							"https://api.service.example/api/v1/userLogin.jspx", params,
							new RequestCallBack<String>() {
								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									System.out.println("............."
											+ responseInfo.result);
									String jsonString = responseInfo.result;

									JSONObject jsonObject;
									try {
										// The reply must be a JSON object with "message",
										// "success" and a "body" object holding "uid". Unparsable
										// text or a missing key throws JSONException, which is
										// only printed, so no navigation happens.
										jsonObject = new JSONObject(jsonString);
										// The server message is shown before the success flag is
										// read, whatever the outcome.
										String message = jsonObject.getString("message");
										Toast.makeText(
												SignInActivity.this,
												message,
												Toast.LENGTH_LONG).show();
										String succes = jsonObject.getString("success");
										// Read before the flag is tested, so a reply without
										// body.uid ends in the catch block even when success is
										// "1".
										String uid = jsonObject
												.getJSONObject("body")
												.getString("uid");
										// getString returns numbers as text too, so both "1" and 1
										// match. Any value other than "1" or "0" falls through
										// with only the earlier toast.
										if (succes.equals("1")) {
											sp = getSharedPreferences("info",
													MODE_PRIVATE);
											SharedPreferences.Editor editor = sp
													.edit();
											editor.putString("username", username);
											// The uid is stored under "user"; the other screens
											// read that key as the user id.
											editor.putString("user", uid);
											// commit() writes synchronously, so the values are
											// already saved when MainActivity starts.
											editor.commit();
											Intent login_main = new Intent(
													SignInActivity.this,
													MainActivity.class);
											startActivity(login_main);
											
										}else if(succes.equals("0")){
											Toast.makeText(SignInActivity.this, message, Toast.LENGTH_LONG).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									// Network or HTTP errors show a generic toast only; the fields
									// keep their contents for another attempt.
									Toast.makeText(
											SignInActivity.this,
											"失败",
											Toast.LENGTH_LONG)
											.show();
								}
							});
				}
			
			}
			
			
		}
	}
}
