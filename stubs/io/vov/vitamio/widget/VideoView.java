package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Vitamio's VideoView: Vitamio is a native video renderer that no registry serves.
 * This one takes the calls that the app makes and plays nothing.
 */
public class VideoView extends View {

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
	}

	public void start() {
	}

	public int getBufferPercentage() {
		return 0;
	}
}
