/*
 * One option of a vote: optionid, name and an int count, read through getters.
 */
package com.elreza.appfactory.dto;

public class VoteOptionDto {
	private String optionid;
	private String name;
	private int count;

	public String getOptionid() {
		return optionid;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}
}
