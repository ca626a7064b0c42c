/*
 * Holds the fields of an order-submission request. cmd defaults to "SaveOrder" and newversion to
 * "1"; the account, payment, delivery, amount and source fields start null. Line items go in
 * goodsinfos, a list of Goodsinfos pairs that each hold a goods id and a buy count. Every amount,
 * score and count is a string, so the class does no arithmetic or checking. Keeping totalamount,
 * needamount and usedscores consistent with each other is up to whoever fills the object.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class RequestSaveOrderDto {
	//公用参数： 
	private String cmd = "SaveOrder";
	private String pid;
	private String sessionid;
	//下单请求： 
	private String merchantid;
	private String payid;
	private String addressid;
	private String delivertype;
	private String paytype;
	private String comments;
	private String totalamount;
	private String needamount;
	private String usedscores;
	private String ordersource;
	private String appid;
	private String businessType;
	private String cityid;
	private String phonetype;
	/**
	 * String default "1". setNewversion can replace it with any value, including null.
	 */
	private String newversion="1";
	/**
	 * Stays null until setGoodsinfos is called. The setter keeps the list reference it is given,
	 * so later changes to that list show through getGoodsinfos.
	 */
	private List<Goodsinfos> goodsinfos;
	
	
	public String getPayid() {
		return payid;
	}
	public void setPayid(String payid) {
		this.payid = payid;
	}
	/**
	 * Goodsinfos is an inner, non-static class. Each instance therefore needs an enclosing
	 * RequestSaveOrderDto to be created, e.g. order.new Goodsinfos(). Both of its values are
	 * strings, so a count such as "2" is not checked as a number.
	 */
	public class Goodsinfos {
		private String goodsid;
		private String buycount;
		public String getGoodsid() {
			return goodsid;
		}
		public void setGoodsid(String goodsid) {
			this.goodsid = goodsid;
		}
		public String getBuycount() {
			return buycount;
		}
		public void setBuycount(String buycount) {
			this.buycount = buycount;
		}
	}
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public String getMerchantid() {
		return merchantid;
	}
	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}
	public String getAddressid() {
		return addressid;
	}
	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}
	public String getDelivertype() {
		return delivertype;
	}
	public void setDelivertype(String delivertype) {
		this.delivertype = delivertype;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getTotalamount() {
		return totalamount;
	}
	public void setTotalamount(String totalamount) {
		this.totalamount = totalamount;
	}
	public String getNeedamount() {
		return needamount;
	}
	public void setNeedamount(String needamount) {
		this.needamount = needamount;
	}
	public String getUsedscores() {
		return usedscores;
	}
	public void setUsedscores(String usedscores) {
		this.usedscores = usedscores;
	}
	public String getOrdersource() {
		return ordersource;
	}
	public void setOrdersource(String ordersource) {
		this.ordersource = ordersource;
	}
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getBusinessType() {
		return businessType;
	}
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	public String getPhonetype() {
		return phonetype;
	}
	public void setPhonetype(String phonetype) {
		this.phonetype = phonetype;
	}
	public List<Goodsinfos> getGoodsinfos() {
		return goodsinfos;
	}
	public void setGoodsinfos(List<Goodsinfos> goodsinfos) {
		this.goodsinfos = goodsinfos;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getNewversion() {
		return newversion;
	}
	public void setNewversion(String newversion) {
		this.newversion = newversion;
	}
}
