/*
 * Carries one voteid string beside the inherited pid and sessionid.
 */
package com.elreza.appfactory.dto;

public class RequestVoteDetailsDto extends BaseRequestDto {
	private String voteid;

	public void setVoteid(String voteid) {
		this.voteid = voteid;
	}
}
