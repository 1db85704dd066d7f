/*
 * Hosts ObtainFragment in obtain_content. The fragment is added only when savedInstanceState is
 * null, because on recreation the fragment manager restores the existing one, and adding again
 * would stack a second copy.
 */
package com.meltelix.business.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meltelix.business.app.R;
import com.meltelix.business.fragment.ObtainFragment;

/**
 * 积分明细
 */
public class MoneyActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.money_activity);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.obtain_content, new ObtainFragment()).commit();
		}
	}

	public void Back(View view) {
		finish();
	}
}
