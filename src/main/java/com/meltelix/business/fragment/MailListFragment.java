/*
 * Shows the third tab as five tappable rows, each of which opens a fixed activity. The fragment is
 * the single click listener and routes taps by view id, with no login check and no data loading.
 */
package com.meltelix.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meltelix.business.activity.Bettwen;
import com.meltelix.business.activity.Done_rl;
import com.meltelix.business.activity.HuoDeActivity;
import com.meltelix.business.activity.RedActivity;
import com.meltelix.business.activity.WhatActivity;
import com.meltelix.business.app.R;

/**
 *第三个页面 
 *
 */
public class MailListFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout what, bettwen, red_rl, done_rl, huode_rl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab030, container, false);
		init(view);

		return view;
	}

	public void init(View view) {
		what = (RelativeLayout) view.findViewById(R.id.what_rl);
		bettwen = (RelativeLayout) view.findViewById(R.id.bettwen);
		done_rl = (RelativeLayout) view.findViewById(R.id.done_rl);
		red_rl = (RelativeLayout) view.findViewById(R.id.red_rl);
		// The huode_rl field is bound to the view with id zenmehuishi_rl, so onClick matches that
		// id for this row.
		huode_rl = (RelativeLayout) view.findViewById(R.id.zenmehuishi_rl);

		// The order in which listeners are attached doesn't matter, since all five rows share this
		// one handler.
		red_rl.setOnClickListener(this);
		bettwen.setOnClickListener(this);
		what.setOnClickListener(this);
		done_rl.setOnClickListener(this);
		huode_rl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case builds an explicit Intent using the hosting activity as the Context; any id
		// without a case is ignored.
		switch (v.getId()) {
		case R.id.what_rl:
			Intent intent = new Intent(getActivity(), WhatActivity.class);
			startActivity(intent);
			break;
		case R.id.bettwen:
			Intent bettwen = new Intent(getActivity(), Bettwen.class);
			startActivity(bettwen);
			break;
		case R.id.done_rl:
			Intent done_rl = new Intent(getActivity(), Done_rl.class);
			startActivity(done_rl);
			break;
		case R.id.red_rl:
			Intent red_rl = new Intent(getActivity(), RedActivity.class);
			startActivity(red_rl);
			break;
		// huode_rl: 获得优惠券
		case R.id.zenmehuishi_rl:
			Intent zenmehuishi_rl = new Intent(getActivity(),
					HuoDeActivity.class);
			startActivity(zenmehuishi_rl);
			break;
		}
	}
}
