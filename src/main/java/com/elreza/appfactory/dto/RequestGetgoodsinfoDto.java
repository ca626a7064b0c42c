/*
 * Carries a goodsid, with cmd fixed at the lowercase string getgoodsinfo.
 */
package com.elreza.appfactory.dto;

public class RequestGetgoodsinfoDto extends BaseRequestDto {
	private String cmd = "getgoodsinfo";
	private String goodsid;

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
}
