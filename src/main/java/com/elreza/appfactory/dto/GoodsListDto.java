/*
 * Paged goods response: a list of SpecialGoodsDto, an int nextpage and a loadFromWebSuccess flag.
 * The flag defaults to true, and callers may set it to false.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class GoodsListDto extends BaseResponseDto {
	private List<SpecialGoodsDto> list;
	private int nextpage;
	private boolean loadFromWebSuccess = true;

	public void setLoadFromWebSuccess(boolean loadFromWebSuccess) {
		this.loadFromWebSuccess = loadFromWebSuccess;
	}

	public List<SpecialGoodsDto> getList() {
		return list;
	}

	public int getNextpage() {
		return nextpage;
	}
}
