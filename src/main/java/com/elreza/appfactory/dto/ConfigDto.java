/*
 * Mutable holder for app configuration: a command string, a phone list of CallButtonDto, six lists
 * of ModelConfigurationDto, a list of ShareConfigurationBean, support and colour objects, and
 * three more plain strings. Every field starts null and is only stored and returned through
 * getters and setters, with no checks or defaults. Getters hand back the stored ArrayList itself
 * rather than a copy, so a change a caller makes to a returned list also shows up in this object.
 */
package com.elreza.appfactory.dto;

import com.elreza.appfactory.bean.ShareConfigurationBean;

import java.util.ArrayList;

public class ConfigDto {
	private String cmd;
	private ArrayList<CallButtonDto> phone;
	/**
	 * The six ModelConfigurationDto lists (toolbar, more, sort, special, member, style) share one
	 * element type, so the field an item sits in is the only thing that tells them apart here.
	 */
	private ArrayList<ModelConfigurationDto> toolbar;
	private ArrayList<ModelConfigurationDto> more;
	private ArrayList<ModelConfigurationDto> sort;
	private ArrayList<ModelConfigurationDto> special;
	private ArrayList<ModelConfigurationDto> member;
	private ArrayList<ModelConfigurationDto> style;
	/**
	 * Share entries are ShareConfigurationBean objects from the bean package, not a dto type like
	 * the other lists.
	 */
	private ArrayList<ShareConfigurationBean> shares;

	private SupportDto support;

	private ColorDto color;
	private String alipayurl;
	private String alipaypublickey;
	private String brandname;

	public SupportDto getSupport() {
		return support;
	}

	public void setSupport(SupportDto support) {
		this.support = support;
	}

	/**
	 * Returns null until setPhone is called, so code that walks the list has to handle a null
	 * result.
	 */
	public ArrayList<CallButtonDto> getPhone() {
		return phone;
	}

	public void setPhone(ArrayList<CallButtonDto> phone) {
		this.phone = phone;
	}

	public ColorDto getColor() {
		return color;
	}

	public void setColor(ColorDto color) {
		this.color = color;
	}

	public ArrayList<ModelConfigurationDto> getToolbar() {
		return toolbar;
	}

	public void setToolbar(ArrayList<ModelConfigurationDto> toolbar) {
		this.toolbar = toolbar;
	}

	public ArrayList<ModelConfigurationDto> getMore() {
		return more;
	}

	public void setMore(ArrayList<ModelConfigurationDto> more) {
		this.more = more;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public ArrayList<ModelConfigurationDto> getSpecial() {
		return special;
	}

	public void setSpecial(ArrayList<ModelConfigurationDto> special) {
		this.special = special;
	}

	public ArrayList<ModelConfigurationDto> getSort() {
		return sort;
	}

	public void setSort(ArrayList<ModelConfigurationDto> sort) {
		this.sort = sort;
	}

	public ArrayList<ModelConfigurationDto> getMember() {
		return member;
	}

	public void setMember(ArrayList<ModelConfigurationDto> member) {
		this.member = member;
	}

	public ArrayList<ModelConfigurationDto> getStyle() {
		return style;
	}

	public void setStyle(ArrayList<ModelConfigurationDto> style) {
		this.style = style;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getAlipayurl() {
		return alipayurl;
	}

	public void setAlipayurl(String alipayurl) {
		this.alipayurl = alipayurl;
	}

	public String getAlipaypublickey() {
		return alipaypublickey;
	}

	public void setAlipaypublickey(String alipaypublickey) {
		this.alipaypublickey = alipaypublickey;
	}

	public ArrayList<ShareConfigurationBean> getShares() {
		return shares;
	}

	public void setShares(ArrayList<ShareConfigurationBean> shares) {
		this.shares = shares;
	}

}
