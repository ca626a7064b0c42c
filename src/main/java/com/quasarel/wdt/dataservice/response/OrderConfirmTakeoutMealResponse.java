/*
 * Response whose business object gathers a goods list, preset remark strings, a user score entity,
 * a default delivery address, a list of payment types and a shipping fee string. Field names match
 * the JSON keys, and every getter hands back the raw value, so missing keys give null.
 */
package com.quasarel.wdt.dataservice.response;

import android.content.Context;

import com.quasarel.wdt.dataservice.entity.DeliveryAdd;
import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.dataservice.entity.PayStyle;
import com.quasarel.wdt.dataservice.entity.UserScore;

import java.util.List;

public class OrderConfirmTakeoutMealResponse extends BaseResponse {

    private OrderConfirmTakeoutMealBusiness business;

	public OrderConfirmTakeoutMealResponse() {
	}

	public OrderConfirmTakeoutMealResponse(Context mContext) {
		super(mContext);
	}
	
    /**
     * Returns null when the response carried no business object.
     */
    public OrderConfirmTakeoutMealBusiness getBusiness(){
    	return this.business;
    }
    
	public class OrderConfirmTakeoutMealBusiness{
		
		private List<Goods> goodsfromserver;
		
		private List<String> presetremark;
		
		private UserScore userscore;
		
		private DeliveryAdd default_delivery_add;

		private List<PayStyle> paytype;
		
		private String shippingfee;

		public List<Goods> getGoodsfromserver() {
			return goodsfromserver;
		}
		
		public List<String> getPresetremark() {
			return presetremark;
		}
		
		public UserScore getUserscore() {
			return userscore;
		}
		
		public DeliveryAdd getDefault_delivery_add() {
			return default_delivery_add;
		}
		
		public List<PayStyle> getPaytype() {
			return paytype;
		}
		
		public String getShippingfee() {
			return shippingfee;
		}
	}

}
