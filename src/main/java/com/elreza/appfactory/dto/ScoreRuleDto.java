/*
 * Response whose rule text comes with the inherited ret status.
 */
package com.elreza.appfactory.dto;

public class ScoreRuleDto extends BaseResponseDto {
	private String rule;

	public String getRule() {
		return rule;
	}
}
