/*
 * Started service that runs one 60-second RegisterCodeTimer in one-second steps and sends its
 * messages to the Handler last passed to setHandler. That Handler is read when a start builds the
 * timer, so it must be set before the service is started.
 */
package com.meltelix.business.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 验证码倒计时服务: 启动时开始60秒倒计时, 把进度发给 setHandler 设置的界面
 */
public class RegisterCodeTimerService extends Service {
	private static Handler mHandler;
	private RegisterCodeTimer mCodeTimer;

	public static void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A repeat start cancels the running countdown first, so only one timer sends messages and
		// the full 60 seconds begin again.
		if (mCodeTimer != null) {
			mCodeTimer.cancel();
		}
		mCodeTimer = new RegisterCodeTimer(60000, 1000, mHandler);
		mCodeTimer.start();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mCodeTimer != null) {
			mCodeTimer.cancel();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
