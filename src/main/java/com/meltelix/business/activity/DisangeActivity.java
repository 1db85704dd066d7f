/*
 * Shows the third discovery page: after setting disange_item it loads a fixed portal page,
 * new3.html, into the web_disange WebView. Back finishes the activity.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meltelix.business.app.R;

/**
 * 一个圈子的界面
 */
public class DisangeActivity extends Activity {
 private WebView view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disange_item);
		view = (WebView) findViewById(R.id.web_disange);
		// Loading starts right after the view lookup, so the page begins fetching as soon as the
		// screen is created.
		view.loadUrl("http://portal.example/html/app/discovery/new3.html");
	}
   public void Back(View view) {
		finish();

	}
}
