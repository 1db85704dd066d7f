/*
 * Collects a bank card's details from four text fields and posts them, together with the user id
 * saved under "user" in the "info" preferences, to a card-binding endpoint. Each time the screen
 * resumes, it asks a second endpoint about the binding and shows the returned "message" in
 * tip_name. Both requests go through xUtils HttpUtils and are asynchronous. The stored id defaults
 * to an empty string when absent, and it is still sent.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class Paymentsettings extends Activity {
	RelativeLayout rl,rl1,rl2,rl3,rl4,rl5;
	private ImageView open;
	private Button bind_done;
	/**
	 * These fields are read only when the bind button is pressed; bind_kaihu supplies both the
	 * bankinfo and the bankword parameters.
	 */
	private EditText bind_dizhi,bind_kaihu,bind_num,bank_name;
	String bankname;
	/**
	 * Holds the server's message, refreshed on every resume.
	 */
	private TextView tip_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymentsettings);
		tip_name=(TextView) findViewById(R.id.names_tv);
		bind_done=(Button) findViewById(R.id.button_bind);
		bind_dizhi=(EditText) findViewById(R.id.bind_bank_dizhi);
		bind_kaihu=(EditText) findViewById(R.id.bind_kaihuhang);
		bind_num=(EditText) findViewById(R.id.bind_bank_et);
		bank_name=(EditText) findViewById(R.id.bind_phone_et);

		// Reads every field at click time, so whatever is typed when the button is pressed is what
		// gets posted; no field is checked for emptiness first.
		bind_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences shared =getSharedPreferences("info",MODE_PRIVATE);
				String true_id= shared.getString("user","");
				RequestParams params = new RequestParams();
				params.addBodyParameter("userid", true_id);
				params.addBodyParameter("bankname",bank_name.getText().toString());
				params.addBodyParameter("bankinfo",bind_kaihu.getText().toString());
				params.addBodyParameter("bankcode",bind_num.getText().toString());
				params.addBodyParameter("banklocation",bind_dizhi.getText().toString());
				params.addBodyParameter("bankword",bind_kaihu.getText().toString());
				HttpUtils http = new HttpUtils();
				// send returns at once, so onClick finishes before any reply, and the result only
				// reaches the callbacks below.
				http.send(
						HttpRequest.HttpMethod.POST,
						"https://api.server.example/api/v1/boundCard.jspx",
						params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// A successful reply is only printed to standard output, so the
								// screen stays as it is after binding.
								System.out.println("............."+responseInfo.result);
							}
							@Override
							public void onFailure(HttpException error, String msg) {
								// Every transport failure shows the same long toast, whatever
								// error and msg contain.
								Toast.makeText(Paymentsettings.this, "失败", Toast.LENGTH_LONG).show();
							}
						});
			}
		});	
	}
	/**
	 * Running the lookup here rather than in onCreate refreshes the displayed status every time
	 * the screen comes back to the foreground.
	 */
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
				"http://api.server.example/api/v1/isBoundCid.jspx",
				params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("............."+responseInfo.result);
						String jsonString = responseInfo.result;
						JSONObject jsonObject;
						try {
							// Expects a JSON object with a string "message"; a non-JSON body or a
							// missing key lands in the catch and leaves tip_name unchanged.
							jsonObject = new JSONObject(jsonString);
							String message = jsonObject.getString("message");
							tip_name.setText(message);	
						} catch (JSONException e) {
							e.printStackTrace();
						}	

					}
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(Paymentsettings.this, "失败", Toast.LENGTH_LONG).show();
					}
				});	

	}
	//返回按钮
	public void Back(View view){
		finish();
	}
}
