/*
 * Adds no fields, so it carries only what BaseRequestDto holds.
 */
package com.elreza.appfactory.dto;

public class RequestUserAddressListDto extends BaseRequestDto {
}
