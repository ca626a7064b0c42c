/*
 * Pairs a picture string with a URL, both read-only through getters.
 */
package com.elreza.appfactory.dto;

public class ImageShowDto {
	private String pic;
	private String url;

	public String getPic() {
		return pic;
	}

	public String getUrl() {
		return url;
	}
}
