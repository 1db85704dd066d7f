/*
 * Shows the franchisee introduction by loading a fixed remote page into the layout's WebView when
 * the screen is created; Back finishes the activity.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meltelix.business.app.R;

/**
 * 加盟商介绍
 * 
 *
 */
public class JieShaoActivity extends Activity {
	private WebView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jieshao);
		view = (WebView) findViewById(R.id.web_jieshao);
		view.loadUrl("http://www.app-server.example/html/app/discovery/sxujs.html");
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
