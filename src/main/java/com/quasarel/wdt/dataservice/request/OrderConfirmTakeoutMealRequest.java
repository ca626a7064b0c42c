package com.quasarel.wdt.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quasarel.wdt.dataservice.entity.Goods;

import java.util.List;

/**
 * Request whose three setters all forward into one nested business object holding shop id, order
 * group and a goods list. The wrapper exists from construction, so the setters may run in any
 * order, and any value never set stays null.
 */
public class OrderConfirmTakeoutMealRequest extends BaseRequest {

	@Expose
	private Business business = new Business();
	
	public OrderConfirmTakeoutMealRequest(Context mContext) {
		super(mContext);
	}

	public void setShopid(String shopid){
		business.setShopid(shopid);
	}
	
	public void setGoodsList(List<Goods> goodsList){
		business.setGoodsList(goodsList);
	}
	
	public void setOrdergroup(String ordergroup){
		business.setOrdergroup(ordergroup);
	}
	
	class Business{
		
		@Expose
		private String shopid;
		
		@Expose
		private String ordergroup;
		
		/**
		 * The list is sent under the key goodsfromclient. The setter keeps the caller's list
		 * reference rather than a copy.
		 */
		@Expose @SerializedName("goodsfromclient")
		private List<Goods> goodsList;

		public void setShopid(String shopid) {
			this.shopid = shopid;
		}

		public void setGoodsList(List<Goods> goodsList) {
			this.goodsList = goodsList;
		}

		public void setOrdergroup(String ordergroup) {
			this.ordergroup = ordergroup;
		}
	}
}
