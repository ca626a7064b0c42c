/*
 * Wraps a list of search-history strings, storing and returning the same list reference it is
 * given.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class SearchHistoryDto {
	private List<String> historys;

	public void setHistorys(List<String> historys) {
	 
		this.historys = historys;
	}

	public List<String> getHistorys() {
		return historys;
	}
}
