/*
 * Presents four fixed topic rows, each opening its own activity when tapped. Unlike the other
 * tabs, there is no sign-in check, so the rows open whether or not a user is stored.
 */
package com.meltelix.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.activity.DiergeActivity;
import com.meltelix.business.activity.DisangeActivity;
import com.meltelix.business.activity.DisigeActivity;
import com.meltelix.business.activity.DiyigeActivity;
import com.meltelix.business.adapter.TopicAdapter;
import com.meltelix.business.app.R;
import com.meltelix.business.bean.InstitutionalReviewInfo;
import com.meltelix.business.weight.AutoListView;

import java.util.List;

public class TopicFragment extends Fragment implements View.OnClickListener{
	private RelativeLayout rl1,rl2,rl3,rl4;
	private AutoListView mListView;
	private List<InstitutionalReviewInfo> expert_list;
	private TopicAdapter mAdapter;	
	private TextView textView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.topic_item, container,false);
		initView(view);
		return view;
	}

	/**
	 * Binds the four rows by id and routes their clicks to onClick; a row id absent from the
	 * inflated layout makes findViewById return null, and the listener call then fails.
	 */
	public void initView(View view) {
		 rl1 = (RelativeLayout) view.findViewById(R.id.diyige);  
		 rl2= (RelativeLayout) view.findViewById(R.id.dierge);  

		 rl3= (RelativeLayout) view.findViewById(R.id.disange); 
		 rl4 = (RelativeLayout) view.findViewById(R.id.disige);  

		
		
		rl1.setOnClickListener(this);
		rl2.setOnClickListener(this);
		rl3.setOnClickListener(this);
		rl4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped row's id; each of the four ids maps to one activity, and any
		// other id does nothing.
		switch (v.getId()) {
		case R.id.diyige:
			Intent diyige=new Intent(getActivity(),DiyigeActivity.class);
			startActivity(diyige);
			break;
		case R.id.dierge:
			Intent dierge=new Intent(getActivity(),DiergeActivity.class);
			startActivity(dierge);

			break;
		case R.id.disange:
			Intent disange=new Intent(getActivity(),DisangeActivity.class);
			startActivity(disange);

			break;
		case R.id.disige:
			Intent disige=new Intent(getActivity(),DisigeActivity.class);
			startActivity(disige);

			break;
		default:
			break;
		}
	}	
}
