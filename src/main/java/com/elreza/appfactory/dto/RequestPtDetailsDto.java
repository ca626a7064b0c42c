/*
 * Carries one goodsid alongside the inherited pid and sessionid.
 */
package com.elreza.appfactory.dto;

public class RequestPtDetailsDto extends BaseRequestDto {
	private String goodsid;

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
}
