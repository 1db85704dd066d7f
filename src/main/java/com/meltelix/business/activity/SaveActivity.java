/*
 * Security settings screen. It shows whether the signed-in account has a bound phone and completed
 * real-name verification, and routes taps to binding, verification, password change and
 * transaction screens. On every resume it reads the user id saved under "user" in the "info"
 * preferences and sends two independent POST requests. Their callbacks fill in the status text and
 * set isBindMoblie and isBindcid, which onClick then uses to choose where each tap leads.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class SaveActivity extends Activity implements View.OnClickListener{
	private RelativeLayout jiaoyi,mima,shiming,bind;
	private TextView textBind, textIsBound;
	private ImageView imageView_bind, image_isbound;
    /**
     * Both flags start false and only change when a status reply arrives. A tap made before the
     * replies come back is treated as not bound.
     */
    private boolean isBindMoblie;
    private boolean isBindcid;
    String mobliennum;
    String realname;
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.save_item);
        mima=(RelativeLayout)findViewById(R.id.mima);
        shiming=(RelativeLayout)findViewById(R.id.shiming);
        jiaoyi=(RelativeLayout)findViewById(R.id.jiaoyi);
        bind = (RelativeLayout) findViewById(R.id.bind_phone);
        imageView_bind = (ImageView) findViewById(R.id.image_bind);
        textBind = (TextView) findViewById(R.id.text_bind);
        
        textIsBound = (TextView) findViewById(R.id.isbound);
        image_isbound = (ImageView) findViewById(R.id.image_isbound);
        bind.setOnClickListener(this);
        jiaoyi.setOnClickListener(this);
        shiming.setOnClickListener(this);
        mima.setOnClickListener(this);
       
    }
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.bind_phone:
			// The phone row only opens the binding screen while unbound. Once bound, tapping it
			// does nothing.
			if (!isBindMoblie) {
				// 如果没有绑定
				Intent sign_bt = new Intent(SaveActivity.this,
						SigninActivity_bind.class);
				startActivity(sign_bt);
			} 
			break;
		case R.id.shiming:
			// Verification requires a bound phone first. If the phone is bound and verification is
			// already done, the tap does nothing.
			if (isBindMoblie) {
				if (!isBindcid) {
					Intent intent = new Intent();
					intent.putExtra("phone", mobliennum);
					Intent shiming = new Intent(SaveActivity.this,
							RealNameActivity.class);
					startActivity(shiming);
				}
			}else {
				Toast.makeText(SaveActivity.this, "请先绑定手机", Toast.LENGTH_SHORT).show();
			}
			break;
			case R.id.mima:
				Intent mima = new Intent(SaveActivity.this,
						ChangePassword.class);
				startActivity(mima);
			break;
			case R.id.jiaoyi:
				Intent jiaoyi = new Intent(SaveActivity.this, TransactionActivity.class);
				startActivity(jiaoyi);
			break;			
		default:
			break;
		}
	}

	public void Back(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sharedPreferences = getSharedPreferences(
				"info", MODE_PRIVATE);
		//从SharedPreferenced中得到的传过来的 user
		String true_id = sharedPreferences.getString("user", "");
	//查询 实名认证 的状态
		RequestParams paramis = new RequestParams();
		paramis.addBodyParameter("userid", true_id);
		HttpUtils httpUtilis = new HttpUtils();
		// This and the phone request below run in parallel and may finish in either order. Each
		// callback touches only its own views and flag, so the order does not matter.
		httpUtilis.send(HttpRequest.HttpMethod.POST,
				"https://www.merchant-api.example/api/v1/isBoundCid.jspx",
				paramis, new RequestCallBack<String>(){
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String jsonString = responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(jsonString);
					String message = jsonObject.getString("message");
					String reback = jsonObject.getString("success");
					// On "1" the message carries the display value, such as the verified name, and
					// replaces the row text. The reminder icon is hidden.
					if (reback.equals("1")) {
						realname=message;
						textIsBound.setText(message);
						image_isbound.setVisibility(View.GONE);
						isBindcid=true;
					} else {
						image_isbound.setVisibility(View.VISIBLE);
						isBindcid=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}					
					public void onFailure(HttpException error, String msg) {
					
						Toast.makeText(SaveActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
					}
					});
		//查询 手机绑定 的状态
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", true_id);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.merchant-api.example/api/v1/isBoundMobile.jspx",
				params, new RequestCallBack<String>() {
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonString = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(jsonString);
							String message = jsonObject.getString("message");
							String reback = jsonObject.getString("success");
							// On "1" the message is taken as the bound phone number and is stored
							// in mobliennum, as well as shown.
							if (reback.equals("1")) {
								mobliennum=message;
								textBind.setText(message);
								imageView_bind.setVisibility(View.GONE);
								isBindMoblie=true;
							} else {
								imageView_bind.setVisibility(View.VISIBLE);
								isBindMoblie=false;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}					
							public void onFailure(HttpException error, String msg) {
							
								Toast.makeText(SaveActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
							}
			});
			

	}

}
