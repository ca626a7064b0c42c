/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which can't be had here. There is no
 * positioning service: start() reports, on the main thread, the location set on this machine in
 * the system property "baidu.location" as "latitude,longitude,city,address"; without it, a failed
 * location.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		String setting = System.getProperty("baidu.location");
		String[] at = setting == null ? null : setting.split(",", 4);
		final BDLocation location = at == null || at.length < 4 ? new BDLocation()
				: new BDLocation(Double.parseDouble(at[0]), Double.parseDouble(at[1]), at[2], at[3]);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					if (started) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
