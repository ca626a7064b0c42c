/*
 * Holds the fields of a request that deletes a user address. cmd is preset to "DeleteUserAddress",
 * and pid, merchantid, sessionid and addressid start null until the caller sets them.
 */
package com.elreza.appfactory.dto;

public class RequestDeleteUserAddressDto {
	/**
	 * This is only a default. setCmd can overwrite it, and the same object would then name a
	 * different command.
	 */
	private String cmd = "DeleteUserAddress";
	private String pid;
	private String merchantid;
	private String sessionid;
	private String addressid;
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public String getAddressid() {
		return addressid;
	}
	public void setAddressid(String addressid) {
		this.addressid = addressid;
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
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
