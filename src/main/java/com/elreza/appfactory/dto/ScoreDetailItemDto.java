/*
 * One score entry: score is an int, while reason and time stay strings. time is not parsed here.
 */
package com.elreza.appfactory.dto;

public class ScoreDetailItemDto {
	private int score;
	private String reason;
	private String time;

	public int getScore() {
		return score;
	}

	public String getReason() {
		return reason;
	}

	public String getTime() {
		return time;
	}
}
