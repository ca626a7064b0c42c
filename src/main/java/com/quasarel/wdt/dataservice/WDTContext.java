/*
 * Application subclass that exposes itself through a static getter, owns one location client and a
 * shared list of order reminders, and reads the cached server configuration on demand.
 */
package com.quasarel.wdt.dataservice;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.elreza.appfactory.constants.BaseConstants;
import com.elreza.appfactory.utility.Util;
import com.google.gson.Gson;
import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.dataservice.response.TipsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：持有全局 Context，提供服务器下发的配置
 */
public class WDTContext extends Application {

	private static WDTContext instance;
	public LocationClient mLocClient;
	private List<TipsResponse.OrderInfo> orderinInfos = new ArrayList<TipsResponse.OrderInfo>();

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line runs, so static callers must not use it before
		// the application is created.
		instance = this;
		mLocClient = new LocationClient(this);
	}

	public static WDTContext getInstance() {
		return instance;
	}

	/** 订单提醒，退出登录时清空 */
	public List<TipsResponse.OrderInfo> getOrderinInfos() {
		// The live list is returned rather than a copy, so any change made by one caller is seen
		// by all.
		return orderinInfos;
	}

	/**
	 * 最近一次从服务器取得的配置(WebServiceImpl.getConfiguration 缓存的 JSON)
	 */
	public Configs getConfigs() {
		String json = Util.getStringFromShares(this, BaseConstants.CONFIGS, "");
		// The JSON is parsed again on every call. If nothing is cached, the default is an empty
		// string and Gson returns null.
		return new Gson().fromJson(json, Configs.class);
	}
}
