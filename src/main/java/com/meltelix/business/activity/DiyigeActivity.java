/*
 * Shows the first discovery page: after setting diyige_item it loads a fixed portal page,
 * new1.html, into the web_frist WebView. Back finishes the activity.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meltelix.business.app.R;

/**
 * 第一个圈子.发现界面网页
 */
public class DiyigeActivity extends Activity {
	private WebView web;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diyige_item);
		 web = (WebView) findViewById(R.id.web_frist);
		// Loading starts right after the view lookup, so the page begins fetching as soon as the
		// screen is created.
		web.loadUrl("http://portal.example/html/app/discovery/new1.html");
	}
	 public void Back(View view) {
			finish();

		}
}
