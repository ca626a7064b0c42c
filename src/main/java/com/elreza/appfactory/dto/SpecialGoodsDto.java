package com.elreza.appfactory.dto;

public class SpecialGoodsDto {
	private int type;// 1促销 2精选 3优惠 4投票 5代金券

	public void setType(int type) {
		this.type = type;
	}
}
