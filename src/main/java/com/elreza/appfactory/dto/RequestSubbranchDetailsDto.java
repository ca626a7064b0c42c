/*
 * Carries one branchid string beside the inherited pid and sessionid.
 */
package com.elreza.appfactory.dto;

public class RequestSubbranchDetailsDto extends BaseRequestDto {
	private String branchid;

	public void setBranchid(String branchid) {
		this.branchid = branchid;
	}
}
