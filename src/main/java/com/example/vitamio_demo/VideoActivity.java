/*
 * Hosts the course player screen. forFragment points the VideoView at a chapter URL and starts
 * playback, so the view found in onCreate must exist before any chapter is chosen. Back closes the
 * screen.
 */
package com.example.vitamio_demo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meltelix.business.app.R;

import io.vov.vitamio.widget.VideoView;

/**
 * 课程播放页: 播放器, 课程详情 (DetailsFragment) 和章节列表 (ChapterFragment); 两个fragment都读
 * intent 里的 cid
 */
public class VideoActivity extends FragmentActivity {
	/** 正在播放的章节地址 */
	public String url;
	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		mVideoView = (VideoView) findViewById(com.example.playdemo.R.id.surface_view);
	}

	/** 章节列表点了一个章节: 播放它 */
	public void forFragment(String url) {
		mVideoView.setVideoPath(url);
		mVideoView.start();
	}

	public void Back(View view) {
		finish();
	}
}
