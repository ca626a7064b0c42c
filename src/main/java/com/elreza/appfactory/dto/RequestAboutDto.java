/*
 * Adds nothing to BaseRequestDto, so it carries only the inherited pid and sessionid.
 */
package com.elreza.appfactory.dto;

public class RequestAboutDto extends BaseRequestDto {
}
