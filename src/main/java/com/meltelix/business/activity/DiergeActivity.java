/*
 * Shows the second discovery page: after setting dierge_item it loads a fixed portal page,
 * new2.html, into the web_item WebView. Back finishes the activity.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meltelix.business.app.R;

public class DiergeActivity extends Activity {

	private WebView view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dierge_item);
		view = (WebView) findViewById(R.id.web_item);
		// Loading starts right after the view lookup, so the page begins fetching as soon as the
		// screen is created.
		view.loadUrl("http://portal.example/html/app/discovery/new2.html");
	}
	 public void Back(View view) {
			finish();

		}
}
