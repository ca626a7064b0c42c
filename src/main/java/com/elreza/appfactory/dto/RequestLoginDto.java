/*
 * Holds the fields of a login request, with four defaults set when the object is built: cmd
 * "login", mobiletype "Android", firststart "0", and mobileostype taken from the device's Android
 * release. cityid, imei, pid and merchantid start null and are left to the caller.
 */
package com.elreza.appfactory.dto;

import android.os.Build;

public class RequestLoginDto {
	private String cityid;
	private String imei;
	/**
	 * The getter sits above the firststart field, but field initializers run during construction,
	 * so it returns "0" until setFirststart is called.
	 */
	public String getFirststart() {
		return firststart;
	}
	public void setFirststart(String firststart) {
		this.firststart = firststart;
	}
	private String cmd="login";// 固定值login
	private String pid;
	private String merchantid;
	private String mobiletype="Android";
	private String firststart="0";
	/**
	 * Read once per instance at construction. It carries the release string of the device running
	 * the app, e.g. "13" on an Android 13 phone, until setMobileostype replaces it.
	 */
	private String mobileostype=String.valueOf(Build.VERSION.RELEASE);
	
	public String getMobiletype() {
		return mobiletype;
	}
	public void setMobiletype(String mobiletype) {
		this.mobiletype = mobiletype;
	}
	public String getMobileostype() {
		return mobileostype;
	}
	public void setMobileostype(String mobileostype) {
		this.mobileostype = mobileostype;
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
	public String getMerchantid() {
		return merchantid;
	}
	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
}
