/*
 * Holds the fields of a main-form request. cmd is preset to "MainForm" and timestamp to "0". The
 * other string fields start null, and loadFromCatch starts false.
 */
package com.elreza.appfactory.dto;

public class RequestMainFormDto {
	private String cmd = "MainForm";
	private String pid;
	private String merchantid;
	private String cityid;
	private String sessionid;
	/**
	 * A boolean flag carried on the object. Nothing in this class reads it, and it stays false
	 * unless setLoadFromCatch(true) is called.
	 */
	private boolean loadFromCatch;
	/**
	 * Kept as a string, not a number. "0" is the value sent unless setTimestamp replaces it.
	 */
	private String timestamp = "0";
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
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	 
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public boolean isLoadFromCatch() {
		return loadFromCatch;
	}
	public void setLoadFromCatch(boolean loadFromCatch) {
		this.loadFromCatch = loadFromCatch;
	}
	 
	 
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	

}
