/*
 * Menu of four tappable rows, each starting its own detail screen. onCreate finds the rows and
 * registers this activity as their listener; onClick maps the clicked view id to the matching
 * screen.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.meltelix.business.app.R;

public class VIPActivity_vip extends Activity implements OnClickListener{
	/**
	 * Kept only to register listeners; onClick works from view ids, not these fields.
	 */
	private RelativeLayout VIP1,VIP2,VIP3,VIP4;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_shuoming);
		VIP1=(RelativeLayout) findViewById(R.id.VIP1);
		VIP2=(RelativeLayout) findViewById(R.id.VIP2);
		VIP3=(RelativeLayout) findViewById(R.id.VIP3);
		VIP4=(RelativeLayout) findViewById(R.id.VIP4);
		VIP1.setOnClickListener(this);
		VIP2.setOnClickListener(this);
		VIP3.setOnClickListener(this);
		VIP4.setOnClickListener(this);
		
		
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.VIP1:
			// Local Intents named VIP1 to VIP4 shadow the fields only inside this method.
			Intent VIP1=new Intent(VIPActivity_vip.this,VIP1Activity.class);
			startActivity(VIP1);
			break;
		case R.id.VIP2:
			Intent VIP2=new Intent(VIPActivity_vip.this,VIP2Activity.class);
			startActivity(VIP2);
			break;
			case R.id.VIP3:
			Intent VIP3=new Intent(VIPActivity_vip.this,VIP3Avtivity.class);
			startActivity(VIP3);
			break;
			case R.id.VIP4:
			Intent VIP4=new Intent(VIPActivity_vip.this,Vip4Activity.class);
			startActivity(VIP4);
			break;

		// Any other view id is ignored.
		default:
			break;
		}
	}
	public void Back(View view){
		finish();
	}
}
