/*
 * Search response listing SimpleBranchDto entries, with the inherited ret status.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class SearchSubbranchDto extends BaseResponseDto {
	private List<SimpleBranchDto> list;

	public List<SimpleBranchDto> getList() {
		return list;
	}
}
