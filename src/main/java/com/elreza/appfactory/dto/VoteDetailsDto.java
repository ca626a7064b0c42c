package com.elreza.appfactory.dto;

public class VoteDetailsDto extends BaseResponseDto {
	private int count;

	public int getCount() {
		return count;
	}
}
