/*
 * Wraps a list of SpecialGoodsDto items, with no ret status and no paging.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class MainContentListDto {
	private List<SpecialGoodsDto> list;

	public List<SpecialGoodsDto> getList() {
		return list;
	}
}
