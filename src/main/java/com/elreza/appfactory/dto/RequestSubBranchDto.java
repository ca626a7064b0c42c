/*
 * timestamp starts at "0" and is replaced through setTimestamp; SubBranchDto exposes a timestamp
 * with the same default. loadFromCache has only a getter and defaults to false.
 */
package com.elreza.appfactory.dto;

public class RequestSubBranchDto extends BaseRequestDto {
	private String timestamp = "0";
	private boolean loadFromCache;

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public boolean isLoadFromCache() {
		return loadFromCache;
	}
}
