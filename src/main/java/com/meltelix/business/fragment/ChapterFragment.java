/*
 * Loads a course's chapter videos from the server and plays the one the user taps inside the
 * hosting VideoActivity. initData reads the course id from the activity's intent and posts it,
 * with page 1 and page size 30, to the media list endpoint. It turns each element of the
 * response's body array into a Video and appends it to newsBeanList. Tapping a row saves a viewing
 * record for the stored user, hands the video's path to the activity to play, and posts the
 * video's sub id to raise its play count. newsBeanList is shared between the network callback and
 * the click handler.
 */
package com.meltelix.business.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.vitamio_demo.VideoActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltelix.business.adapter.ChapterAdapter;
import com.meltelix.business.api.AppConstants;
import com.meltelix.business.app.R;
import com.meltelix.business.bean.Video;
import com.meltelix.business.utils.LeaningRecordHttp;

import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterFragment extends Fragment {
	private ListView listView;
	private String cid;
	private String mediaUrl;
	private String subid;
	/**
	 * This field is reused: it holds the most recently parsed item while loading, and later the
	 * tapped item.
	 */
	Video mVideo;
	/**
	 * Row positions in the list view match indexes in this list, because the adapter is built
	 * directly from it.
	 */
	List<Video> newsBeanList = new ArrayList<Video>();
	VideoView mVideoView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chapter_item, container, false);
		initView(view);
		initData();
		return view;
		
		
	}
	public void initView(View view) {
		listView = (ListView) view.findViewById(R.id.chapter_lv);
       listView.setOnItemClickListener(new ClickEvent());
       
	
}
	public void initData() {
		// The course id comes from the hosting activity's intent, so this fragment depends on that
		// activity having been started with a cid extra.
		cid = getActivity().getIntent().getStringExtra("cid");
		RequestParams params = new RequestParams();
		params.addBodyParameter("courseid", cid);
		// Only the first page, holding at most 30 chapters, is requested.
		params.addBodyParameter("pagenum", "1");
		params.addBodyParameter("pagesize", "30");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConstants.getMediaList, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The response can arrive after the fragment has been detached, when
						// getActivity() returns null. Returning early here skips the toast, which
						// needs a context.
						if (getActivity() == null) return;
						Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (getActivity() == null) return;
						String jsonString = responseInfo.result;
						try {
							JSONObject object = new JSONObject(jsonString);
							// The response is expected to be an object with a body array. A
							// missing key or field throws JSONException, which is caught below,
							// and any items parsed before the failure stay in the list and on
							// screen.
							JSONArray jsonArray = object.getJSONArray("body");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								mVideo = new Video();
								mVideo.video_title = jsonObject
										.getString("mediaSubName");
								mVideo.media_url = jsonObject
										.getString("mediaSubPath");
								mVideo.subid = jsonObject.getString("id");
								
								newsBeanList.add(mVideo);
								// A new adapter is built and attached on every pass, so after the
								// loop the list shows every parsed item. An empty body array never
								// sets an adapter.
								ChapterAdapter adapter = new ChapterAdapter(getActivity(), newsBeanList);
								listView.setAdapter(adapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
		
		private class ClickEvent implements AdapterView.OnItemClickListener {
		// 点击之后把地址传给播放界面播放
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes newsBeanList directly, because the adapter was built from that
			// same list.
			mVideo = newsBeanList.get(position);
			SharedPreferences sp = getActivity().getSharedPreferences("info",
					Context.MODE_PRIVATE);
			// The user id comes from the info preferences file. When no user is stored, an empty
			// string is sent with the record.
			String true_id = sp.getString("user", "");
			LeaningRecordHttp.saveRecord(true_id, mVideo.getSubid());// 请求存储记录
			mVideoView = (VideoView) getActivity().findViewById( com.example.playdemo.R.id.surface_view);
			mVideoView.getBufferPercentage();
			String tmp_url = mVideo.getMedia_url();
			// The cast assumes the host is a VideoActivity. Any other host activity throws
			// ClassCastException at this point.
			VideoActivity activity = (VideoActivity) getActivity();
			// The activity's url field is set before forFragment is called with the same path.
			activity.url = tmp_url;
			activity.forFragment(tmp_url);
			RequestParams params = new RequestParams();
			params.addBodyParameter("subid", mVideo.getSubid());
			HttpUtils httpUtils1 = new HttpUtils();
			// Both callbacks are empty, so a failed play-count update has no effect on the screen.
			httpUtils1.send(HttpRequest.HttpMethod.POST, AppConstants.addPlayNum, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

						}

					});
		}
	}
}
