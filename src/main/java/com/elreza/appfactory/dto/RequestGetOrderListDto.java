/*
 * Adds only cmd, fixed at GetOrderList, to the inherited fields.
 */
package com.elreza.appfactory.dto;

public class RequestGetOrderListDto extends BaseRequestDto {
	private String cmd = "GetOrderList";
}
