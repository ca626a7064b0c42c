/*
 * Turns the JSON array of map points sent by the page into a list of taps with Gson. parser fills
 * the list and getTaps reads it, so parser must run first or getTaps returns an empty list.
 */
package com.quasarel.wdt.web.map;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 解析H5页面调用openmap(data)传来的门店标注点：
 * [{"lat":"39.9","lon":"116.3","title":"门店名","id":"门店id"}, ...]，经纬度可为字符串或数字
 */
public class TapParser {
	private ArrayList<Tap> taps = new ArrayList<Tap>();

	public void parser(String data) {
		try {
			ArrayList<Tap> list = new Gson().fromJson(data,
					new TypeToken<ArrayList<Tap>>() {
					}.getType());
			if (list != null) {
				// A null result keeps the previous list instead of clearing it, so a later bad
				// call leaves earlier taps in place.
				taps = list;
			}
		} catch (JsonParseException e) {// 数据格式不对时不显示标注点
			e.printStackTrace();
		}
	}

	public ArrayList<Tap> getTaps() {
		// Returns the held list itself, not a copy, so changes made by a caller show up here.
		return taps;
	}

	public static class Tap {
		/**
		 * Coordinates are Strings because Gson reads a JSON number into a String field as its
		 * text.
		 */
		private String lat;
		private String lon;
		private String title;
		private String id;

		public String getLat() {
			return lat;
		}

		public String getLon() {
			return lon;
		}

		public String getTitle() {
			return title;
		}

		public String getId() {
			return id;
		}
	}
}
