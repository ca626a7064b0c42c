/*
 * Holds eleven string fields (cmd, ret, txt, orderid, paydata, alipaypublickey, createtime,
 * xiaofeistarttime, xiaofeiendtime, orderamount, scorenum) and makes the object Parcelable so
 * Android can pass it between components. writeToParcel and the Parcel constructor move those
 * fields in one fixed order. CREATOR is the factory Android calls to rebuild instances from a
 * Parcel. The fields are declared in a scattered order, which has no effect on the order in the
 * parcel.
 */
package com.elreza.appfactory.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveOrderDto implements Parcelable {
	private String cmd;

	/**
	 * Returns 0 because no field holds a file descriptor; every value is a plain string.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the read order in the Parcel constructor exactly, because a
	 * Parcel is read back by position. A new field has to be added at the same place in both
	 * lists. If only the order is changed, e.g. orderamount and scorenum are swapped here alone,
	 * each value lands in the other's field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.cmd);
		dest.writeString(this.ret);
		dest.writeString(this.txt);
		dest.writeString(this.orderid);
		dest.writeString(this.paydata);
		dest.writeString(this.alipaypublickey);
		dest.writeString(this.createtime);
		dest.writeString(this.xiaofeistarttime);
		dest.writeString(this.xiaofeiendtime);
		dest.writeString(this.orderamount);
		dest.writeString(this.scorenum);
	}
	/**
	 * Android finds this factory through the public static field named CREATOR when it unmarshals
	 * the object, so the name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<SaveOrderDto> CREATOR = new Parcelable.Creator<SaveOrderDto>() {
		@Override
		public SaveOrderDto createFromParcel(Parcel source) {
			return new SaveOrderDto(source);
		}

		@Override
		public SaveOrderDto[] newArray(int size) {
			// Returns an array of the requested size with every slot null. Parcel fills it when
			// reading arrays of this type.
			return new SaveOrderDto[size];
		}
	};
	
	/**
	 * Reads the strings back in the same sequence writeToParcel wrote them. This is the only
	 * constructor, so the class has no no-argument constructor.
	 */
	public SaveOrderDto(Parcel source){
		this.cmd=source.readString();
		this.ret=source.readString();
		this.txt=source.readString();
		this.orderid=source.readString();
		this.paydata=source.readString();
		this.alipaypublickey=source.readString();
		this.createtime=source.readString();
		this.xiaofeistarttime=source.readString();
		this.xiaofeiendtime=source.readString();
		this.orderamount=source.readString();
		this.scorenum=source.readString();
	}
	private String ret;
	
	private String txt;
	private String orderid;
	private String paydata;
	private String alipaypublickey;
	private String createtime;
	private String xiaofeistarttime;
	private String xiaofeiendtime;
	private String scorenum;
	
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getTxt() {
		return txt;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getPaydata() {
		return paydata;
	}
	public void setPaydata(String paydata) {
		this.paydata = paydata;
	}
	public String getAlipaypublickey() {
		return alipaypublickey;
	}
	public void setAlipaypublickey(String alipaypublickey) {
		this.alipaypublickey = alipaypublickey;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getXiaofeistarttime() {
		return xiaofeistarttime;
	}
	public void setXiaofeistarttime(String xiaofeistarttime) {
		this.xiaofeistarttime = xiaofeistarttime;
	}
	public String getXiaofeiendtime() {
		return xiaofeiendtime;
	}
	public void setXiaofeiendtime(String xiaofeiendtime) {
		this.xiaofeiendtime = xiaofeiendtime;
	}
	public String getScorenum() {
		return scorenum;
	}
	public void setScorenum(String scorenum) {
		this.scorenum = scorenum;
	}

	private String orderamount;
	
	public String getOrderamount() {
		return orderamount;
	}
	public void setOrderamount(String orderamount) {
		this.orderamount = orderamount;
	}
	 
	 
}
