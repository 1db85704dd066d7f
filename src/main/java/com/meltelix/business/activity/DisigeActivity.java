/*
 * Shows the fourth discovery page: after setting disige_item it loads a fixed portal page,
 * new4.html, into the web_disige WebView. Back finishes the activity.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meltelix.business.app.R;

public class DisigeActivity extends Activity {
     private WebView web;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disige_item);
		web = (WebView) findViewById(R.id.web_disige);
		// Loading starts right after the view lookup, so the page begins fetching as soon as the
		// screen is created.
		web.loadUrl("http://portal.example/html/app/discovery/new4.html");
	}
	 public void Back(View view) {
			finish();

		}
}
