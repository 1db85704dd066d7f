/*
 * Builds six tab fragments once, wires six TextViews as their tabs and shows the first tab on
 * start. showTab hides the fragment at current, then shows the chosen one, or adds it to
 * tab_content the first time. It then recolors the old and new tab labels and records the new
 * index. Once added, a fragment stays in the manager, so each keeps its views and state while
 * hidden.
 */
package com.meltelix.business.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.meltelix.business.app.R;
import com.meltelix.business.fragment.ActivityFragment;
import com.meltelix.business.fragment.CurriculumFragment;
import com.meltelix.business.fragment.FindFragment;
import com.meltelix.business.fragment.MailListFragment;
import com.meltelix.business.fragment.MyFragment;
import com.meltelix.business.fragment.TopicFragment;

/**
 * 主页面: 底部一排标签, 每次显示一个fragment; 切换时隐藏其他的, 各自保留
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Index i here pairs with index i in tabs, so both arrays must keep the same order and length.
	 */
	private Fragment[] fragments = { new CurriculumFragment(), new FindFragment(),
			new TopicFragment(), new MailListFragment(), new ActivityFragment(), new MyFragment() };
	private TextView[] tabs;
	/**
	 * -1 means nothing is shown yet, so the first showTab has no fragment to hide and no label to
	 * reset.
	 */
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CurriculumFragment.initImageLoader(this);
		setContentView(R.layout.main_tabs);
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_home),
				(TextView) findViewById(R.id.tab_find),
				(TextView) findViewById(R.id.tab_topic),
				(TextView) findViewById(R.id.tab_mail),
				(TextView) findViewById(R.id.tab_activity),
				(TextView) findViewById(R.id.tab_my) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		// Tapping the tab already shown returns early, so no empty transaction is committed and
		// the fragment is not added twice.
		if (index == current) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			transaction.hide(fragments[current]);
			tabs[current].setTextColor(getResources().getColor(R.color.top_btn_normal));
		}
		if (fragments[index].isAdded()) {
			transaction.show(fragments[index]);
		} else {
			transaction.add(R.id.tab_content, fragments[index]);
		}
		transaction.commit();
		tabs[index].setTextColor(getResources().getColor(R.color.top_btn_click));
		current = index;
	}
}
