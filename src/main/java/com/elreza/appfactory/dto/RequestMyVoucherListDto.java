/*
 * Holds the fields of a voucher-list request. cmd is preset to "myvoucherlist", and pid,
 * merchantid, cityid, sessionid and p start null until set.
 */
package com.elreza.appfactory.dto;

public class RequestMyVoucherListDto {

	//公用参数： 
	private String cmd = "myvoucherlist";
	private String pid;
	private String merchantid;
	private String cityid;
	private String sessionid;
	/**
	 * Plain string with no default or check. Whatever the caller passes is kept as-is, and it
	 * stays null if never set.
	 */
	private String p;
	public String getP() {
		return p;
	}
	public void setP(String p) {
		this.p = p;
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
	
}
