/*
 * Delivery address with id, contact name and street, made Parcelable so it can be passed between
 * components.
 */
package com.quasarel.wdt.dataservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class Address implements Parcelable {
	private String id;
	private String contact;
	private String streetaddress;

	public String getId() {
		return id;
	}

	public String getContact() {
		return contact;
	}

	public String getStreetaddress() {
		return streetaddress;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order id, contact, street must match the read order in CREATOR; changing only
		// one side shifts every value into the wrong field.
		dest.writeString(id);
		dest.writeString(contact);
		dest.writeString(streetaddress);
	}

	public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
		@Override
		public Address createFromParcel(Parcel source) {
			// The class has no setters, so the creator assigns the fields directly.
			Address address = new Address();
			address.id = source.readString();
			address.contact = source.readString();
			address.streetaddress = source.readString();
			return address;
		}

		@Override
		public Address[] newArray(int size) {
			return new Address[size];
		}
	};
}
