/*
 * Ordered dish with an id, a count and a category. It can be built in code through its setters and
 * is Parcelable so it can be passed between components.
 */
package com.quasarel.wdt.dataservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点的菜：菜品ID、数量和分类
 */
public class Dish implements Parcelable {
	private String id;
	private int num;
	private String category;

	public void setId(String id) {
		this.id = id;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getId() {
		return id;
	}

	public int getNum() {
		return num;
	}

	public String getCategory() {
		return category;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel order is string, int, string. CREATOR must read the same sequence, or the
		// values land in the wrong fields.
		dest.writeString(id);
		dest.writeInt(num);
		dest.writeString(category);
	}

	public static final Parcelable.Creator<Dish> CREATOR = new Parcelable.Creator<Dish>() {
		@Override
		public Dish createFromParcel(Parcel source) {
			// Built with the default constructor and filled one field at a time.
			Dish dish = new Dish();
			dish.id = source.readString();
			dish.num = source.readInt();
			dish.category = source.readString();
			return dish;
		}

		@Override
		public Dish[] newArray(int size) {
			return new Dish[size];
		}
	};
}
