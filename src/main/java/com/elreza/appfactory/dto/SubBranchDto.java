/*
 * timestamp defaults to "0" and has both a getter and a setter, so a caller can copy it into
 * RequestSubBranchDto.setTimestamp. loadFromWebSuccess defaults to true, and getBranchs returns
 * the stored list or null.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class SubBranchDto extends BaseResponseDto {
	private boolean loadFromWebSuccess = true;
	private String timestamp = "0";
	private List<SimpleBranchDto> branchs;// 时间戳未变时不返回

	public void setLoadFromWebSuccess(boolean loadFromWebSuccess) {
		this.loadFromWebSuccess = loadFromWebSuccess;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public List<SimpleBranchDto> getBranchs() {
		return branchs;
	}
}
