/*
 * Response with MyVoucherDetailDto entries, the same items MyVoucherListDto holds, plus ret.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class VoucherListDto extends BaseResponseDto {
	private List<MyVoucherDetailDto> list;

	public List<MyVoucherDetailDto> getList() {
		return list;
	}
}
