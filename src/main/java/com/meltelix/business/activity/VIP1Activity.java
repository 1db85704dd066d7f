/*
 * Static screen that inflates its layout and finishes when Back is called; no state is held.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meltelix.business.app.R;

public class VIP1Activity extends Activity{
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip1_item);
		
	}
	public  void Back(View view){
		finish();
	}
}
