package com.elreza.appfactory.dto;

public class GoodsListDto extends BaseResponseDto {
	private boolean loadFromWebSuccess = true;

	public void setLoadFromWebSuccess(boolean loadFromWebSuccess) {
		this.loadFromWebSuccess = loadFromWebSuccess;
	}
}
