/*
 * Shows the order amount and order number passed in as the tmp_money and num string extras. The
 * screen only displays them and makes no request.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltelix.business.app.R;

/**
 * 支付：订单金额和订单号（支付本身是计费服务，订单保持未支付）
 */
public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_item);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.pay_money)).setText(intent.getStringExtra("tmp_money"));
		((TextView) findViewById(R.id.pay_num)).setText(intent.getStringExtra("num"));
	}

	public void Back(View view) {
		finish();
	}
}
