/*
 * Response for one vote: voteid, title, an int count and a list of VoteOptionDto, each with its
 * own int count. getOptions returns the stored list itself.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class VoteDetailsDto extends BaseResponseDto {
	private String voteid;
	private String title;
	private int count;
	private List<VoteOptionDto> options;

	public String getVoteid() {
		return voteid;
	}

	public String getTitle() {
		return title;
	}

	public int getCount() {
		return count;
	}

	public List<VoteOptionDto> getOptions() {
		return options;
	}
}
