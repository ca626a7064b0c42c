/*
 * Counts down on a TextView. When it finishes, it sends an in-app broadcast with extra "timeover"
 * set to true on the heartbeat action, the same action HeartBeatAsync uses to deliver states.
 */
package com.quasarel.wdt.publicresource.util;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * 订单等待倒计时：每次在 TextView 上显示剩余时间 mm:ss；
 * 结束时显示 00:00 并发出超时广播（TakeSuccessActivity 收到 "timeover" 后按超时处理并重新查询订单状态）
 */
public class Time extends CountDownTimer {

	private static final String ACTION_HEARTBEAT_RESPONSE = "com.quasarel.wdt.heartbeat.response";

	private TextView textView;
	private Context context;

	public Time(long millisInFuture, long countDownInterval, TextView textView, Context context) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
		this.context = context;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// 不足一秒按一秒算，最后一秒显示 00:01
		long seconds = (millisUntilFinished + 999) / 1000;
		// Minutes are not capped at 59: 3725 seconds shows as 62:05.
		textView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
	}

	@Override
	public void onFinish() {
		// onTick may not run for the last stretch of time, so 00:00 is written here.
		textView.setText("00:00");
		Intent intent = new Intent(ACTION_HEARTBEAT_RESPONSE);
		// setPackage limits delivery to receivers in this app.
		intent.setPackage(context.getPackageName());
		intent.putExtra("timeover", true);
		context.sendBroadcast(intent);
	}
}
