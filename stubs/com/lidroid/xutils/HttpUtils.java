package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for xUtils 2's HttpUtils, which no registry serves: only the call the app makes.
 * send() posts the form fields over HttpURLConnection on a thread named "HttpUtils", then hands
 * the answer (or the failure) to the callback on the main looper.
 */
public class HttpUtils {

	/**
	 * Unlike xUtils 2, where send is generic and returns an HttpHandler the caller can cancel,
	 * send here takes only a String callback and returns nothing. It also never calls onLoading,
	 * which xUtils 2 calls with progress.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<String> callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String result = request(method, url, params);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(result));
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), e.toString());
						}
					});
				}
			}
		}, "HttpUtils").start();
	}

	private static String request(HttpRequest.HttpMethod method, String url, RequestParams params)
			throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method.name());
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		byte[] form = params.toForm().getBytes(StandardCharsets.UTF_8);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(form);
		out.close();
		int code = connection.getResponseCode();
		if (code >= 400) {
			throw new HttpException("HTTP " + code);
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
