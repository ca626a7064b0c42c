/*
 * Display settings for one column, made Serializable so Toolbar can write it into a Parcel.
 */
package com.quasarel.wdt.dataservice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目的展示样式，H5 栏目带页面地址 hurl
 */
public class IStyle implements Serializable {
	/**
	 * An explicit id stops Java from deriving one from the class shape, so compatible changes to
	 * the class do not break reading.
	 */
	private static final long serialVersionUID = 1L;

	private String hurl;
	private String title;
	private String liststylecode;
	private String appmoduleid;
	private List<String> itemcolors;

	public String getHurl() {
		return hurl;
	}

	/** 商品列表的样式编号 */
	public String getListstylecode() {
		return liststylecode;
	}

	/** 列表各行的背景色 */
	public List<String> getItemcolors() {
		return itemcolors;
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
