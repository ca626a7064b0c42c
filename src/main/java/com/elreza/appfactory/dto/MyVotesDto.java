/*
 * Wraps a list of VoteDetailsDto, each of which also carries its own ret.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class MyVotesDto {
	private List<VoteDetailsDto> list;

	public List<VoteDetailsDto> getList() {
		return list;
	}
}
