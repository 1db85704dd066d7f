/*
 * Shows the profile-editing layout without reading or saving any data; its public Back(View)
 * method finishes the activity to return to the previous screen.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meltelix.business.app.R;

/**
 * 客户端 修改个人资料
 * 
 * 
 */
public class ModifyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_item);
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
