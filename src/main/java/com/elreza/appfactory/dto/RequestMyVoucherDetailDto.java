/*
 * Carries one voucherid, with cmd fixed at myvoucherdetail and no setter for it.
 */
package com.elreza.appfactory.dto;

public class RequestMyVoucherDetailDto extends BaseRequestDto {
	private String cmd = "myvoucherdetail";
	private String voucherid;

	public void setVoucherid(String voucherid) {
		this.voucherid = voucherid;
	}
}
