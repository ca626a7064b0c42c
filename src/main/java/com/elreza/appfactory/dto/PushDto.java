/*
 * Response listing PushMessageDto entries, each a title and content pair.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class PushDto extends BaseResponseDto {
	private List<PushMessageDto> list;

	public List<PushMessageDto> getList() {
		return list;
	}
}
