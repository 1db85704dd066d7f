/*
 * Builds the account tab, which shows point totals and a display name fetched from the server and
 * hosts a three-page ViewPager linked both ways with a TopIndicator_of tab strip. The stored user
 * id is read from the "info" preferences on every resume. It drives both POST requests and decides
 * whether taps go to sign-in or onward. Setup order matters: initView fills mList and builds the
 * adapter, then initDisplay attaches it to the pager. Selecting a tab moves the pager, and swiping
 * a page tells the indicator which tab to highlight.
 */
package com.meltelix.business.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltelix.business.activity.MoneyActivity;
import com.meltelix.business.activity.SettingActivity;
import com.meltelix.business.activity.SignInActivity;
import com.meltelix.business.app.R;
import com.meltelix.business.weight.TopIndicator_of;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends Fragment implements TopIndicator_of.OnTopIndicatorListener,View.OnClickListener{
	private TopIndicator_of mTopIndicator;
	private ViewPager mViewPager;
	private List<Fragment> mList;
	private TabPagerAdapter mPagerAdapter;
	private SharedPreferences ferences;
	private TextView jifen,huoyi,leiji,modify_et,sing_bt;
	/**
	 * User id from the last onResume, or an empty string when none is stored; onClick reads this
	 * cached value, not the preferences.
	 */
	private String true_id;
	private Intent intent;
	private ImageView setting,image_wenhao;
	private String text;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.my_item, container,false);
		initView(view);
		// Must follow initView, which creates the adapter this call attaches to the pager.
		initDisplay();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Read again on each resume, so a sign-in done in another activity is picked up when this
		// tab comes back.
		ferences=getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		true_id=ferences.getString("user", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", true_id);
		HttpUtils httpUtils = new HttpUtils();
		// The reply to this request replaces the sign button text, and an empty alias falls back
		// to a fixed default label; failures change nothing.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://www.affbs.cn/api/v1/getAliasName.jspx",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonString = responseInfo.result;
						JSONObject object;
						try {
							object = new JSONObject(jsonString);
							String body = object.getString("body");
							JSONObject names = new JSONObject(
									body);
							String aliasname=names.getString("aliasname");
							if (aliasname==null||aliasname.equals("")) {
								aliasname="财富";
							}
							sing_bt.setText(aliasname);	
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		RequestParams paramsall = new RequestParams();
		paramsall.addBodyParameter("userid", true_id);
		HttpUtils httpUtilsall = new HttpUtils();
		httpUtilsall.send(HttpRequest.HttpMethod.POST,
				"http://www.affbs.cn/api/v1/getAccountAll.jspx",
				paramsall, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (getActivity() == null) return;
						Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonString = responseInfo.result;
						JSONObject object;
						try {
							object = new JSONObject(jsonString);
							JSONArray array = object.getJSONArray("body");
							// Each element overwrites the same three text fields, so with several
							// elements only the last one stays on screen.
							for (int i = 0; i < array.length(); i++) {
								JSONObject jo = array.getJSONObject(i);
								String withdrawPoint = jo.getString("withdrawPoint");
								String profitPoint = jo.getString("profitPoint");
								String officalStudentMoney = jo.getString("officalStudentMoney");
								// The total is the integer sum of both point strings, e.g. "30"
								// and "12" give "42".
								String total=String.valueOf( Integer.parseInt(withdrawPoint)+ Integer.parseInt(profitPoint));
								jifen.setText(withdrawPoint);
								huoyi.setText(profitPoint);
								leiji.setText(total);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		// Runs before either reply is delivered, since xUtils posts callbacks to the main thread
		// after onResume returns; with no stored username the button first shows the sign-in
		// label, and a later alias reply replaces it.
		String name=ferences.getString("username", "");
		if (name==null||name.equals("")) {
			sing_bt.setText("登录/注册");
		}
		
	}
	/**
	 * mViewPager must be found before the TabPagerAdapter is built, because the adapter's
	 * constructor registers itself as the pager's page change listener.
	 */
	public void initView(View view) {
		image_wenhao = (ImageView) view.findViewById(R.id.imageView_wenhao);
		image_wenhao.setOnClickListener(this);
		jifen=(TextView) view.findViewById(R.id.text_jifen_jifen);
		huoyi=(TextView) view.findViewById(R.id.text_shouyi);
		leiji=(TextView) view.findViewById(R.id.text_leiji);
		getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		sing_bt=(TextView) view.findViewById(R.id.sign_bt);
		sing_bt.setOnClickListener(this);
		mViewPager = (ViewPager) view.findViewById(R.id.view_pager_of);
		setting=(ImageView) view.findViewById(R.id.setting);
		setting.setOnClickListener(this);
		// Must exist before GetFragmentList, which appends to it.
		mList = new ArrayList<Fragment>();
		GetFragmentList();
		mPagerAdapter = new TabPagerAdapter(getFragmentManager(), mList);
		mTopIndicator = (TopIndicator_of) view
				.findViewById(R.id.top_indicatorof);
		mTopIndicator.setOnTopIndicatorListener(this);
	}

	/**
	 * Appends the three child pages in tab order: study at 0, money at 1 and other at 2, matching
	 * the index onIndicatorSelected passes to the pager.
	 */
	private List<Fragment> GetFragmentList() {

		StudyFrgament studyFrgament = new StudyFrgament();
	    MoneyFragment moneyFragment = new MoneyFragment();
		OtherFragment otherFragment = new OtherFragment();
		mList.add(studyFrgament);
		mList.add(moneyFragment);
		mList.add(otherFragment);
		return mList;
	}

	private void initDisplay() {
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.invalidate();
		mViewPager.invalidate();
	}

	@Override
	public void onIndicatorSelected(int index) {
		mViewPager.setCurrentItem(index);
	}

	/**
	 * Serves the child pages to the pager and forwards page selections to the indicator.
	 */
	private class TabPagerAdapter extends FragmentStatePagerAdapter implements
			ViewPager.OnPageChangeListener {

		private List<Fragment> fragments;

		public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			// keeps the top indicator in sync with swiped pages
			mViewPager.setOnPageChangeListener(this);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			// Fixed at three, so it must stay in step with the number of fragments GetFragmentList
			// adds; getItem indexes that list directly.
			return 3;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {

			mTopIndicator.setTabsDisplay(getActivity(), position);

		}
	}
	@Override
	public void onClick(View v) {
		// Decides on the user id cached at the last resume. Settings always opens, and the sign
		// button opens sign-in only when no id is stored, otherwise doing nothing. The
		// question-mark image opens sign-in or the money screen.
		switch (v.getId()) {
		case R.id.setting:
			Intent setting=new Intent(getActivity(),SettingActivity.class);
			startActivity(setting);
			break;
		case R.id.sign_bt:
			if (true_id.equals("")) {
			Intent sign_bt=new Intent(getActivity(), SignInActivity.class);
			startActivity(sign_bt);	
			}
			break;
		case R.id.imageView_wenhao:
			if (true_id==null||true_id.equals("")) {
				Intent save=new Intent(getActivity(),SignInActivity.class);
				startActivity(save);
			}else{
			Intent wenhao=new Intent(getActivity(),MoneyActivity.class);
			startActivity(wenhao);				
			}

			break;
		default:
			break;
		}
	}

}
