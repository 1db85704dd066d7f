/*
 * Shows the coupon screen from its layout only; no data is loaded and no click is handled here.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;

import com.meltelix.business.app.R;

/**
 * 获得优惠券
 * 
 *
 */
public class HuoDeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huode_tiem);
	}
}
