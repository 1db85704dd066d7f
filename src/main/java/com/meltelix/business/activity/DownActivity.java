/*
 * Shows the down layout, then calls initView from onCreate; Back finishes the activity. The list
 * view, adapter and data list fields are meant for a list of InstitutionalReviewInfo entries.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltelix.business.adapter.DownAdapter;
import com.meltelix.business.app.R;
import com.meltelix.business.bean.InstitutionalReviewInfo;
import com.meltelix.business.weight.AutoListView;

import java.util.List;

public class DownActivity extends Activity {

	
	/**
	 * An AutoListView, its DownAdapter and the InstitutionalReviewInfo entries it would show; each
	 * field starts as null, and nothing in this class assigns any of them.
	 */
	private AutoListView mListView;
	private TextView textView;
	private List<InstitutionalReviewInfo> expert_list;
	private DownAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.down);
		initView();
	}

	/**
	 * Runs once from onCreate, after setContentView, so any view lookups placed here will find the
	 * down layout's views.
	 */
	public void initView(){
		
		
	}

	
	 public void Back(View view) {
			finish();

		}
}
