/*
 * Shop details passed between screens as a Parcelable. dc and wm are string flags that hold "1"
 * when dining in or takeout is offered. The takeout fee and the minimum amount also stay strings.
 */
package com.quasarel.wdt.dataservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家：dc 为 "1" 支持点餐，wm 为 "1" 支持外卖；外卖的配送费与起送金额
 */
public class Vendor implements Parcelable {
	private String shopid;
	private String name;
	private String dc;
	private String wm;
	private String postcharge;
	private String takeoutmincharge;

	public String getShopid() {
		return shopid;
	}

	public String getName() {
		return name;
	}

	public String getDc() {
		return dc;
	}

	public String getWm() {
		return wm;
	}

	public String getPostcharge() {
		return postcharge;
	}

	public String getTakeoutmincharge() {
		return takeoutmincharge;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Six strings are written in a fixed order, and CREATOR reads them back in exactly this
		// order. Any new field must be added at the same position on both sides.
		dest.writeString(shopid);
		dest.writeString(name);
		dest.writeString(dc);
		dest.writeString(wm);
		dest.writeString(postcharge);
		dest.writeString(takeoutmincharge);
	}

	public static final Parcelable.Creator<Vendor> CREATOR = new Parcelable.Creator<Vendor>() {
		@Override
		public Vendor createFromParcel(Parcel source) {
			Vendor vendor = new Vendor();
			vendor.shopid = source.readString();
			vendor.name = source.readString();
			vendor.dc = source.readString();
			vendor.wm = source.readString();
			vendor.postcharge = source.readString();
			vendor.takeoutmincharge = source.readString();
			return vendor;
		}

		@Override
		public Vendor[] newArray(int size) {
			return new Vendor[size];
		}
	};
}
