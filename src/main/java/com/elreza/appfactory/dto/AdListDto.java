/*
 * Response holding a list of Advertisment entities, alongside the inherited ret status code.
 */
package com.elreza.appfactory.dto;

import com.quasarel.wdt.dataservice.entity.Advertisment;
import java.util.List;

public class AdListDto extends BaseResponseDto {
	private List<Advertisment> list;

	public List<Advertisment> getList() {
		return list;
	}
}
