/*
 * Extends BaseRequestDto and carries the image as a single string.
 */
package com.elreza.appfactory.dto;

public class UploadPicDto extends BaseRequestDto {
	private String image;

	public void setImage(String image) {
		this.image = image;
	}
}
