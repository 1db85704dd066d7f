/*
 * Shows the static about layout, and Back, wired from that layout, finishes the activity.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meltelix.business.app.R;

/**
 * 关于我们：应用名称和本地版本号
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_item);
	}

	public void Back(View view) {
		finish();
	}
}
