/*
 * Request that adds a goods id, written through its one setter.
 */
package com.elreza.appfactory.dto;

public class RequestPtGoodsDetailDto extends BaseRequestDto {
	private String goodsid;

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
}
