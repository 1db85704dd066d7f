/*
 * Builds the home tab: a horizontal strip of courses loaded by one POST, a paged vertical course
 * list inside a pull-to-refresh scroll view, and buttons that open other screens. onCreateView
 * binds the views, reads the "info" preferences, then starts both requests. The xUtils callbacks
 * parse the JSON "body" array into Liebiao or NewsBean objects, append them to newsBeanList1 or
 * newsBeanList, and set a new adapter over the whole list. Pulling up at the footer advances begin
 * by end and fetches the next page into the same list. Tapping an item passes that course's id as
 * "cid" to VideoActivity.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.vitamio_demo.VideoActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.meltelix.business.activity.ClassificationActivity;
import com.meltelix.business.activity.JieShaoActivity;
import com.meltelix.business.activity.ModelActivity;
import com.meltelix.business.activity.RecentstudyActivity;
import com.meltelix.business.activity.SignInActivity;
import com.meltelix.business.adapter.HorizontalScrollViewAdapter;
import com.meltelix.business.adapter.NewsAdapter;
import com.meltelix.business.app.R;
import com.meltelix.business.bean.Liebiao;
import com.meltelix.business.bean.NewsBean;
import com.meltelix.business.utils.PullToRefreshView;
import com.meltelix.business.weight.HorizontalListView;
import com.meltelix.business.weight.ListViewForScrollView;
import com.meltelix.business.weight.SlideShowView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页的内容
 *
 */
