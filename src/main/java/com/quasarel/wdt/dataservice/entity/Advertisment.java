/*
 * Advert data filled from JSON by field name; with only getters, its values come solely from
 * parsing.
 */
package com.quasarel.wdt.dataservice.entity;

/**
 * 广告：图片地址 url，点击后打开的页面 pointpage 及其参数 parameterid
 */
public class Advertisment {
	private String url;
	private String pointpage;
	private String parameterid;

	public String getUrl() {
		return url;
	}

	public String getPointpage() {
		return pointpage;
	}

	public String getParameterid() {
		return parameterid;
	}
}
