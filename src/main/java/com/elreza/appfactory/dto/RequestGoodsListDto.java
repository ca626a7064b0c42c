package com.elreza.appfactory.dto;

public class RequestGoodsListDto extends BaseRequestDto {
	private String p;
	private boolean loadFromCache;

	public String getP() {
		return p;
	}

	public boolean isLoadFromCache() {
		return loadFromCache;
	}
}
