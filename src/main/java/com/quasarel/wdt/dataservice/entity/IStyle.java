package com.quasarel.wdt.dataservice.entity;

import java.io.Serializable;

/**
 * 栏目的展示样式，H5 栏目带页面地址 hurl
 */
public class IStyle implements Serializable {
	private static final long serialVersionUID = 1L;

	private String hurl;

	public String getHurl() {
		return hurl;
	}
}
