/*
 * Holds two drawable resource ids for a button: one for its normal background and one for its
 * selected background.
 */
package com.elreza.appfactory.bean;

/**
 * 按钮样式：背景与选中时背景的 drawable id
 */
public class ButtonStyleBean {
	private int background;
	private int selectedBackground;

	public void setBackground(int background) {
		this.background = background;
	}

	public void setSelectedBackground(int selectedBackground) {
		this.selectedBackground = selectedBackground;
	}
}
