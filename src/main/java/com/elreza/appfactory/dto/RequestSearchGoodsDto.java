/*
 * Holds the fields of a goods search request, with cmd preset to "GoodsSearch". pid, merchantid,
 * searchtext, sessionid and lo start null until set.
 */
package com.elreza.appfactory.dto;

public class RequestSearchGoodsDto {
	private String cmd = "GoodsSearch";
	private String pid;
	private String merchantid;
	private String searchtext;
	private String sessionid;
	private String lo;
	
	public void setLo(String lo){
		this.lo = lo;
	}
	
	public String getLo(){
		return this.lo;
	}
	
	/**
	 * Builds comma-separated "key:value" pairs, e.g.
	 * "cmd:GoodsSearch,pid:null,merchantid:null,searchtext:null,sessionid:null" for a fresh
	 * object. lo is not included, so its value never appears here.
	 */
	@Override
	public String toString() {
		return "cmd:" + this.cmd + ",pid:" + this.pid + ",merchantid:" + this.merchantid + ",searchtext:" + this.searchtext + ",sessionid:" + this.sessionid;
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

	public void setSearchtext(String searchtext){
		this.searchtext = searchtext;
	}
	
	public String getSearchtext(){
		return this.searchtext;
	}

	public void setSessionid(String sessionid){
		this.sessionid = sessionid;
	}
	
	public String getSessionid(){
		return this.sessionid;
	}
}
