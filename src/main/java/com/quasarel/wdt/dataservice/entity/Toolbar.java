/*
 * One navigation column from the server configuration. It is Parcelable, and its style travels
 * inside the Parcel as a Serializable object.
 */
package com.quasarel.wdt.dataservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个栏目：名称、打开它的 Activity(component)与样式
 */
public class Toolbar implements Parcelable {
	private String ikey;
	private String name;
	private String component;
	private IStyle istyle;

	public String getIkey() {
		return ikey;
	}

	/**
	 * ikey and istyle have setters, so code can build or adjust entries as well as parse them.
	 */
	public void setIkey(String ikey) {
		this.ikey = ikey;
	}

	public void setIstyle(IStyle istyle) {
		this.istyle = istyle;
	}

	public String getName() {
		return name;
	}

	public String getComponent() {
		return component;
	}

	public IStyle getIstyle() {
		return istyle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ikey);
		dest.writeString(name);
		dest.writeString(component);
		// IStyle goes through Java serialization, so it and all of its fields must stay
		// Serializable. It is written last, and readSerializable must also come last to match.
		dest.writeSerializable(istyle);
	}

	public static final Parcelable.Creator<Toolbar> CREATOR = new Parcelable.Creator<Toolbar>() {
		@Override
		public Toolbar createFromParcel(Parcel source) {
			Toolbar toolbar = new Toolbar();
			toolbar.ikey = source.readString();
			toolbar.name = source.readString();
			toolbar.component = source.readString();
			toolbar.istyle = (IStyle) source.readSerializable();
			return toolbar;
		}

		@Override
		public Toolbar[] newArray(int size) {
			return new Toolbar[size];
		}
	};
}
