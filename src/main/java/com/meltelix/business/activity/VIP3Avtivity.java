/*
 * Static screen that only inflates its layout and finishes when Back runs; nothing is stored.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meltelix.business.app.R;

public class VIP3Avtivity extends Activity{
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip3_item);
	}
	public  void Back(View view){
		finish();
	}
}
