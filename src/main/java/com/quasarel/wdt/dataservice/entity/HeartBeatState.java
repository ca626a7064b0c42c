/*
 * Order status from a heartbeat reply, made Parcelable so it can travel inside an Intent or
 * Bundle.
 */
package com.quasarel.wdt.dataservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 心跳返回的订单状态
 */
public class HeartBeatState implements Parcelable {
	private String status;
	private String statusDetails;
	private String statusdesc;

	public String getStatus() {
		return status;
	}

	public String getStatusDetails() {
		return statusDetails;
	}

	public String getStatusdesc() {
		return statusdesc;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// CREATOR must read these three strings back in this same order, or the status and its
		// descriptions get swapped.
		dest.writeString(status);
		dest.writeString(statusDetails);
		dest.writeString(statusdesc);
	}

	public static final Parcelable.Creator<HeartBeatState> CREATOR = new Parcelable.Creator<HeartBeatState>() {
		@Override
		public HeartBeatState createFromParcel(Parcel source) {
			// There are no setters, so the creator assigns the fields directly.
			HeartBeatState heartbeatstate = new HeartBeatState();
			heartbeatstate.status = source.readString();
			heartbeatstate.statusDetails = source.readString();
			heartbeatstate.statusdesc = source.readString();
			return heartbeatstate;
		}

		@Override
		public HeartBeatState[] newArray(int size) {
			return new HeartBeatState[size];
		}
	};
}
