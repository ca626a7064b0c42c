/*
 * Adds only cmd, fixed at ScoreRule, to the inherited pid and sessionid.
 */
package com.elreza.appfactory.dto;

public class RequestScoreRuleDto extends BaseRequestDto {
	private String cmd = "ScoreRule";
}
