/*
 * Adds only cmd, fixed at the lowercase string voucherlist.
 */
package com.elreza.appfactory.dto;

public class RequestVoucherListDto extends BaseRequestDto {
	private String cmd = "voucherlist";
}
