package com.elreza.appfactory.dto;

public class ScoreRuleDto {
}
