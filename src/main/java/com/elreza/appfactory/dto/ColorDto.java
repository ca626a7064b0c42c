package com.elreza.appfactory.dto;

public class ColorDto {
	private String android;// red, green, blue, black, purple, gold, orange

	public String getAndroid() {
		return android;
	}
}
