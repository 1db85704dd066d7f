/*
 * Each call starts a new AsyncTask. The task opens an HttpURLConnection and decodes the stream
 * into a Bitmap off the UI thread, then hands it to onPostExecute on the UI thread.
 */
package com.meltelix.business.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片: 在后台线程下载, 下载完时 ImageView 的 tag 还是这个地址才显示 (列表里的 ImageView 会被复用)
 */
public class ImageLoader {

	public void showImageByAsyncTask(ImageView imageView, String url) {
		new ImageTask(imageView, url).execute();
	}

	/**
	 * Static, so the task holds no reference to the ImageLoader that started it.
	 */
	private static class ImageTask extends AsyncTask<Void, Void, Bitmap> {
		private final ImageView mImageView;
		private final String mUrl;

		ImageTask(ImageView imageView, String url) {
			mImageView = imageView;
			mUrl = url;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
				try (InputStream in = connection.getInputStream()) {
					// decodeStream returns null for data it cannot decode, which leaves the
					// placeholder in place. disconnect runs after the stream is closed, whether
					// decoding succeeds or fails.
					return BitmapFactory.decodeStream(in);
				} finally {
					connection.disconnect();
				}
			} catch (IOException e) {
				// Any I/O failure yields null, and onPostExecute then leaves the current image
				// untouched.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null && mUrl.equals(mImageView.getTag())) {
				mImageView.setImageBitmap(bitmap);
			}
		}
	}
}
