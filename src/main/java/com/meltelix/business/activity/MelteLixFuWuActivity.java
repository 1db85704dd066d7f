/*
 * Shows one fixed web page in a WebView, loaded as soon as the layout is inflated; Back closes the
 * screen.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meltelix.business.app.R;

public class MelteLixFuWuActivity extends Activity{

	private WebView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yacaifuwu_item);
		view = (WebView) findViewById(R.id.yacaifuwu);
	
		// Loads right after lookup, so the layout must contain this WebView id.
		view.loadUrl("http://www.appserver.example/html/app/discovery/xieyi.html");
		
		}
		
	public  void Back(View view){
		finish();
	}
}
