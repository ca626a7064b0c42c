package com.elreza.appfactory.dto;

public class SubBranchDto extends BaseResponseDto {
	private boolean loadFromWebSuccess = true;
	private String timestamp = "0";

	public void setLoadFromWebSuccess(boolean loadFromWebSuccess) {
		this.loadFromWebSuccess = loadFromWebSuccess;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
