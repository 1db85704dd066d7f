/*
 * Shows the discovery tab with two images, each of which opens its own activity when tapped.
 */
package com.meltelix.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltelix.business.activity.FindActivit1;
import com.meltelix.business.activity.FindActivity2;
import com.meltelix.business.app.R;

/**
 * 发现
 * 
 */
public class FindFragment extends Fragment implements View.OnClickListener {
	private ImageView find1, find2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.find_item, container, false);
		initView(view);
		return view;
	}

	public void initView(View view) {
		find1 = (ImageView) view.findViewById(R.id.find1);
		find2 = (ImageView) view.findViewById(R.id.find2);

		// The fragment is the shared listener; onClick tells the two images apart by view id.
		find1.setOnClickListener(this);
		find2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other id matches no case, and the tap does nothing.
		switch (v.getId()) {
		case R.id.find1:
			Intent find1 = new Intent(getActivity(), FindActivit1.class);
			startActivity(find1);
			break;
		case R.id.find2:
			Intent find2 = new Intent(getActivity(), FindActivity2.class);
			startActivity(find2);
			break;
		}
	}
}
