/*
 * Request holder whose cmd starts as "ClientUpdate"; every other field, including mobileType,
 * starts null and is only stored and returned by its getter and setter.
 */
package com.elreza.appfactory.dto;

public class RequestClientUpdateDto {

	private String cmd="ClientUpdate";
	private String merchantid;
	private String vid;
	/**
	 * Unlike mobiletype in RequestAppInstallDto, this field is spelled mobileType and has no
	 * default.
	 */
	private String mobileType;
	private String lo;
	private String pid;
	
	public void setLo(String lo) {
		this.lo = lo;
	}
	public String getLo() {
		return lo;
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
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getMobileType() {
		return mobileType;
	}
	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}
	
}
