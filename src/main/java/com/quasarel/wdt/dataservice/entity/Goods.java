/*
 * Item used in both directions. Code builds it with setGoodsid and setCount for order requests,
 * and Gson fills names, prices, images and labels from replies. Only the two @Expose fields are
 * written when a request is serialized, so the other fields never reach the server.
 */
package com.quasarel.wdt.dataservice.entity;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * 商品：下单时只上送 goodsid 和 count，服务器返回价格等信息；priceicon 为 "1"/"2" 时按优惠价 deal_price 计；
 * 商品列表中显示名称、描述、现价、原价、角标和图片
 */
public class Goods {
	/**
	 * Renaming an exposed field changes the JSON key the server receives.
	 */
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
	private String goodsdesc;
	private String showprice;
	private String price;
	private String icon;
	/**
	 * Stays 0 when the server sends no ratio.
	 */
	private float aspectratio;
	private Map<String, String> imgs;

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

	public String getGoodsdesc() {
		return goodsdesc;
	}

	/** 现价 */
	public String getShowprice() {
		return showprice;
	}

	/** 原价，显示时划线 */
	public String getPrice() {
		return price;
	}

	/** 角标："1" 促销，"2" 会员 */
	public String getIcon() {
		return icon;
	}

	/** 图片的高宽比 */
	public float getAspectratio() {
		return aspectratio;
	}

	/** 图片：键 "small"、"big"、"longimg" */
	public Map<String, String> getImgs() {
		return imgs;
	}
}