public class CurriculumFragment extends Fragment implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	private TextView model;
	private RelativeLayout jieshao, setting_detail, menu;
	private ImageView study;
	private SlideShowView shv;

	HorizontalListView listView;
	Liebiao Liebiao;
	/**
	 * Backs the horizontal strip. Items are only ever appended, and the strip's click listener
	 * looks up the tapped item here by position.
	 */
	List<Liebiao> newsBeanList1 = new ArrayList<Liebiao>();

	PullToRefreshView mPullToRefreshView;
	ScrollView mScrollView;
	private ListViewForScrollView expert_listView;

	NewsBean newsBean;
	/**
	 * Backs the vertical list. Each page fetched by postPager is appended, so pages build up
	 * across footer refreshes.
	 */
	List<NewsBean> newsBeanList = new ArrayList<NewsBean>();

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * begin is the offset sent for the next vertical page, and end is sent unchanged each time,
	 * acting as the step. The first request sends 6 and 6; each footer refresh then adds end,
	 * giving 12, then 18, and so on.
	 */
	private int begin = 6;
	private int end = 6;
	private String true_id;
	private TextView text_num;
	private SharedPreferences ferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab01, container, false);
		// Views are bound before the requests start, because the callbacks set adapters on
		// listView and expert_listView.
		initView(view);
		// Only read inside the recent-study click handler, and no tap can be handled before
		// onCreateView returns.
		ferences = getActivity().getSharedPreferences("info",
				Context.MODE_PRIVATE);
		initData();
		StorageUtils.getOwnCacheDirectory(getActivity(), "imageloader/Cache");
		return view;
	}

	public void initData() {
		RequestParams params1 = new RequestParams();
		// Fixed values: the strip is requested once with begin 0 and end 6, and it is never paged.
		params1.addBodyParameter("level", "0");
		params1.addBodyParameter("begin", "0");
		params1.addBodyParameter("end", "6");
		HttpUtils httpUtils1 = new HttpUtils();
		httpUtils1.send(HttpRequest.HttpMethod.POST,
				"http://www.courses.example/api/v1/getCourseList.jspx", params1,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The response can arrive after the fragment is detached; without this
						// check getActivity() would be null when the adapter is built.
						if (getActivity() == null) return;
						String jsonString = responseInfo.result;
						try {
							JSONObject object = new JSONObject(jsonString);
							// A missing "body" key or field throws JSONException, which the catch
							// only logs; items added before the failing entry stay in the list.
							JSONArray jsonArray = object.getJSONArray("body");
							int length = jsonArray.length();
							for (int i = 0; i < length; i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								Liebiao = new Liebiao();
								Liebiao.imgIcon = jsonObject.getString("img");
								Liebiao.title = jsonObject.getString("name");
								Liebiao.cid = jsonObject.getString("id");
								newsBeanList1.add(Liebiao);
								// A new adapter over the whole list is set after each item, so
								// once the loop ends the strip shows every parsed entry.
								HorizontalScrollViewAdapter adapter = new HorizontalScrollViewAdapter(
										getActivity(), newsBeanList1);
								listView.setAdapter(adapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

		// Called right after the strip request is queued, without waiting for it, so the two
		// responses can come back in either order.
		postPager(begin + "", end + "");
	}

	/**
	 * Fetches one window of the vertical course list and appends it. The String parameters shadow
	 * the int fields of the same names, so callers pass those fields converted to text.
	 */
	public void postPager(String begin, String end) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("level", "0");
		params.addBodyParameter("begin", begin);
		params.addBodyParameter("end", end);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://www.courses.example/api/v1/getCourseList.jspx", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// Skipped when the fragment is detached, because Toast needs a Context.
						if (getActivity() == null) return;
						Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (getActivity() == null) return;
						String jsonString = responseInfo.result;
						try {
							JSONObject object = new JSONObject(jsonString);
							JSONArray jsonArray = object.getJSONArray("body");
							int length = jsonArray.length();
							for (int i = 0; i < length; i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								NewsBean newsBean = new NewsBean();
								newsBean.newsIconUrl = jsonObject
										.getString("img");
								// The entry's "state" text is stored as newsContent, and "counts"
								// is stored as newsNum.
								newsBean.newsContent = jsonObject
										.getString("state");
								newsBean.newsTitle = jsonObject
										.getString("name");
								newsBean.cid = jsonObject.getString("id");
								newsBean.newsNum = jsonObject
										.getString("counts");
								// Appends to the list kept across pages, so the adapter set below
								// covers every page loaded so far.
								newsBeanList.add(newsBean);
								NewsAdapter adapter = new NewsAdapter(
										getActivity(), newsBeanList);
								expert_listView.setAdapter(adapter);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void initView(View view) {
		jieshao = (RelativeLayout) view.findViewById(R.id.jieshao_rl);
		jieshao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent jieshao = new Intent(getActivity(), JieShaoActivity.class);
				startActivity(jieshao);
			}
		});
		model = (TextView) view.findViewById(R.id.model);
		model.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent model = new Intent(getActivity(), ModelActivity.class);
				startActivity(model);
			}
		});
		study = (ImageView) view.findViewById(R.id.recentstudys);
		study.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read on every tap, so a sign-in made after this view was built is seen. An empty
				// "user" value opens SignInActivity instead of RecentstudyActivity.
				true_id = ferences.getString("user", "");
				if (null == true_id || true_id.equals("")) {
					Intent saves = new Intent(getActivity(),
							SignInActivity.class);
					startActivity(saves);
				} else {
					Intent study = new Intent(getActivity(),
							RecentstudyActivity.class);
					startActivity(study);
				}
			}
		});

		menu = (RelativeLayout) view.findViewById(R.id.menu);
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent menu = new Intent(getActivity(),
						ClassificationActivity.class);
				startActivity(menu);
			}
		});

		listView = (HorizontalListView) view
				.findViewById(R.id.id_horizontalScrollView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes newsBeanList1, the same list the adapter shows.
				Liebiao = newsBeanList1.get(position);
				Intent intent = new Intent(getActivity(), VideoActivity.class);
				intent.putExtra("cid", Liebiao.getCid());
				startActivity(intent);
			}
		});
		
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		// This fragment handles both pull directions itself, through onHeaderRefresh and
		// onFooterRefresh.
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		shv = (SlideShowView) view.findViewById(R.id.slideshowView);

		shv.setFocusable(true);
		shv.setFocusableInTouchMode(true);
		shv.requestFocus();
		expert_listView = (ListViewForScrollView) view
				.findViewById(R.id.id_listview);
		expert_listView.setOnItemClickListener(new ClickEvent());

	}

	// 展示图片 item点击事件
	private class ClickEvent implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long arg3) {
			// position indexes newsBeanList, the list NewsAdapter was built from, so the id sent
			// matches the tapped row.
			newsBean = newsBeanList.get(position);
			Intent intent = new Intent(getActivity(), VideoActivity.class);
			intent.putExtra("cid", newsBean.getCid());
			startActivity(intent);
		}
	}

	/**
	 * Configures the shared ImageLoader singleton behind the imageLoader field. It sets priority
	 * NORM_PRIORITY - 2 (5 - 2 = 3), keeps one cached size per image in memory, uses MD5-hashed
	 * disk file names, and uses LIFO order so the most recently requested images load first. The
	 * library needs init before it can display images.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		// Only closes the header indicator after 1000 ms. Nothing is reloaded, so both lists keep
		// their current contents.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {

				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Moves to the next window before requesting: starting from 6 with end 6, the
				// first pull sends begin 12 and the next sends 18.
				begin = begin + end;
				postPager(begin + "", end + "");
				// postPager is asynchronous, so the footer indicator closes as soon as the request
				// is sent, before its page has arrived.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}
}
