/*
 * Lets a member pick one of two VIP tiers and place an order for it. Tapping a tier image updates
 * the highlighted image, the shown amount and points, and the fields tmp_money and VIP that the
 * register click later sends. Without a tap, the defaults match tier 1. The register click posts
 * an order with the stored user id, the tier and the referrer text, and on success opens
 * PayActivity with the amount, order body and notify URL. onResume fills the referrer field from
 * the launching intent.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
 * 会员界面
 * 
 * 
 */
public class MemberActivity extends Activity implements View.OnClickListener {
	private ImageView imageViewVIP;
	private ImageView im_vip1, im_vip2;
	private TextView regi_userName, vip_money, vip_jifen, yidong;
	private CheckBox cbxieyi;
	private Button regi_register;
	/**
	 * Amount handed to PayActivity, kept in step with VIP by the two tier cases.
	 */
	private String tmp_money = "50000";
	String phone;
	private String tmp_stunum = "";
	/**
	 * Product id sent with the order: '1' for the 50000 tier, '2' for the 100000 tier.
	 */
	private String VIP = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_item);
		imageViewVIP = (ImageView) findViewById(R.id.image_VIP);
		imageViewVIP.setOnClickListener(this);
		im_vip1 = (ImageView) findViewById(R.id.im_vip1);
		im_vip2 = (ImageView) findViewById(R.id.im_vip2);
		regi_userName = (TextView) findViewById(R.id.TextView_num);
		cbxieyi = (CheckBox) findViewById(R.id.cbxieyi);
		vip_money = (TextView) findViewById(R.id.vip_money);
		vip_jifen = (TextView) findViewById(R.id.vip_jifen);
		yidong = (TextView) findViewById(R.id.yidoongzhifuxieyi);
		yidong.setOnClickListener(this);
		im_vip1.setOnClickListener(this);
		im_vip2.setOnClickListener(this);
		regi_register = (Button) findViewById(R.id.regi_registerssss);
		regi_register.setOnClickListener(this);
		// The agreement starts accepted, so register works until the user unticks the box.
		cbxieyi.setChecked(true);
	}

	@Override
	public void onClick(View v) {

		// Only a register click with the box unticked is refused; every other click is handled
		// whatever the box state.
		if (cbxieyi.isChecked() || v.getId() != R.id.regi_registerssss) {

			switch (v.getId()) {

			// 跳转VIP详解
			case R.id.image_VIP:
				Intent id = new Intent(MemberActivity.this,
						VIPActivity_vip.class);
				startActivity(id);
				break;
			// vip1
			case R.id.im_vip1:
				im_vip1.setImageResource(R.drawable.vip1_pressed);
				im_vip2.setImageResource(R.drawable.vip2_unpressed);
				vip_money.setText("50000");
				vip_jifen.setText("50000");
				tmp_money = "50000";
				Intent intent1 = new Intent();
				intent1.putExtra("extra", "50000");
				intent1.putExtra("extras", "50000");
				VIP = "1";
				break;
			// vip2
			case R.id.im_vip2:
				im_vip2.setImageResource(R.drawable.badge);
				im_vip1.setImageResource(R.drawable.vip1_unpressed);
				vip_money.setText("100000");
				vip_jifen.setText("100000");
				tmp_money = "100000";
				Intent intent2 = new Intent();
				intent2.putExtra("extra", "100000");
				intent2.putExtra("extras", "100000");
				VIP = "2";
				break;
			// 移动支付协议
			case R.id.yidoongzhifuxieyi:
				Intent yidong = new Intent(MemberActivity.this,
						YiDongActivity.class);
				startActivity(yidong);
				break;
			// 注册
			case R.id.regi_registerssss:
				RequestParams params = new RequestParams();
				SharedPreferences sharedPreferences = getSharedPreferences(
						"info", MODE_PRIVATE);
				String true_id = sharedPreferences.getString("user", "");// 获取true_id

				params.addBodyParameter("userid", true_id);
				params.addBodyParameter("productid", VIP);
				// The referrer is whatever regi_userName shows, which onResume sets from the
				// intent's 'extra' value.
				params.addBodyParameter("recommenduserid", (String) regi_userName
						.getText());
				params.addBodyParameter("paychannel", "1");
				HttpUtils httpUtils = new HttpUtils();
				httpUtils
						.send(HttpRequest.HttpMethod.POST,
								"https://www.app-server.example/api/v1/saveOrder.jspx",
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										String jsonString = responseInfo.result;
										try {
											JSONObject jsonObject = new JSONObject(
													jsonString);
											String body = jsonObject
													.getString("body");

											String notifyUrl = jsonObject
													.getString("notifyUrl");

											String message = jsonObject
													.getString("message");

											// On a success value of '1', PayActivity receives body
											// as the order number; the message toast appears
											// whenever the reply parses, after that start.
											if (jsonObject.getString("success")
													.equals("1")) {

												Intent intent = new Intent(
														MemberActivity.this,
														PayActivity.class);
												intent.putExtra("tmp_money",
														tmp_money);

												Toast.makeText(
														MemberActivity.this,
														body, Toast.LENGTH_SHORT).show();

												intent.putExtra("num", body);
												intent.putExtra("notifyUrl",
														notifyUrl);

												startActivity(intent);
											}
											Toast.makeText(MemberActivity.this,
													message, Toast.LENGTH_SHORT).show();

										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// A network failure leaves the tier selection unchanged,
										// so the user can register again.
										Toast.makeText(MemberActivity.this,
												"注册失败请检查网络", Toast.LENGTH_LONG).show();
									}

								});
				break;
			}
		} else {
			Toast.makeText(this, "是否同意移动支付协议", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 获取Intent
		Intent intents = getIntent();
		// 获取Bundle的值并赋值
		String StringE = intents.getStringExtra("extra");
		// Runs on every resume, so returning from the VIP details or agreement screens sets the
		// field from the intent value again.
		regi_userName.setText(StringE);
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void Back(View view) {
		finish();
	}
}
