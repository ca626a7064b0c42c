package com.quasarel.wdt.dataservice.entity;

import java.io.Serializable;

/**
 * 栏目的展示样式，H5 栏目带页面地址 hurl
 */
public class IStyle implements Serializable {
	private static final long serialVersionUID = 1L;

	private String hurl;
	private String title;
	private String liststylecode;
	private String appmoduleid;

	public String getHurl() {
		return hurl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setListstylecode(String liststylecode) {
		this.liststylecode = liststylecode;
	}

	public void setAppmoduleid(String appmoduleid) {
		this.appmoduleid = appmoduleid;
	}
}
