/*
 * Counts down for the code button and sends each tick to the given Handler as an IN_RUNNING
 * message holding the whole seconds left and a resend label. When the count ends it sends an
 * END_RUNNING message holding the button's normal label.
 */
package com.meltelix.business.utils;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 获取验证码按钮的倒计时: 每秒发 IN_RUNNING (显示剩余秒数), 结束时发 END_RUNNING (恢复按钮文字)
 */
public class RegisterCodeTimer extends CountDownTimer {
	public static final int IN_RUNNING = 1001;
	public static final int END_RUNNING = 1002;
	private Handler mHandler;

	public RegisterCodeTimer(long millisInFuture, long countDownInterval, Handler handler) {
		super(millisInFuture, countDownInterval);
		mHandler = handler;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so 59400 ms left reads as 59.
		mHandler.obtainMessage(IN_RUNNING, (millisUntilFinished / 1000) + "秒后重发").sendToTarget();
	}

	@Override
	public void onFinish() {
		mHandler.obtainMessage(END_RUNNING, "获取验证码").sendToTarget();
	}
}
