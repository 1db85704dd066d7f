/*
 * Displays one fixed web page in a WebView, loaded during onCreate, and closes through Back.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meltelix.business.app.R;

public class YiDongActivity  extends Activity{
	private WebView web;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yidongxieyi_item);
		web = (WebView) findViewById(R.id.yidong_web);
		web.loadUrl("http://www.appserver.example/html/app/discovery/xieyi_zf.html");
	}
	/**
	 * Public with a single View parameter, the form a layout android:onClick handler needs.
	 */
	public  void Back(View view){
		finish();
	}
	
}
