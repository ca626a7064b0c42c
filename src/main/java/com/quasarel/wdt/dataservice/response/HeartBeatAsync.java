/*
 * Runs the heartbeat request off the main thread. When a state comes back, it broadcasts that
 * state as extra "result" on the heartbeat action. Any exception, including one from a null
 * response, yields null, and then nothing is broadcast.
 */
package com.quasarel.wdt.dataservice.response;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.quasarel.wdt.dataservice.RequestManager;
import com.quasarel.wdt.dataservice.entity.HeartBeatState;

/**
 * 向服务器查询订单状态，以广播 "com.quasarel.wdt.heartbeat.response"(extra "result")通知订单页
 */
public class HeartBeatAsync extends AsyncTask<Void, Void, HeartBeatState> {

	private Context context;
	private String orderid;

	public HeartBeatAsync(Context context, String orderid) {
		this.context = context;
		this.orderid = orderid;
	}

	@Override
	protected HeartBeatState doInBackground(Void... params) {
		try {
			// getState may itself return null, which also suppresses the broadcast in
			// onPostExecute.
			return RequestManager.getInstance().doHeartBeat(context, orderid).getState();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(HeartBeatState result) {
		if (result != null) {
			Intent intent = new Intent("com.quasarel.wdt.heartbeat.response");
			intent.putExtra("result", result);
			context.sendBroadcast(intent);
		}
	}
}
