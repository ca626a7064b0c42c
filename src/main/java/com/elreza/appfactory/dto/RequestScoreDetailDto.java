/*
 * Holds the fields of a score-details request, with cmd preset to "UserScoreDetails". pid,
 * merchantid, p, sessionid and lo start null until set.
 */
package com.elreza.appfactory.dto;

public class RequestScoreDetailDto {
	 private String cmd = "UserScoreDetails";
	 private String pid;
	 private String merchantid;
	 private String p;
 	 private String sessionid;
	 private String lo;
	 
	 public void setLo(String lo){
		 this.lo = lo;
	 }
	 
	 public String getLo(){
		 return this.lo;
	 }
	  
	 
	/**
	 * Joins cmd, pid, merchantid, p and sessionid as comma-separated "key:value" pairs, printing
	 * "null" for unset fields. lo is left out, so two requests that differ only in lo print the
	 * same string.
	 */
	@Override
		public String toString() {
			return "cmd:" + this.cmd + ",pid:" + this.pid + ",merchantid:" + this.merchantid + ",p:" + this.p + ",sessionid:" + this.sessionid;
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
	public void setP(String p){
		this.p = p;
	}
	
	public String getP(){
		return this.p;
	}
	public void setSessionid(String sessionid){
		this.sessionid = sessionid;
	}
	
	public String getSessionid(){
		return this.sessionid;
	}
}
