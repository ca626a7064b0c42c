/*
 * Empty request subclass; MyTabActivity passes a new instance to getConfiguration.
 */
package com.elreza.appfactory.dto;

public class RequestConfigDto extends BaseRequestDto {
}
