package com.quasarel.wdt.dataservice.response;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response exposing a list of strings read from business.data. getSeatTableTypes returns null both
 * when business is missing and when it has no data list, so one null check covers both cases.
 */
public class SeatTableTypesResponse extends BaseResponse {

	private Business business;

	public SeatTableTypesResponse() {
	}

	public SeatTableTypesResponse(Context mContext) {
		super(mContext);
	}

	public List<String> getSeatTableTypes() {
		return business != null ? business.getSeatTableTypes() : null;
	}

	private class Business {
		@SerializedName("data")
		private List<String> seatTableTypes;

		public List<String> getSeatTableTypes() {
			return seatTableTypes;
		}
	}

}
