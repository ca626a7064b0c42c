/*
 * One list entry that merges the fields of several item kinds: goods data from goodsid through
 * special, a nested PtDetailsDto in pt, vote data in voteid, title and count, and voucher data
 * under the same names MyVoucherDetailDto uses. Fields never filled stay null, or 0 for the ints,
 * so getPt returns null unless a pt object was supplied.
 */
package com.elreza.appfactory.dto;

public class SpecialGoodsDto {
	private int type;// 1促销 2精选 3优惠 4投票 5代金券
	private String goodsid;
	private String goodsname;
	private String price;
	private String showprice;
	private String goodsdesc;
	private String quantity;
	private String goodspic;
	private String special;
	private PtDetailsDto pt;// 拼团
	private String voteid;
	private String title;
	private int count;
	private String voucherid;
	private String name;
	private String amount;
	private String minamount;

	/**
	 * type is the only field with a setter, so it can be reassigned after the other fields are
	 * filled.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public String getPrice() {
		return price;
	}

	public String getShowprice() {
		return showprice;
	}

	public String getGoodsdesc() {
		return goodsdesc;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getGoodspic() {
		return goodspic;
	}

	public String getSpecial() {
		return special;
	}

	public PtDetailsDto getPt() {
		return pt;
	}

	public String getVoteid() {
		return voteid;
	}

	public String getTitle() {
		return title;
	}

	public int getCount() {
		return count;
	}

	public String getVoucherid() {
		return voucherid;
	}

	public String getName() {
		return name;
	}

	public String getAmount() {
		return amount;
	}

	public String getMinamount() {
		return minamount;
	}
}
