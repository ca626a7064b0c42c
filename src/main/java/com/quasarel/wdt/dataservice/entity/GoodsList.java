/*
 * One group of goods together with the list style code used to lay them out.
 */
package com.quasarel.wdt.dataservice.entity;

import java.util.List;

/**
 * 一组商品及其列表样式
 */
public class GoodsList {
	private String liststylecode;
	private List<Goods> gbs;

	public String getListstylecode() {
		return liststylecode;
	}

	public List<Goods> getGbs() {
		return gbs;
	}
}
