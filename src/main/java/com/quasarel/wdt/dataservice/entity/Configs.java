/*
 * Server configuration read back from cached JSON. The colors are kept as strings and parsed again
 * on each call.
 */
package com.quasarel.wdt.dataservice.entity;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * 服务器下发的配置：应用的颜色与底部导航栏目
 */
public class Configs {
	private String bannercolor;
	private String textcolor;
	private String othercolor;
	private Object appconfig;
	private ArrayList<Toolbar> toolbar;

	/**
	 * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for an
	 * unknown value, so a bad color from the server fails here.
	 */
	public int getBannerColor() {
		return Color.parseColor(bannercolor);
	}

	public int getTextColor() {
		return Color.parseColor(textcolor);
	}

	public int getOtherColor() {
		return Color.parseColor(othercolor);
	}

	public String getBannerColorStr() {
		return bannercolor;
	}

	public String getTextColorStr() {
		return textcolor;
	}

	public String getOtherColorStr() {
		return othercolor;
	}

	public Object getAppconfig() {
		return appconfig;
	}

	public ArrayList<Toolbar> getToolbar() {
		return toolbar;
	}
}
