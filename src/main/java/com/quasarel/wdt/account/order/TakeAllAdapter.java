/*
 * Binds each OrderListItem to a row of all_order_list_main and wires that row's buttons and its
 * nested goods list. The ordergroup code ("2", "3" or "4") is fixed when the adapter is built. It
 * decides the price label, whether the shipping fee appears, which cancel request runs and which
 * screen a tap opens. Each row holds a RepeateAdapter that shows at most two goods until the count
 * label is tapped. Confirming a cancel starts one of two AsyncTasks. Each shows a progress dialog,
 * calls RequestManager off the UI thread, then reports success as message 6 on the supplied
 * handler or toasts the server's text.
 */
package com.quasarel.wdt.account.order;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.wdt.common.CommonAlertDialog;
import com.quasarel.wdt.dataservice.RequestManager;
import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.dataservice.entity.OrderListItem;
import com.quasarel.wdt.dataservice.response.StatusResponse;
import com.quasarel.wdt.orderlist.R;
import com.quasarel.wdt.orderlist.utils.Tools;
import com.quasarel.wdt.orderlist.utils.Util;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.publicresource.util.TakeIntentHandler;
import com.quasarel.wdt.publicresource.view.FillScrollListView;
import com.quasarel.wdt.publicresource.view.MyProgressDialog;

import java.util.List;

