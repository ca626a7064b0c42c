/*
 * p has a getter and a setter; loadFromCache has only a getter and defaults to false.
 */
package com.elreza.appfactory.dto;

public class RequestGoodsListDto extends BaseRequestDto {
	private String p;
	private boolean loadFromCache;

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public boolean isLoadFromCache() {
		return loadFromCache;
	}
}
