package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Vitamio's VideoView: Vitamio is a native video renderer that no registry serves.
 * This one plays nothing: it keeps the path it was given and whether it was told to play.
 */
public class VideoView extends View {
	private String mPath;
	private boolean mPlaying;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
		mPath = path;
		mPlaying = false;
	}

	/** The path that setVideoPath gave (Vitamio keeps it as its URI). */
	public String getVideoPath() {
		return mPath;
	}

	public void start() {
		mPlaying = mPath != null;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public int getBufferPercentage() {
		return 0;
	}
}
