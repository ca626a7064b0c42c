/*
 * Each getter returns its field directly. getFunction hands out the stored ArrayList itself, so a
 * caller that modifies it changes this entry. flag is a string, so it must be compared as text.
 */
package com.elreza.appfactory.dto;

import java.util.ArrayList;

/**
 * 配置中的一个栏目：toolbar、more、special、style 等列表的元素
 */
public class ModelConfigurationDto {
	private String key;
	private String name;
	private String flag;// 0 隐藏
	private String icon;
	private ArrayList<String> function;

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getFlag() {
		return flag;
	}

	public String getIcon() {
		return icon;
	}

	public ArrayList<String> getFunction() {
		return function;
	}
}
