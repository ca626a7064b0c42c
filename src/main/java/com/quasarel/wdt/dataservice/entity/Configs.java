package com.quasarel.wdt.dataservice.entity;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * 服务器下发的配置：应用的颜色与底部导航栏目
 */
public class Configs {
	private String bannercolor;
	private String textcolor;
	private ArrayList<Toolbar> toolbar;

	public int getBannerColor() {
		return Color.parseColor(bannercolor);
	}

	public int getTextColor() {
		return Color.parseColor(textcolor);
	}

	public ArrayList<Toolbar> getToolbar() {
		return toolbar;
	}
}
