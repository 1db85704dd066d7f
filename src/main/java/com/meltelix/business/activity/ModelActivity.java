/*
 * Shows the 'coming soon' placeholder layout and nothing else; its public Back(View) method
 * finishes the activity, returning to the screen that started it.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meltelix.business.app.R;

/**
 * 敬请期待
 * 
 * 
 */
public class ModelActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.model_item);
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