public class TakeAllAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Public and read directly by getCount, getItem and getView, so replacing its contents changes
	 * what the list shows after the next refresh.
	 */
	public List<OrderListItem> waiMaiItems;
	private Configs configs;
	private String ordergroup;
	/**
	 * Receives message 6 after a successful cancel request from either AsyncTask.
	 */
	Handler handler;

	public TakeAllAdapter(Context context, List<OrderListItem> waiMaiItems,Configs configs, String ordergroup,Handler handler) {
		super();
		this.context = context;
		this.waiMaiItems = waiMaiItems;
		this.configs = configs;
		this.ordergroup = ordergroup;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return waiMaiItems.size();
	}

	@Override
	public Object getItem(int position) {
		return waiMaiItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderListItem orderListItem= waiMaiItems.get(position);
		ViewCache viewCache;
		// Inflated rows get a ViewCache stored in their tag, and recycled rows reuse it. Because
		// rows are reused, every visibility, text and listener below is set again on each bind so
		// nothing leaks from the item shown before.
		if (convertView==null) {
			convertView = View.inflate(context, R.layout.all_order_list_main, null);
			viewCache=new ViewCache(convertView);
			convertView.setTag(viewCache);
		}else{
			viewCache=(ViewCache)convertView.getTag();
		}
		
		if (orderListItem != null) {
			TextView vendorname_tv=viewCache.getVendorname();
			vendorname_tv.setText(Config.isEmputy(orderListItem.getShopname()));
			TextView status_tv=viewCache.getStatus();
			status_tv.setText(Config.isEmputy(orderListItem.getStatuscn()));
			TextView pricetip_tv=viewCache.getPricetip();
			// Only groups "2" and "3" set this label; in group "4" it keeps whatever text the
			// layout gave it.
			if ("2".equals(ordergroup)) {
				pricetip_tv.setText("预计:");
			} else if ("3".equals(ordergroup)) {
				pricetip_tv.setText("合计:");
			}
			// 状态为0时颜色为#FFB49A，其它状态为灰色
			if (!TextUtils.isEmpty(orderListItem.getStatus())
					&& "0".equals(orderListItem.getStatus())) {
				status_tv.setTextColor(Color.parseColor("#ffb49a"));
			} else {
				status_tv.setTextColor(Color.parseColor("#aaaaaa"));
			}
			TextView postage_tv=viewCache.getPostage();
			// The fee is shown only in group "3" and only when non-empty. INVISIBLE rather than
			// GONE keeps its space, so the row's layout does not shift between orders.
			if (!TextUtils.isEmpty(orderListItem.getShippingfee())
					&& "3".equals(ordergroup)) {
				postage_tv.setVisibility(View.VISIBLE);
				postage_tv.setText("配送费:"
						+ "￥"
						+ Config.isEmputy(orderListItem.getShippingfee()));
			} else {
				postage_tv.setVisibility(View.INVISIBLE);
			}
			TextView money_tv=viewCache.getMoney();
			money_tv.setText("￥"+ Config.isEmputy(orderListItem.getPrice()));
			money_tv.setTextColor(configs.getOtherColor());
			LinearLayout otherfeelayout=viewCache.getOtherfee();
			LinearLayout countlayout=viewCache.getCountLayout();
			// ordergroup never changes for this adapter, so rows in other groups never have these
			// layouts hidden and never need them shown again.
			if ("4".equals(ordergroup)) {
				otherfeelayout.setVisibility(View.GONE);
				countlayout.setVisibility(View.GONE);
			}
			
			TextView cancel_tv=viewCache.getCancel();
			cancel_tv.setBackgroundDrawable(getCancelBackColor(context));
			cancel_tv.setTextColor(Color.parseColor("#5f646e"));
			// Listeners are replaced on every bind so they capture this position's orderListItem
			// rather than the item a recycled row showed before.
			cancel_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final CommonAlertDialog commonAlertDialog = new CommonAlertDialog(
							context, "是否确认取消订单", true);
					commonAlertDialog.show();
					commonAlertDialog
							.setNegativeButton(new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									commonAlertDialog.cancel();
								}
							});
					commonAlertDialog
							.setPositiveButton(new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Groups "2" and "3" cancel through SetOrderStatusAsync and
									// group "4" through MopOrderAsync. Any other group only closes
									// the dialog.
									if("2".equals(ordergroup)||"3".equals(ordergroup)){
										new SetOrderStatusAsync(orderListItem.getOrderid(),orderListItem.getVendorid()).execute();
									}
									if("4".equals(ordergroup)){
										new MopOrderAsync(orderListItem.getOrderid(),orderListItem.getVendorid()).execute();
									}
									commonAlertDialog.cancel();
								}
							});
				}
			});
			TextView pay_tv=viewCache.getPay();
			
			// Only groups "2" and "3" react. The tap passes the order id, shop id, group and a
			// list-origin marker in a Bundle to TakeIntentHandler.startTakeSuccessActivity.
			pay_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if("2".equals(ordergroup)||"3".equals(ordergroup)){
						Bundle bundle = new Bundle();
						bundle.putString("transfer_orderid",
								orderListItem.getOrderid());
						bundle.putString("transfer_shopid",
								orderListItem.getVendorid());
						bundle.putString("transfer_operation",
								ordergroup);
						bundle.putString("from","key_from_list");
						TakeIntentHandler.startTakeSuccessActivity(context, bundle);
					}
				}
			});
			// The pay button's background comes from Tools.getBackColor using the same configs
			// whose other color is applied to the price text.
			pay_tv.setBackgroundDrawable(Tools.getBackColor(context, configs));
			
			LinearLayout operationlayout=viewCache.getOperation();
			
			String operation = orderListItem.getOperation();
			// All three are hidden first so a recycled row never keeps buttons from its previous
			// item. The comma-separated operation string then turns them back on. For example,
			// "1,2" shows the layout with both cancel and pay, "2" shows only pay, and "5" matches
			// nothing and leaves everything hidden.
			cancel_tv.setVisibility(View.GONE);
			pay_tv.setVisibility(View.GONE);
			operationlayout.setVisibility(View.GONE);
			// 判断是否有操作按钮
			if (!TextUtils.isEmpty(operation)) {
				String[] attrs = operation.split(",");

				for (int i = 0; i < attrs.length; i++) {
					// 1是取消
					if ("1".equals(attrs[i])) {
						operationlayout.setVisibility(View.VISIBLE);
						cancel_tv.setVisibility(View.VISIBLE);

					}
					// 2是支付
					if ("2".equals(attrs[i])) {
						operationlayout.setVisibility(View.VISIBLE);
						pay_tv.setVisibility(View.VISIBLE);
						pay_tv.setTextColor(configs.getOtherColor());
					}
				}
			} else {
				operationlayout.setVisibility(View.GONE);
				cancel_tv.setVisibility(View.GONE);
				pay_tv.setVisibility(View.GONE);
			}

			final List<Goods> lGoods = orderListItem.getGoodslist();
			final FillScrollListView repeate_listview=viewCache.getRepeateListView();
			// Tapping any goods row opens the same screen for the whole order, and itemPosition is
			// not used. Groups "2" and "3" open the success screen and group "4" opens the
			// reservation screen, each with a slightly different Bundle.
			repeate_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parentView, View itemView,
						int itemPosition, long itemId) {
					if("2".equals(ordergroup)||"3".equals(ordergroup)){
						Bundle bundle = new Bundle();
						bundle.putString("transfer_orderid",
								orderListItem.getOrderid());
						bundle.putString("transfer_shopid",
								orderListItem.getVendorid());
						bundle.putString("transfer_operation",
								ordergroup);
						bundle.putString("from","key_from_list");
						TakeIntentHandler.startTakeSuccessActivity(context, bundle);
					}
					if("4".equals(ordergroup)){
						Bundle bundle = new Bundle();
						bundle.putString("transfer_orderid",
								orderListItem.getOrderid());
						bundle.putString("transfer_shopid",
								orderListItem.getVendorid());
						
						bundle.putString("key_word_takereservation", "key_from_list");
						TakeIntentHandler.startTakeReservationActivity(context, bundle);
					}
					
				}
			});
			final TextView count_tv=viewCache.getCount();
			// Lists longer than two are cut to their first two entries with subList, a view over
			// the same list. For example, 5 goods show 2 rows and the label reads "显示其余3件", while
			// 2 goods show both rows and hide the label. For group "4" with no goods, a null list
			// is passed, and RepeateAdapter then shows its single booking row.
			if(lGoods != null&&lGoods.size()>0){
				if(lGoods.size()>2){
					RepeateAdapter ra = new RepeateAdapter(context, lGoods.subList(0, 2),orderListItem,ordergroup);
					repeate_listview.setAdapter(ra);
				}else{
					RepeateAdapter ra = new RepeateAdapter(context, lGoods,orderListItem,ordergroup);
					repeate_listview.setAdapter(ra);
				}
			}else if("4".equals(ordergroup)){
				RepeateAdapter ra = new RepeateAdapter(context, null,orderListItem,ordergroup);
				repeate_listview.setAdapter(ra);
			}
			if(lGoods != null&&lGoods.size()>2){
				count_tv.setText("显示其余" + (lGoods.size() - 2) + "件");
				count_tv.setVisibility(View.VISIBLE);
			}else{
				count_tv.setVisibility(View.GONE);
			}
			
			// Tapping swaps in an adapter over the full goods list and hides the label. The
			// expansion is not remembered: the next bind of this position rebuilds the two-item
			// adapter.
			count_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RepeateAdapter ra = new RepeateAdapter(context, lGoods,orderListItem,ordergroup);
					repeate_listview.setAdapter(ra);
					count_tv.setVisibility(View.GONE);
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds one row's child views. Each getter runs findViewById only on its first call and
	 * returns the stored view afterwards, so repeated binds of a recycled row skip the lookups.
	 */
	public class ViewCache{
		private View baseView;
		TextView vendorname_tv;
		TextView status_tv;
		TextView pricetip_tv;
		TextView postage_tv;
		TextView money_tv;
		TextView cancel_tv;
		TextView pay_tv;
		TextView count_tv;
		LinearLayout count_layout;
		FillScrollListView repeate_listview;
		LinearLayout operationlayout;
		LinearLayout otherfeelayout;
		LinearLayout ordercountlayout;
		
		private ViewCache(View viewCache) {
			baseView=viewCache;
		}

		private TextView getVendorname() {
			if(vendorname_tv==null){
				vendorname_tv =(TextView)baseView.findViewById(R.id.all_order_vendorname);
			}
			return vendorname_tv;
		}
		
		private TextView getStatus() {
			if(status_tv==null){
				status_tv =(TextView)baseView.findViewById(R.id.all_order_status);
			}
			return status_tv;
		}
		private TextView getCount() {
			if(count_tv==null){
				count_tv =(TextView)baseView.findViewById(R.id.all_order_count_tv);
			}
			return count_tv;
		}
		private LinearLayout getCountLayout(){
			if(count_layout==null){
				count_layout=(LinearLayout)baseView.findViewById(R.id.all_order_count_layout);
			}
			return count_layout;
		}
		private TextView getPostage(){
			if(postage_tv==null){
				postage_tv=(TextView)baseView.findViewById(R.id.all_order_postage_tv);
			}
			return postage_tv;
		} 
		private TextView getMoney(){
			if(money_tv==null){
				money_tv=(TextView)baseView.findViewById(R.id.all_order_money_tv);
			}
			return money_tv;
		}
		private TextView getCancel(){
			if(cancel_tv==null){
				cancel_tv=(TextView)baseView.findViewById(R.id.canceltv);
			}
			return cancel_tv;
		}
		private TextView getPay(){
			if(pay_tv==null){
				pay_tv=(TextView)baseView.findViewById(R.id.pay_tv);
			}
			return pay_tv;
		} 
		private FillScrollListView getRepeateListView(){
			if(repeate_listview==null){
				repeate_listview =(FillScrollListView)baseView.findViewById(R.id.repeate_listview);
			}
			return repeate_listview;  
		} 
		private LinearLayout getOperation(){
			if(operationlayout==null){
				operationlayout=(LinearLayout)baseView.findViewById(R.id.operation_layout);
			}
			return operationlayout;  
		} 
		private LinearLayout getOtherfee(){
			if(otherfeelayout==null){
				otherfeelayout=(LinearLayout)baseView.findViewById(R.id.otherfeelayout);
			}
			return otherfeelayout;
		} 
		private TextView getPricetip(){
			if(pricetip_tv==null){
				pricetip_tv=(TextView)baseView.findViewById(R.id.price_tip);
			}
			return pricetip_tv;
		} 
	}
	
	
	
	
	
	
	
	
	
	
	/**
	 * Cancels a group "4" order. It sends vendorid, orderid, "1" and an empty string to
	 * RequestManager.doMopOrder.
	 */
	class MopOrderAsync extends AsyncTask<Void, Void, StatusResponse> {

		private RequestManager requestManager = RequestManager.getInstance();
		String orderid;
		String vendorid;
		MyProgressDialog myProgressDialog;

		public MopOrderAsync(String orderid, String vendorid) {
			super();
			this.orderid = orderid;
			this.vendorid = vendorid;
		}

		@Override
		protected StatusResponse doInBackground(Void... params) {
			StatusResponse response = null;
			// Any exception is logged and turned into a null response. onPostExecute then only
			// dismisses the dialog and shows no message.
			try {
				response = requestManager.doMopOrder(context, vendorid,
						orderid, "1", "");
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}
		
		@Override
		protected void onPostExecute(StatusResponse result) {
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			if (result != null) {
				String ret = result.getRet();
				String rcode = result.getRcode();

				// Success requires both ret and rcode to be exactly "0". Any other combination
				// with a non-empty txt shows that text as a short toast, and an empty txt shows
				// nothing.
				if (!TextUtils.isEmpty(ret) && "0".equals(ret)
						&& !TextUtils.isEmpty(rcode) && "0".equals(rcode)) {
					// 执行成功
					handler.sendEmptyMessage(6);

				} else {
					String txt = result.getTxt();
					if (!TextUtils.isEmpty(txt)) {
						Toast.makeText(context, txt, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}

		/**
		 * Runs on the UI thread before doInBackground and creates the dialog that onPostExecute
		 * dismisses.
		 */
		@Override
		protected void onPreExecute() {
			myProgressDialog = new MyProgressDialog(context);
			myProgressDialog.show();
		}
	}

	/**
	 * Cancels a group "2" or "3" order with the same dialog, error and result handling as
	 * MopOrderAsync. It calls doSetOrderStatus with orderid before vendorid, the adapter's current
	 * ordergroup and "2".
	 */
	class SetOrderStatusAsync extends AsyncTask<Void, Void, StatusResponse> {

		private RequestManager requestManager = RequestManager.getInstance();
		String orderid;
		String vendorid;
		MyProgressDialog myProgressDialog;

		public SetOrderStatusAsync(String orderid, String vendorid) {
			super();
			this.orderid = orderid;
			this.vendorid = vendorid;
		}

		@Override
		protected StatusResponse doInBackground(Void... params) {
			StatusResponse response = null;
			try {
				response = requestManager.doSetOrderStatus(context, orderid,
						vendorid, ordergroup, "2");
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(StatusResponse result) {
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			if (result != null) {
				String ret = result.getRet();
				String rcode = result.getRcode();

				if (!TextUtils.isEmpty(ret) && "0".equals(ret)
						&& !TextUtils.isEmpty(rcode) && "0".equals(rcode)) {
					// 执行成功
					handler.sendEmptyMessage(6);

				} else {
					String txt = result.getTxt();
					if (!TextUtils.isEmpty(txt)) {
						Toast.makeText(context, txt, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			myProgressDialog = new MyProgressDialog(context);
			myProgressDialog.show();
		}
	}

	/**
	 * Builds a new white rounded rectangle with a 1-pixel black border each time it is called. The
	 * corner radius is 3dp converted through Util.dp2px. It is static, so it needs only a Context
	 * and no adapter instance.
	 */
	public static GradientDrawable getCancelBackColor(Context mContext) {
		int strokeWidth = 1;
		int roundRadius = (int) Util.dp2px(mContext, 3.0F);
		int strokColor = Color.parseColor("#000000");// 边框颜色
		int fillColor = Color.parseColor("#ffffff");// 内部填充颜色
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(fillColor);
		gd.setCornerRadius(roundRadius);
		gd.setStroke(strokeWidth, strokColor);
		return gd;
	}

}
