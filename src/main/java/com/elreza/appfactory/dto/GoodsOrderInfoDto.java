/*
 * Carries one goods order's details as strings plus an AddressDto, and lets them cross Android
 * component boundaries as a Parcelable. writeToParcel writes seventeen strings and then the
 * address in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order. A field added, removed or reordered has to be changed in both places, or
 * every later value lands in the wrong field. Getters and setters store and return values
 * unchanged.
 */
package com.elreza.appfactory.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsOrderInfoDto implements Parcelable {
	/**
	 * This default holds only until the Parcel constructor runs; that constructor overwrites it
	 * with whatever was written, which may be null.
	 */
	private String cmd = "getgoodsinfo";
	private String ret;
	private String goodsname;
	private String showprice;
	private String flag;
	private String buylimittype;
	private String quantity;
	private String buylimitnum;
	private String goodsid;
	private String totalscore;
	private String scorerule;
	private String goodstype;
	private String goodspic;
	private String scorespend;// 可用积分数
	private String scoretomoney;
	private String paytype;
	private String delivertype;
	private AddressDto address;

	/**
	 * No other constructor is declared, so Java adds no no-argument one and this class cannot be
	 * made with new GoodsOrderInfoDto(); instances are rebuilt from a Parcel through CREATOR.
	 */
	public GoodsOrderInfoDto(Parcel source) {
		// readString returns null where null was written, so null fields survive the round trip as
		// null.
		cmd = source.readString();
		ret = source.readString();
		goodsname = source.readString();
		showprice = source.readString();
		flag = source.readString();
		buylimittype = source.readString();
		quantity = source.readString();
		buylimitnum = source.readString();
		goodsid = source.readString();
		totalscore = source.readString();
		scorerule = source.readString();
		goodstype = source.readString();
		goodspic = source.readString();
		scorespend = source.readString();
		scoretomoney = source.readString();
		paytype = source.readString();
		delivertype = source.readString();
		// readValue rebuilds the object from the type tag that writeValue stored, using
		// AddressDto's class loader to find the class; a null address comes back as null.
		address = (AddressDto) source.readValue(AddressDto.class
				.getClassLoader());
	}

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

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getShowprice() {
		return showprice;
	}

	public void setShowprice(String showprice) {
		this.showprice = showprice;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getBuylimittype() {
		return buylimittype;
	}

	public void setBuylimittype(String buylimittype) {
		this.buylimittype = buylimittype;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getBuylimitnum() {
		return buylimitnum;
	}

	public void setBuylimitnum(String buylimitnum) {
		this.buylimitnum = buylimitnum;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getTotalscore() {
		return totalscore;
	}

	public void setTotalscore(String totalscore) {
		this.totalscore = totalscore;
	}

	public String getScorerule() {
		return scorerule;
	}

	public void setScorerule(String scorerule) {
		this.scorerule = scorerule;
	}

	public String getGoodstype() {
		return goodstype;
	}

	public void setGoodstype(String goodstype) {
		this.goodstype = goodstype;
	}

	/**
	 * Returning 0 declares that the parcel holds no file descriptors or other special objects.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is ignored; the write order here defines the layout that the constructor
	 * reads back.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cmd);
		dest.writeString(ret);
		dest.writeString(goodsname);
		dest.writeString(showprice);
		dest.writeString(flag);
		dest.writeString(buylimittype);
		dest.writeString(quantity);
		dest.writeString(buylimitnum);
		dest.writeString(goodsid);
		dest.writeString(totalscore);
		dest.writeString(scorerule);
		dest.writeString(goodstype);
		dest.writeString(goodspic);
		dest.writeString(scorespend);
		dest.writeString(scoretomoney);
		dest.writeString(paytype);
		dest.writeString(delivertype);
		dest.writeValue(address);
	}

	/**
	 * Android looks up this public static field by the name CREATOR when unparcelling, so renaming
	 * it breaks reading.
	 */
	public static final Parcelable.Creator<GoodsOrderInfoDto> CREATOR = new Parcelable.Creator<GoodsOrderInfoDto>() {
		public GoodsOrderInfoDto createFromParcel(Parcel source) {
			return new GoodsOrderInfoDto(source);
		}

		// Returns an array of the requested size with every slot null.
		public GoodsOrderInfoDto[] newArray(int size) {
			return new GoodsOrderInfoDto[size];
		}
	};

	public String getGoodspic() {
		return goodspic;
	}

	public void setGoodspic(String goodspic) {
		this.goodspic = goodspic;
	}

	public String getScorespend() {
		return scorespend;
	}

	public void setScorespend(String scorespend) {
		this.scorespend = scorespend;
	}

	public String getScoretomoney() {
		return scoretomoney;
	}

	public void setScoretomoney(String scoretomoney) {
		this.scoretomoney = scoretomoney;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public AddressDto getAddress() {
		return address;
	}

	public void setAddress(AddressDto address) {
		this.address = address;
	}

	public String getDelivertype() {
		return delivertype;
	}

	public void setDelivertype(String delivertype) {
		this.delivertype = delivertype;
	}

}
