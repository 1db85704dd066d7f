/*
 * Shows the institutional review layout with no further setup or data loading: onCreateView
 * inflates it without attaching it to the container and returns the view for the fragment manager
 * to add.
 */
package com.meltelix.business.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltelix.business.adapter.OAAdapter;
import com.meltelix.business.app.R;
import com.meltelix.business.bean.InstitutionalReviewInfo;
import com.meltelix.business.weight.AutoListView;

import java.util.List;

public class OAFragment extends Fragment {
	private AutoListView expert_listView;
	private OAAdapter madapter;
	private List<InstitutionalReviewInfo> expert_list;// 专家信息集合
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.institutional_review, container,false);
		return view;
	}
}
