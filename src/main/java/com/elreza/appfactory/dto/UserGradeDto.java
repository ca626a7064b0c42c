/*
 * Pairs an int score with a grade string, both read-only.
 */
package com.elreza.appfactory.dto;

public class UserGradeDto {
	private int score;
	private String grade;

	public int getScore() {
		return score;
	}

	public String getGrade() {
		return grade;
	}
}
