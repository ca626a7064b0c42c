/*
 * Mutable holder for a command/result pair, a list of CityHaveDto entries, a timestamp and a load
 * flag, with plain getters and setters and no validation.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class BranchFilterDto {
	private String cmd;
	private String ret;
	private List<CityHaveDto> citys;
	/**
	 * Starts as the string "0" rather than null, so a fresh instance has a timestamp that can be
	 * read before any setter runs.
	 */
	private String timestamp = "0";
	/**
	 * Starts false here, unlike MainFormDto, where the matching flag starts true.
	 */
	private boolean isLoadFromWebSuccess = false;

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

	public List<CityHaveDto> getCitys() {
		return citys;
	}

	public void setCitys(List<CityHaveDto> citys) {
		this.citys = citys;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public boolean isLoadFromWebSuccess() {
		return isLoadFromWebSuccess;
	}

	public void setLoadFromWebSuccess(boolean isLoadFromWebSuccess) {
		this.isLoadFromWebSuccess = isLoadFromWebSuccess;
	}
}
