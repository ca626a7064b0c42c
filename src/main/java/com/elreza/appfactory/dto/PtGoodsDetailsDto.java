/*
 * Carries one goods item's details, such as names, prices, times, delivery and payment values,
 * rich text, media strings, and lists of images, branches and key/value delivery types, and makes
 * them Parcelable. writeToParcel writes twenty-four strings and then three lists.
 * CREATOR.createFromParcel makes an instance with the implicit no-argument constructor and reads
 * the values back into its private fields in that same order. The parcel order, not the field
 * declaration order, is what must match: goodtype and flag sit near the end of the declarations
 * but in the middle of the string sequence.
 */
package com.elreza.appfactory.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PtGoodsDetailsDto implements Parcelable {
	private String cmd;
	private String ret;
	private String goodsname;
	/**
	 * The empty-string defaults only hold for instances made with new; unparcelling replaces them
	 * with the written values, so a field written as null comes back null rather than "".
	 */
	private String price = "";
	private String showprice = "";
	private String starttime = "";
	private String endtime = "";
	private String goodsdesc = "";
	private ArrayList<ImageDto> imgs;
	private String days;
	private String goodproperty;
	private String xiaofeistarttime;
	private String xiaofeiendtime;
	private String buylimitnum;
	private String delivertype;
	private String deliverscope;
	private String paytype;
	private String goodsid;
	private String quantity;
	private String buylimittype;
	private String richdesc = "";
	private ArrayList<SimpleBranchDto> branchs;
	private String goodtype;
	private String flag;
	private ArrayList<KeyValueDto> deliveryType;
	private String MediaUrl;
	private String MediaTitle;

	public String getShowprice() {
		return showprice;
	}

	public void setShowprice(String showprice) {
		this.showprice = showprice;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getGoodsdesc() {
		return goodsdesc;
	}

	public void setGoodsdesc(String goodsdesc) {
		this.goodsdesc = goodsdesc;
	}

	/**
	 * Returning 0 declares that the parcel holds no file descriptors or other special objects.
	 */
	public int describeContents() {
		return 0;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getRichdesc() {
		return richdesc;
	}

	public void setRichdesc(String richdesc) {
		this.richdesc = richdesc;
	}

	public ArrayList<SimpleBranchDto> getBranchs() {
		return branchs;
	}

	public void setBranchs(ArrayList<SimpleBranchDto> branchs) {
		this.branchs = branchs;
	}

	public ArrayList<ImageDto> getImgs() {
		return imgs;
	}

	public void setImgs(ArrayList<ImageDto> imgs) {
		this.imgs = imgs;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getGoodproperty() {
		return goodproperty;
	}

	public void setGoodproperty(String goodproperty) {
		this.goodproperty = goodproperty;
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

	public String getBuylimitnum() {
		return buylimitnum;
	}

	public void setBuylimitnum(String buylimitnum) {
		this.buylimitnum = buylimitnum;
	}

	public String getDelivertype() {
		return delivertype;
	}

	public void setDelivertype(String delivertype) {
		this.delivertype = delivertype;
	}

	public String getDeliverscope() {
		return deliverscope;
	}

	public void setDeliverscope(String deliverscope) {
		this.deliverscope = deliverscope;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getBuylimittype() {
		return buylimittype;
	}

	public void setBuylimittype(String buylimittype) {
		this.buylimittype = buylimittype;
	}

	/**
	 * Android finds this public static field by the name CREATOR when reading the class from a
	 * parcel.
	 */
	public static final Parcelable.Creator<PtGoodsDetailsDto> CREATOR = new Parcelable.Creator<PtGoodsDetailsDto>() {
		// readArrayList returns a raw ArrayList, so assigning it to the typed list fields is
		// unchecked; the annotation silences that warning, and no element types are checked at
		// runtime.
		@SuppressWarnings("unchecked")
		public PtGoodsDetailsDto createFromParcel(Parcel source) {
			// As an anonymous class inside the type, it can set the private fields directly
			// instead of going through setters.
			PtGoodsDetailsDto ptGoodsDetailsDto = new PtGoodsDetailsDto();
			// Each read must line up with the matching write in writeToParcel; a single missing or
			// extra read shifts every value after it.
			ptGoodsDetailsDto.cmd = source.readString();
			ptGoodsDetailsDto.ret = source.readString();
			ptGoodsDetailsDto.goodsname = source.readString();
			ptGoodsDetailsDto.price = source.readString();
			ptGoodsDetailsDto.showprice = source.readString();
			ptGoodsDetailsDto.starttime = source.readString();
			ptGoodsDetailsDto.endtime = source.readString();
			ptGoodsDetailsDto.goodsdesc = source.readString();
			ptGoodsDetailsDto.days = source.readString();
			ptGoodsDetailsDto.goodproperty = source.readString();
			ptGoodsDetailsDto.xiaofeistarttime = source.readString();
			ptGoodsDetailsDto.xiaofeiendtime = source.readString();
			ptGoodsDetailsDto.buylimitnum = source.readString();
			ptGoodsDetailsDto.delivertype = source.readString();
			ptGoodsDetailsDto.deliverscope = source.readString();
			ptGoodsDetailsDto.paytype = source.readString();
			ptGoodsDetailsDto.goodsid = source.readString();
			ptGoodsDetailsDto.quantity = source.readString();
			ptGoodsDetailsDto.buylimittype = source.readString();
			ptGoodsDetailsDto.goodtype = source.readString();
			ptGoodsDetailsDto.richdesc = source.readString();
			ptGoodsDetailsDto.flag = source.readString();
			// The media strings are the last of the twenty-four strings; the three lists follow
			// them.
			ptGoodsDetailsDto.MediaUrl = source.readString();
			ptGoodsDetailsDto.MediaTitle = source.readString();

			// readArrayList returns null when a null list was written; otherwise it returns a new
			// list whose elements are rebuilt using ImageDto's class loader.
			ptGoodsDetailsDto.imgs = source.readArrayList(ImageDto.class
					.getClassLoader());
			// Branches are read second because writeToParcel writes branchs second.
			ptGoodsDetailsDto.branchs = source
					.readArrayList(SimpleBranchDto.class.getClassLoader());
			ptGoodsDetailsDto.deliveryType = source
					.readArrayList(KeyValueDto.class.getClassLoader());
			return ptGoodsDetailsDto;
		}

		// Returns an array of the requested size with every slot null.
		public PtGoodsDetailsDto[] newArray(int size) {
			return new PtGoodsDetailsDto[size];
		}
	};

	/**
	 * The flags argument is ignored; strings go first in a fixed sequence and the three lists go
	 * last.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cmd);
		dest.writeString(ret);
		dest.writeString(goodsname);
		dest.writeString(price);
		dest.writeString(showprice);
		dest.writeString(starttime);
		dest.writeString(endtime);
		dest.writeString(goodsdesc);
		dest.writeString(days);
		dest.writeString(goodproperty);
		dest.writeString(xiaofeistarttime);
		dest.writeString(xiaofeiendtime);
		dest.writeString(buylimitnum);
		dest.writeString(delivertype);
		dest.writeString(deliverscope);
		dest.writeString(paytype);
		dest.writeString(goodsid);
		dest.writeString(quantity);
		dest.writeString(buylimittype);
		dest.writeString(goodtype);
		dest.writeString(richdesc);
		dest.writeString(flag);
		dest.writeString(MediaUrl);
		dest.writeString(MediaTitle);

		// writeList writes -1 for a null list; otherwise it writes the size followed by each
		// element through writeValue, so every element must be a type Parcel can write.
		dest.writeList(imgs);
		dest.writeList(branchs);
		dest.writeList(deliveryType);
	}

	/**
	 * deliveryType is a list of KeyValueDto and is separate from the delivertype string; both are
	 * parcelled.
	 */
	public ArrayList<KeyValueDto> getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(ArrayList<KeyValueDto> deliveryType) {
		this.deliveryType = deliveryType;
	}

	public String getGoodtype() {
		return goodtype;
	}

	public void setGoodtype(String goodtype) {
		this.goodtype = goodtype;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMediaTitle() {
		return MediaTitle;
	}

	/**
	 * The setter assigns without this because the field name starts with a capital letter and does
	 * not clash with the parameter.
	 */
	public void setMediaTitle(String mediaTitle) {
		MediaTitle = mediaTitle;
	}

	public String getMediaUrl() {
		return MediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		MediaUrl = mediaUrl;
	}

}
