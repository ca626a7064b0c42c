/*
 * Activity base class that registers itself as a listener on the application's shared location
 * client and hands each result to the overridable locationEnd hook. onCreate must run first,
 * because onReceiveLocation writes through the settings preferences that onCreate opens. The
 * isLocation flag decides whether a result is saved and whether its address is passed on.
 * onDestroy removes the listener again.
 */
package com.quasarel.wdt.dataservice;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 需要定位的页面：startLocation() 开始定位，结果由 onReceiveLocation 收到，定位成功时保存经纬度
 */
public class BaseLocationActivity extends Activity implements BDLocationListener {

	protected SharedPreferences settings;
	/**
	 * startLocation resets this to false, and onReceiveLocation only saves and reports when it is
	 * true.
	 */
	protected boolean isLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = getSharedPreferences("prefs_wdt", 0);
	}

	protected void startLocation() {
		isLocation = false;
		WDTContext context = (WDTContext) getApplication();
		// The location client belongs to the application, so each activity registers itself here
		// and must unregister in onDestroy.
		context.mLocClient.registerLocationListener(this);
		context.mLocClient.start();
	}

	@Override
	protected void onDestroy() {
		WDTContext context = (WDTContext) getApplication();
		context.mLocClient.unRegisterLocationListener(this);
		super.onDestroy();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (isLocation) {
			// Stored as longitude then latitude, for example 116.4 and 39.9 become "116.4,39.9".
			// commit writes synchronously.
			settings.edit().putString("prefs_str_lon_lat", location.getLongitude() + "," + location.getLatitude()).commit();
		}
		// When isLocation is false, subclasses get false and a null address.
		locationEnd(isLocation, isLocation ? location.getAddrStr() : null);
	}

	protected void locationEnd(boolean isLocationOk, String address) {
	}
}
