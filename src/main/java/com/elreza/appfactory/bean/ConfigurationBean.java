/*
 * Holds a set of app settings as plain mutable fields, each with a getter and setter and no other
 * logic. The fields are button styles, int colours and phone values, strings, and lists of
 * ModelConfigurationBean, MoreItemBean, ButtonStyleBean and ShareConfigurationBean items. Nothing
 * is checked or copied, so a caller fills the bean through the setters and later readers get
 * exactly the references that were stored. Only homePageCategoryName and titleHashMap start
 * non-null. Every other object field stays null until its setter is called, so readers must check
 * for null.
 */
package com.elreza.appfactory.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigurationBean {
	private ButtonStyleBean share;
	private ButtonStyleBean message;
	private ButtonStyleBean qqZone;
	private ButtonStyleBean wechat;
	private ButtonStyleBean wechatFriend;
	private ButtonStyleBean sina;
	/**
	 * Stored as int, not String, so a value above Integer.MAX_VALUE (2147483647) cannot be held
	 * here.
	 */
	private int phone;
	private int phone2;
	private ButtonStyleBean overVoteBtn;
	private ButtonStyleBean votingBtn;
	
	/**
	 * TabBar, Member, Style and MemberFunctions are capitalised fields, so their setters assign
	 * them without this. The lower-case parameter names differ in case and do not shadow them.
	 */
	private ArrayList<ModelConfigurationBean> TabBar;
	private String supportUnit;
	private String email;
	private ArrayList<MoreItemBean> moreItemList;
	/**
	 * color and secondTextColor are plain ints, while colorvalue further down is a separate
	 * String; no code here keeps the two in step.
	 */
	private int color;
	private int secondTextColor;
	private ButtonStyleBean goodsSortItem;
	private ButtonStyleBean topBtn;
	private ButtonStyleBean configBtn;
	private ArrayList<ButtonStyleBean> goodsSortLabel;
	/**
	 * Starts as an array of five null entries. The setter swaps in the caller's array, so the
	 * length is five only until then and can be anything afterwards.
	 */
	private String[] homePageCategoryName = new String[5];
	private ArrayList<ModelConfigurationBean> Member;
	private ModelConfigurationBean Style;
	private String brandname;
	private ArrayList<String> MemberFunctions;
	/**
	 * Starts empty rather than null, but setTitleHashMap(null) makes getTitleHashMap return null.
	 */
	private HashMap<String, String> titleHashMap = new HashMap<String, String>();
	private ArrayList<String> goodsFunctions;
	private String alipayurl;
	private String colorvalue;
	private String alipaypublickey;
	private ArrayList<ShareConfigurationBean> shareList;

	public ButtonStyleBean getShare() {
		return share;
	}
	public void setShare(ButtonStyleBean share) {
		this.share = share;
	}
	public ButtonStyleBean getMessage() {
		return message;
	}
	public void setMessage(ButtonStyleBean message) {
		this.message = message;
	}
	public ButtonStyleBean getQqZone() {
		return qqZone;
	}
	public void setQqZone(ButtonStyleBean qqZone) {
		this.qqZone = qqZone;
	}
	public ButtonStyleBean getWechat() {
		return wechat;
	}
	public void setWechat(ButtonStyleBean wechat) {
		this.wechat = wechat;
	}
	public ButtonStyleBean getWechatFriend() {
		return wechatFriend;
	}
	public void setWechatFriend(ButtonStyleBean wechatFriend) {
		this.wechatFriend = wechatFriend;
	}
	public ButtonStyleBean getSina() {
		return sina;
	}
	public void setSina(ButtonStyleBean sina) {
		this.sina = sina;
	}
	public int getPhone() {
		return phone;
	}
	public void setPhone(int phone) {
		this.phone = phone;
	}
	public int getPhone2() {
		return phone2;
	}
	public void setPhone2(int phone2) {
		this.phone2 = phone2;
	}
	public ButtonStyleBean getVotingBtn() {
		return votingBtn;
	}
	public void setVotingBtn(ButtonStyleBean votingBtn) {
		this.votingBtn = votingBtn;
	}
	public ButtonStyleBean getOverVoteBtn() {
		return overVoteBtn;
	}
	public void setOverVoteBtn(ButtonStyleBean overVoteBtn) {
		this.overVoteBtn = overVoteBtn;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding or removing through the result changes
	 * this bean. The same holds for every list, map and array getter here.
	 */
	public ArrayList<ModelConfigurationBean> getTabBar() {
		return TabBar;
	}
	public void setTabBar(ArrayList<ModelConfigurationBean> tabBar) {
		TabBar = tabBar;
	}
	public String getSupportUnit() {
		return supportUnit;
	}
	public void setSupportUnit(String supportUnit) {
		this.supportUnit = supportUnit;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	public ArrayList<MoreItemBean> getMoreItemList() {
		return moreItemList;
	}
	public void setMoreItemList(ArrayList<MoreItemBean> moreItemList) {
		this.moreItemList = moreItemList;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public int getSecondTextColor() {
		return secondTextColor;
	}
	public void setSecondTextColor(int secondTextColor) {
		this.secondTextColor = secondTextColor;
	}
	public ButtonStyleBean getGoodsSortItem() {
		return goodsSortItem;
	}
	public void setGoodsSortItem(ButtonStyleBean goodsSortItem) {
		this.goodsSortItem = goodsSortItem;
	}
	public ButtonStyleBean getTopBtn() {
		return topBtn;
	}
	public void setTopBtn(ButtonStyleBean topBtn) {
		this.topBtn = topBtn;
	}
	public ButtonStyleBean getConfigBtn() {
		return configBtn;
	}
	public void setConfigBtn(ButtonStyleBean configBtn) {
		this.configBtn = configBtn;
	}
	public ArrayList<ButtonStyleBean> getGoodsSortLabel() {
		return goodsSortLabel;
	}
	public void setGoodsSortLabel(ArrayList<ButtonStyleBean> goodsSortLabel) {
		this.goodsSortLabel = goodsSortLabel;
	}
	public String[] getHomePageCategoryName() {
		return homePageCategoryName;
	}
	public void setHomePageCategoryName(String[] homePageCategoryName) {
		this.homePageCategoryName = homePageCategoryName;
	}
	public ArrayList<ModelConfigurationBean> getMember() {
		return Member;
	}
	public void setMember(ArrayList<ModelConfigurationBean> member) {
		Member = member;
	}
	public ModelConfigurationBean getStyle() {
		return Style;
	}
	public void setStyle(ModelConfigurationBean style) {
		Style = style;
	}
	public String getBrandname() {
		return brandname;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	public ArrayList<String> getMemberFunctions() {
		return MemberFunctions;
	}
	public void setMemberFunctions(ArrayList<String> memberFunctions) {
		MemberFunctions = memberFunctions;
	}
	public HashMap<String, String> getTitleHashMap() {
		return titleHashMap;
	}
	public void setTitleHashMap(HashMap<String, String> titleHashMap) {
		this.titleHashMap = titleHashMap;
	}
	public ArrayList<String> getGoodsFunctions() {
		return goodsFunctions;
	}
	public void setGoodsFunctions(ArrayList<String> goodsFunctions) {
		this.goodsFunctions = goodsFunctions;
	}
	public String getAlipayurl() {
		return alipayurl;
	}
	public void setAlipayurl(String alipayurl) {
		this.alipayurl = alipayurl;
	}
	public String getColorvalue() {
		return colorvalue;
	}
	public void setColorvalue(String colorvalue) {
		this.colorvalue = colorvalue;
	}
	public String getAlipaypublickey() {
		return alipaypublickey;
	}
	public void setAlipaypublickey(String alipaypublickey) {
		this.alipaypublickey = alipaypublickey;
	}
	public ArrayList<ShareConfigurationBean> getShareList() {
		return shareList;
	}
	public void setShareList(ArrayList<ShareConfigurationBean> shareList) {
		this.shareList = shareList;
	}

}
