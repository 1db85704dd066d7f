/*
 * Shows a discovery page: after setting find1_item it loads a fixed portal page, jfapp.html, into
 * the webview WebView. Back finishes the activity.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meltelix.business.app.R;

public class FindActivit1 extends Activity {
	private WebView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find1_item);
		view = (WebView) findViewById(R.id.webview);
		// Loading starts right after the view lookup, so the page begins fetching as soon as the
		// screen is created.
		view.loadUrl("http://portal.example/html/app/discovery/jfapp.html");
	}

	public void Back(View view) {
		finish();

	}

}
