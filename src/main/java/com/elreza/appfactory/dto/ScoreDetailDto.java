/*
 * Holds the fields of a score-details response: cmd, ret and txt strings, a nextPage number,
 * expiredDays and expiredScore, totalscore, and a list of ScoreDetailItemDto rows. Apart from
 * toString, every method only stores or returns a field.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class ScoreDetailDto {
	private String cmd;
	private String ret;
	private String txt;
	/**
	 * An int, so it is 0 until setNextPage is called, unlike the string fields, which start null.
	 */
	private int nextPage;
	private String expiredDays; 
	private String expiredScore;
	/**
	 * setScoreDetails keeps the list reference it is given. Changes the caller makes to that list
	 * later show through getScoreDetails.
	 */
	private List<ScoreDetailItemDto> scoreDetails;
	private String totalscore;
	
	/**
	 * Concatenates the fields into one string. txt is left out, and scoreDetails is printed
	 * through the list's own toString, so each ScoreDetailItemDto appears in whatever form its
	 * toString gives.
	 */
	@Override
	public String toString() {
		return "cmd:" + this.cmd + ",ret:" + this.ret + ",nextPage:" + this.nextPage + "expiredDays:" + this.expiredDays + ",expiredScore:" +  this.expiredScore + ",totalscore" + this.totalscore + ",scoreDetails:" + this.scoreDetails;
	}
	
	public void setTotalscore(String totalscore){
		this.totalscore = totalscore;
	}
	
	public String getTotalscore(){
		return this.totalscore;
	}
	
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public int getNextPage() {
		return nextPage;
	}
	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}
	public void setTxt(String txt){
		this.txt = txt;
	}
	
	public String getTxt(){
		return this.txt;
	}
	public void setExpiredDays(String expiredDays) {
		this.expiredDays = expiredDays;
	}
	public String getExpiredDays() {
		return expiredDays;
	}
	public void setExpiredScore(String expiredScore) {
		this.expiredScore = expiredScore;
	}
	public String getExpiredScore() {
		return expiredScore;
	}
	public void setScoreDetails(List<ScoreDetailItemDto> scoreDetails) {
	 
		this.scoreDetails = scoreDetails;
	}
	public List<ScoreDetailItemDto> getScoreDetails() {
		return scoreDetails;
	}
}
