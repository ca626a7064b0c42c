/*
 * Search response with a list of SpecialGoodsDto but, unlike GoodsListDto, no nextpage.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class SearchGoodsDto extends BaseResponseDto {
	private List<SpecialGoodsDto> list;

	public List<SpecialGoodsDto> getList() {
		return list;
	}
}
