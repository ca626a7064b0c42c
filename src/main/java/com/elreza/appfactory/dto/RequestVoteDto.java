/*
 * Request that names a vote and the chosen option, on top of the inherited request fields.
 */
package com.elreza.appfactory.dto;

public class RequestVoteDto extends BaseRequestDto {
	private String voteid;
	private String optionid;

	public void setVoteid(String voteid) {
		this.voteid = voteid;
	}

	public void setOptionid(String optionid) {
		this.optionid = optionid;
	}
}
