/*
 * Shows a discovery page: after setting find2_item it loads a fixed portal page, zzapp.html, into
 * the webview_zizhi WebView. Back finishes the activity.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meltelix.business.app.R;

/**
 * 第二个圈子内容
 */
public class FindActivity2 extends Activity {
	private WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find2_item);
		web = (WebView) findViewById(R.id.webview_zizhi);
		// Loading starts right after the view lookup, so the page begins fetching as soon as the
		// screen is created.
		web.loadUrl("http://portal.example/html/app/discovery/zzapp.html");

	}

	public void Back(View view) {
		finish();

	}
}
