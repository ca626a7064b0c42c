package com.quasarel.wdt.dataservice.entity;

import com.google.gson.annotations.Expose;

/**
 * 商品：下单时只上送 goodsid 和 count，服务器返回价格等信息；priceicon 为 "1"/"2" 时按优惠价 deal_price 计
 */
public class Goods {
	@Expose
	private String goodsid;
	@Expose
	private String count;
	private String goodsname;
	private String goods_price;
	private String deal_price;
	private String priceicon;
	private String limited;
	private String goods_img;

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public String getCount() {
		return count;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getDeal_price() {
		return deal_price;
	}

	public String getPriceicon() {
		return priceicon;
	}

	public String getLimited() {
		return limited;
	}

	public String getGoods_img() {
		return goods_img;
	}
}
