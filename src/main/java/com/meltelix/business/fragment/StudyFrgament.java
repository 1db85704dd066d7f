/*
 * Offers three study shortcuts: recent study, courses and my classes. Each tap reads the stored
 * user id from the "info" preferences and opens sign-in when it is empty, otherwise the activity
 * matching the tapped image.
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
import android.widget.ImageView;

import com.meltelix.business.activity.CouresActivity;
import com.meltelix.business.activity.MyClassActivitty;
import com.meltelix.business.activity.RecentstudyActivity;
import com.meltelix.business.activity.SignInActivity;
import com.meltelix.business.app.R;

public class StudyFrgament extends Fragment implements View.OnClickListener{
	private ImageView study,course,myclass;
	private SharedPreferences ferences;
	private String true_id;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.study_item, container,false);
		init(view);
		// Assigned before the view is returned, so it is already set when the first click reaches
		// onClick.
		ferences=getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		return view;
	}

	public void init(View view) {
		study=(ImageView) view.findViewById(R.id.study_im);
		course=(ImageView) view.findViewById(R.id.Course);
		myclass=(ImageView) view.findViewById(R.id.mycalss);
		study.setOnClickListener(this);
		course.setOnClickListener(this);
		myclass.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read on every tap rather than once, so signing in and returning here unlocks the
		// shortcuts without recreating the fragment.
		true_id=ferences.getString("user", "");
		// Every case has the same shape: a null or empty id leads to sign-in, and any other id
		// leads to the target screen.
		switch (v.getId()) {
		case R.id.Course:
			if (true_id==null||true_id.equals("")) {
				Intent save1=new Intent(getActivity(),SignInActivity.class);
				startActivity(save1);
				}else{
			Intent intent=new Intent(getActivity(),CouresActivity.class);
			startActivity(intent);
				}
			break;
		case R.id.study_im:
			if (true_id==null||true_id.equals("")) {
				Intent saves=new Intent(getActivity(),SignInActivity.class);
				startActivity(saves);
				}else{
			Intent study=new Intent(getActivity(),RecentstudyActivity.class);
			startActivity(study);
				}
			break;
		case R.id.mycalss:
			if (true_id==null||true_id.equals("")) {
				Intent savemycalss=new Intent(getActivity(),SignInActivity.class);
				startActivity(savemycalss);
				}else{
			Intent myclass=new Intent(getActivity(),MyClassActivitty.class);
			startActivity(myclass);
				}
			break;
		default:
			break;
		}
	}
}
