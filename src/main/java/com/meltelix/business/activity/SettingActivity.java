/*
 * App settings screen. It gates the nickname, security and payment rows on a saved user id, offers
 * logout, and runs an update check. Each onResume posts a version query whose reply, when it
 * differs from the bundled version string, stores the new version and download link for the
 * version row to use. The same onResume loads the "info" preferences and the user id that onClick
 * relies on. Logout removes the "user" and "username" keys that registration and sign-in write.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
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

public class SettingActivity extends Activity implements View.OnClickListener {
	private RelativeLayout save, clearcash, nicheng, image, Paymentsettings,
			about_rl, Rlayout_loacl, rl_rl;
	private SharedPreferences sp;
	private ImageView imageView;
	private String app_url;
	private TextView textdone;
	private TextView text_loacl_version;
	/**
	 * tmp_version stays empty until the server reports a version different from the local one. The
	 * version row uses it only as an empty or non-empty flag.
	 */
	private String tmp_version, local_Version;
	private Bitmap head;
	private SharedPreferences ferences;
	/**
	 * Assigned only in onResume, together with ferences. onClick depends on both, which holds
	 * because Android calls onResume before the screen takes taps.
	 */
	private String true_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_item);

		save = (RelativeLayout) findViewById(R.id.save);
		nicheng = (RelativeLayout) findViewById(R.id.nicheng);
		textdone = (TextView) findViewById(R.id.text_done);
		Paymentsettings = (RelativeLayout) findViewById(R.id.Paymentsettings);
		clearcash = (RelativeLayout) findViewById(R.id.clearcash);
		about_rl = (RelativeLayout) findViewById(R.id.about_rl111);
		rl_rl = (RelativeLayout) findViewById(R.id.rl_rl_rl);
		text_loacl_version = (TextView) findViewById(R.id.loacl_version);
		Rlayout_loacl = (RelativeLayout) findViewById(R.id.loacl_versionss);
		about_rl.setOnClickListener(this);
		Paymentsettings.setOnClickListener(this);
		nicheng.setOnClickListener(this);
		save.setOnClickListener(this);
		clearcash.setOnClickListener(this);
		Rlayout_loacl.setOnClickListener(this);
		// Starting both as empty strings lets the version row call equals on tmp_version, and
		// makes it report "latest" before any version reply arrives.
		tmp_version = "";
		app_url = "";
	}

	public void Back(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.nicheng:
			// An empty user id means nobody is signed in, so each protected row sends the user to
			// the sign-in screen instead.
			if (true_id.equals("")) {
				Intent nicheng = new Intent(SettingActivity.this,
						SignInActivity.class);
				startActivity(nicheng);
			} else {
				Intent nicheng = new Intent(SettingActivity.this,
						NickNameActivity.class);
				startActivity(nicheng);
			}
			break;

		case R.id.save:
			if (true_id.equals("")) {
				Intent save = new Intent(SettingActivity.this,
						SignInActivity.class);
				startActivity(save);
			} else {
				Intent save = new Intent(SettingActivity.this,
						SaveActivity.class);
				startActivity(save);
			}
			break;

		case R.id.Paymentsettings:
			if (true_id.equals("")) {
				Intent Paymentsettings = new Intent(SettingActivity.this,
						SignInActivity.class);
				startActivity(Paymentsettings);
			} else {
				Intent Paymentsettings = new Intent(SettingActivity.this,
						Paymentsettings.class);
				startActivity(Paymentsettings);
			}
			break;

		case R.id.loacl_versionss:
			local_Version = getString(R.string.local_Version);// 本地的版本号
			// Example: local version "1.0" and server body "1.1" leave tmp_version as "1.1", so
			// this shows the update dialog. With equal versions the toast reports the latest
			// version instead.
			if (!tmp_version.equals("")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("版本升级 ");
				builder.setMessage("检测到新版本，请及时更新！");
				builder.setPositiveButton("更  新 ", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						// app_url is the "appurl" string from the version reply. Viewing it hands
						// the link to whatever app handles it, usually a browser.
						Uri content_url = Uri.parse(app_url);
						intent.setData(content_url);
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			} else {
				Toast.makeText(SettingActivity.this, "已经是最新版本",
						Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.about_rl111:
			Intent about_rl = new Intent(SettingActivity.this,
					AboutActivity.class);
			startActivity(about_rl);
			break;

		case R.id.clearcash:
			// Removing both keys makes later checks of "user" return the empty default, so the
			// gated rows fall back to the sign-in screen.
			ferences.edit().remove("username").commit();
			ferences.edit().remove("user").commit();
			Toast.makeText(SettingActivity.this, "成功退出", Toast.LENGTH_LONG)
					.show();
			Intent id = new Intent(SettingActivity.this, MainActivity.class);
			startActivity(id);
			clearcash.setVisibility(View.VISIBLE);
			rl_rl.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume(); // 检查版本更新
		RequestParams params = new RequestParams();
		// The "tool" value of "2" is sent as the version query parameter. The reply's "body" holds
		// the server's current version string.
		params.addBodyParameter("tool", "2");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.merchant-api.example/api/v1/getVersion.jspx", params,
				new RequestCallBack<String>() {
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonString = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(jsonString);
							String body = jsonObject.getString("body");
							jsonObject.getString("message");
							jsonObject.getString("success");
							local_Version = getString(R.string.local_Version);// 本地的版本号
							// Any difference counts as an update. The strings are compared for
							// equality, not ordered, so an older server version would also show as
							// new.
							if (!body.equals(local_Version)) {
								tmp_version = body;
								textdone.setText("有更新");
								app_url = jsonObject.getString("appurl");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// A failed check is silent and leaves the version row in its "latest" state.
					public void onFailure(HttpException error, String msg) {
					}
				});

		ferences = getSharedPreferences("info", MODE_PRIVATE);
		true_id = ferences.getString("user", "");
		// With no saved user, the logout row and rl_rl are hidden.
		if (true_id == null || true_id.equals("")) {
			clearcash.setVisibility(View.GONE);
			rl_rl.setVisibility(View.GONE);

		}

	}

}
