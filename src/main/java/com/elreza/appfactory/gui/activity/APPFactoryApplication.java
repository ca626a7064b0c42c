/*
 * Single shared holder, reached through getInstance, for the Android context, the parsed
 * configuration and the session id. The session id is written both to a field and to shared
 * preferences under "session_id". It is read back from preferences whenever the field is empty, so
 * it outlives the in-memory instance. The configuration is kept in a field that
 * setConfigurationBean1 fills, and getConfigurationBean1 falls back to the saved "configs" JSON.
 */
package com.elreza.appfactory.gui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elreza.appfactory.bean.ConfigurationBean;
import com.elreza.appfactory.dto.ConfigDto;
import com.elreza.appfactory.utility.Util;
import com.quasarel.wdt.dataservice.WDTContext;

public class APPFactoryApplication {

	public Context context;
	public boolean canLaunch;
	private ConfigurationBean configurationBean;
	private static APPFactoryApplication instance;

	private String SessionId;

	public APPFactoryApplication() {
		super();
		// The context comes from WDTContext at construction, and every preferences read and write
		// below goes through it.
		context = WDTContext.getInstance();
	}

	/**
	 * 获取配置，未缓存时从本地保存的配置 JSON 解析
	 */
	public ConfigurationBean getConfigurationBean1() {
		if (configurationBean != null)
			return configurationBean;
		// An empty default string makes Gson's fromJson return null rather than throw, so the
		// converter may receive a null dto.
		String returnJson = Util.getStringFromShares(context, "configs", "");
		Gson gson = new Gson();
		ConfigDto dto = gson.fromJson(returnJson, ConfigDto.class);
		// When the conversion reports true, the method returns whatever the field holds after that
		// call; when it reports false, it returns null.
		if (Util.ConfigDto2ConfigurationBean(context.getResources(), dto))
			return configurationBean;
		else
			return null;
	}

	/**
	 * 设置配置
	 * 
	 * @param configurationBean
	 */
	public void setConfigurationBean1(ConfigurationBean configurationBean) {
		this.configurationBean = configurationBean;
	}

	/**
	 * 获取单例
	 */
	public static APPFactoryApplication getInstance() {
		if (instance == null) {
			instance = new APPFactoryApplication();
		}
		return instance;
	}

	public void setSessionId(String id) {
		this.SessionId = id;
		// Persisting as well as caching lets getSessionId recover the id after the field is lost.
		Util.setStringToShares(context, "session_id", id);
	}

	public String getSessionId() {
		// A null or empty field triggers the preferences lookup, which itself defaults to "".
		if (TextUtils.isEmpty(this.SessionId))
			this.SessionId = Util.getStringFromShares(context, "session_id", "");
		return this.SessionId;
	}
}
