/*
 * Shows a screen with two images, each of which opens another activity when tapped. onCreateView
 * inflates the layout without attaching it and passes the view to initView. initView looks up both
 * images and sets their click listeners: tapping the up image starts Up_Activity and tapping the
 * down image starts DownActivity. The intents carry only the target class and no extras.
 */
package com.meltelix.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltelix.business.activity.DownActivity;
import com.meltelix.business.activity.Up_Activity;
import com.meltelix.business.app.R;

public class ActivityFragment extends Fragment {
	private ImageView imageView_up;
	private ImageView imageView_down;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		View view = inflater.inflate(R.layout.institutional_review, container, false);
	 initView(view);
		return view;
	}
	public void initView(View view) {
		imageView_up = (ImageView) view.findViewById(R.id.up);
		imageView_up.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),Up_Activity.class);
				startActivity(intent);
				
			}
		});
		imageView_down = (ImageView) view.findViewById(R.id.down);
		imageView_down.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),DownActivity.class);
				startActivity(intent);
				
			}
		});
		
		
	}

	}
