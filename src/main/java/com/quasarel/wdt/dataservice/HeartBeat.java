/*
 * Sends a broadcast with the given action every 10 seconds on the main thread until it is stopped.
 */
package com.quasarel.wdt.dataservice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * 心跳：每隔一段时间发出广播 action，收到的页面据此刷新订单
 */
public class HeartBeat {

	private static final long INTERVAL = 10 * 1000L;
	private final Context context;
	private final String action;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable beat = new Runnable() {
		@Override
		public void run() {
			context.sendBroadcast(new Intent(action));
			// Posting itself again keeps the loop going; only removeCallbacks ends it.
			handler.postDelayed(this, INTERVAL);
		}
	};

	public HeartBeat(Context context, String action) {
		this.context = context;
		this.action = action;
	}

	public void startHeartBeat() {
		// Removing first stops repeated calls from stacking loops. The first broadcast comes one
		// interval after start, not at once.
		handler.removeCallbacks(beat);
		handler.postDelayed(beat, INTERVAL);
	}

	public void stopHeartBeat() {
		handler.removeCallbacks(beat);
	}
}
