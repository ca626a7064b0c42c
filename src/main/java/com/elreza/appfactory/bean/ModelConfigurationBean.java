/*
 * Plain holder for one configured module entry: a local icon id or an icon URL, a display name, a
 * target class and a target name. Every value is set through its own setter.
 */
package com.elreza.appfactory.bean;

public class ModelConfigurationBean {
	private int icon;
	private String iconUrl;
	private Class<?> targetModel;
	private String name;
	private String targetName;

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setTargetModel(Class<?> targetModel) {
		this.targetModel = targetModel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
}
