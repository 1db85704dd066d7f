/*
 * Shows the wallet tab as four rows (rebate records, withdrawal, my withdrawals and fund
 * statistics), each of which opens its own activity only for a signed-in user. onClick reads the
 * "user" entry from the "info" preferences on every tap. Anyone without a stored value is sent to
 * SignInActivity instead.
 */
package com.meltelix.business.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meltelix.business.activity.FundsdataActivity;
import com.meltelix.business.activity.MoneyActivity;
import com.meltelix.business.activity.RecordActivity;
import com.meltelix.business.activity.SignInActivity;
import com.meltelix.business.activity.Withdrawals;
import com.meltelix.business.app.R;

/**
 * 钱包布局
 * 
 */
public class MoneyFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout record, withdrawals, zijin, Statistics, money;
	private SharedPreferences ferences;
	private String true_id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.money_item, container, false);
		init(view);
		// Set after the listeners are attached, but no tap can be handled before onCreateView
		// returns, so onClick finds it already set.
		ferences = getActivity().getSharedPreferences("info",
				Context.MODE_PRIVATE);
		return view;
	}

	/**
	 * 初始化id
	 * 
	 * @param view
	 */
	public void init(View view) {
		record = (RelativeLayout) view.findViewById(R.id.record);
		zijin = (RelativeLayout) view.findViewById(R.id.zijin);
		money = (RelativeLayout) view.findViewById(R.id.money);
		withdrawals = (RelativeLayout) view.findViewById(R.id.withdrawals);

		record.setOnClickListener(this);
		withdrawals.setOnClickListener(this);
		money.setOnClickListener(this);
		zijin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read fresh on each tap, so a sign-in made after this view was built takes effect. A
		// missing key yields the default "", which counts as signed out.
		true_id = ferences.getString("user", "");
		switch (v.getId()) {
		case R.id.record:// 返利记录，跳转到返利记录界面
			// The same empty-or-null check repeats in every case; only the activity opened for a
			// signed-in user differs.
			if (null == true_id || true_id.equals("")) {
				Intent save = new Intent(getActivity(), SignInActivity.class);
				startActivity(save);
			} else {
				Intent record = new Intent(getActivity(), RecordActivity.class);
				startActivity(record);
			}
			break;
		case R.id.withdrawals://跳转到提现界面
			if (null == true_id || true_id.equals("")) {
				Intent save = new Intent(getActivity(), SignInActivity.class);
				startActivity(save);
			} else {
				Intent Withdrawals = new Intent(getActivity(),
						Withdrawals.class);
				startActivity(Withdrawals);
			}
			break;
		case R.id.money://我的提现页面
			if (null == true_id || true_id.equals("")) {
				Intent save = new Intent(getActivity(), SignInActivity.class);
				startActivity(save);
			} else {
				Intent save = new Intent(getActivity(), MoneyActivity.class);
				startActivity(save);
			}
			break;
		case R.id.zijin://资金统计界面
			if (null == true_id || true_id.equals("")) {
				Intent save = new Intent(getActivity(), SignInActivity.class);
				startActivity(save);
			} else {
				Intent zijin = new Intent(getActivity(),
						FundsdataActivity.class);
				startActivity(zijin);
			}
			break;
		}
	}
}
