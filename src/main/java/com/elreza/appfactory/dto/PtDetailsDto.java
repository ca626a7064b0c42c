/*
 * Holds goodsid, ptprice, people and endtime as strings, plus the inherited ret. SpecialGoodsDto
 * nests one of these as its pt field.
 */
package com.elreza.appfactory.dto;

public class PtDetailsDto extends BaseResponseDto {
	private String goodsid;
	private String ptprice;
	private String people;
	private String endtime;

	public String getGoodsid() {
		return goodsid;
	}

	public String getPtprice() {
		return ptprice;
	}

	public String getPeople() {
		return people;
	}

	public String getEndtime() {
		return endtime;
	}
}
