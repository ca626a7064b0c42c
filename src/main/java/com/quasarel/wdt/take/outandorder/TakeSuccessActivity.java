/*
 * Shows the detail screen for one order. On create it reads the order ids from the launching
 * bundle and starts a background fetch; the result goes to a handler that either fills the views
 * through buildData or shows a retry panel. handleStatus turns the status codes into the
 * countdown, the cancel, close and pay buttons, the bottom bar, and a periodic heartbeat that runs
 * while the status is "0" or "7". The fields status, statusremark, refusemsg and iscancel are
 * shared state. Fetches, heartbeat broadcasts and order-status replies write them, and
 * handleStatus reads them.
 */
package com.quasarel.wdt.take.outandorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.wdt.common.CommonAlertDialog;
import com.quasarel.wdt.dataservice.HeartBeat;
import com.quasarel.wdt.dataservice.RequestManager;
import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.dataservice.entity.DishInfo;
import com.quasarel.wdt.dataservice.entity.DishOrder;
import com.quasarel.wdt.dataservice.entity.HeartBeatState;
import com.quasarel.wdt.dataservice.entity.OrderDishInfo;
import com.quasarel.wdt.dataservice.entity.OrderSendInfo;
import com.quasarel.wdt.dataservice.entity.OrderStatus;
import com.quasarel.wdt.dataservice.response.DishOrderResponse;
import com.quasarel.wdt.dataservice.response.HeartBeatAsync;
import com.quasarel.wdt.dataservice.response.StatusResponse;
import com.quasarel.wdt.publicresource.BaseActivity;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.publicresource.util.IntentHandler;
import com.quasarel.wdt.publicresource.util.TakeIntentHandler;
import com.quasarel.wdt.publicresource.util.Time;
import com.quasarel.wdt.publicresource.util.Tools;
import com.quasarel.wdt.publicresource.view.FillScrollListView;
import com.quasarel.wdt.publicresource.view.MyProgressDialog;
import com.quasarel.wdt.publicresource.view.PublicDialog;
import com.quasarel.wdt.takeorder.R;
import com.quasarel.wdt.takeout.BuyListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TakeSuccessActivity extends BaseActivity {
	private LinearLayout bottom_lin;

	private ImageView takeout_nav_closeiv;
	private ImageView takeout_nav_phone;
	private TextView tablenum_tv;
	private TextView ordercreatetime_tv;
	private Button payorder_tv;
	private ImageView state_img;// 状态图标
	private Button closeorder_tv;
	private TextView paystatus_tv;
	private TextView statusdetail_tv;
	private TextView cancelorder_tv;
	private TextView orderamount_tv;
	private TextView paytype_tv;
	private TextView scoretomoney_tv;
	private TextView shippingfee_tv;
	private TextView downTime_TV;
	private TextView sendinfo_tv;
	private TextView statusremark_tv;
	private TextView refundlayout;

	private TextView orderid_tv;
	private TextView postscript_tv;
	private TextView errortxt_tv;
	FillScrollListView post_listview;
	private ScrollView scrollView;

	private ProgressBar pb;

	private LinearLayout shippinglayout;
	private LinearLayout shippingfee_layout;
	private LinearLayout loadinglayout;
	private LinearLayout vendorlayout;
	private LinearLayout refunddetaillayout;

	private TextView vendorname_tv;

	private BuyListAdapter buyListAdapter;
	List<DishInfo> lDishInfos = new ArrayList<DishInfo>();
	private String status;
	private String statusremark;
	private String refusemsg;
	private Context context;

	private DishOrder dishOrder;
	private OrderDishInfo orderDishInfo;
	private OrderSendInfo orderSendInfo;

	/**
	 * Message codes for handler. SUCCESS builds the views from dishOrder, FAILED shows the retry
	 * panel with errortxt, and REFRESH starts a new detail fetch.
	 */
	public static final int HANDLER_SUCCESS = 10000;
	public static final int HANDLER_FAILED = 10001;
	public static final int HANDLER_REFRESH = 10002;

	/**
	 * These start from the launching bundle; transfer_ordergroup comes from the key
	 * "transfer_operation". buildData later replaces the order and shop ids with the server's
	 * values, so later requests use those.
	 */
	private String transfer_orderid, transfer_shopid, transfer_ordergroup;
	private List<String> phoneList;
	/**
	 * Remaining seconds as a string from the detail; "90" becomes a 90000 ms countdown ticking
	 * every 1000 ms.
	 */
	private String surplussec;
	private String paytype, ordercreatetime;
	private HeartBeat heartbeat;
	/**
	 * Created at most once per activity, so later fetches never restart it; it is cancelled when
	 * the status leaves "0"/"7" and in onDestroy.
	 */
	Time time;
	Configs configs;
	int publiColor, otherColor;
	private String from, errortxt = "";
	/**
	 * Only the value "0" lets the cancel button show, and then only for status "0" or "7".
	 */
	String iscancel = "";
	/**
	 * Passed unchanged to the detail, status and payment requests.
	 */
	private String lo = "";
	private PublicDialog dialog;
	String downtime;

	/**
	 * Handles two kinds of extras, and one intent can carry both. A "result" HeartBeatState
	 * overwrites the three status fields and re-renders. A true "timeover" forces status "10000"
	 * and then starts a HeartBeatAsync for the current order id.
	 */
	BroadcastReceiver heartbeatResponse = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			HeartBeatState heartBeatState = (HeartBeatState) intent
					.getParcelableExtra("result");
			if (heartBeatState != null) {
				status = heartBeatState.getStatus();
				statusremark = heartBeatState.getStatusDetails();

				refusemsg = heartBeatState.getStatusdesc();

				handleStatus();

			}

			boolean timeover = intent.getBooleanExtra("timeover", false);
			if (timeover) {
				// "10000" is not "0"/"7", so handleStatus first cancels the timer and hides the
				// countdown, then its "10000" branch shows it again as 00:00. Cancel and pay hide
				// and any heartbeat stops.
				status = "10000";

				handleStatus();

				new HeartBeatAsync(context, transfer_orderid).execute((Void) null);

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_activity_order_detail);
		// Colors must be read before initial(), which applies otherColor to the cancel text and
		// both buttons.
		configs = ((WDTContext) this.getApplication()).getConfigs();
		publiColor = configs.getBannerColor();
		otherColor = configs.getOtherColor();
		IntentFilter intentFilter = new IntentFilter(
				"com.quasarel.wdt.heartbeat.response");
		// Registered unconditionally; onDestroy always unregisters it.
		registerReceiver(heartbeatResponse, intentFilter);
		initial();

		Bundle b = getIntent().getBundleExtra("bundle");

		// Without a bundle, no fetch starts and no click listener is set. Only the back key,
		// handled in onKeyDown, does anything.
		if (b != null) {
			lo = b.getString("lo");
			from = b.getString("from");
			transfer_orderid = b.getString("transfer_orderid");
			transfer_shopid = b.getString("transfer_shopid");
			transfer_ordergroup = b.getString("transfer_operation");
			new TakeOutDetailAsync().execute((Void) null);

			takeout_nav_closeiv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					closeActivity();
				}
			});

			takeout_nav_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// phoneList is filled by buildData, so before the first successful fetch this
					// tap does nothing.
					if (phoneList != null && phoneList.size() > 0) {
						dialog = new PublicDialog(context);
						dialog.setMyTitle("拨打电话");
						dialog.setLine();
						dialog.setPhones(phoneList, context, otherColor);
						dialog.show();
					}

				}
			});

			cancelorder_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelling is offered only while the status is "0" or "7". Any other status
					// instead opens the shop-phone dialog, and only if phones are known.
					if (!TextUtils.isEmpty(status)
							&& ("0".equals(status) || "7".equals(status))) {
						final CommonAlertDialog commonAlertDialog = new CommonAlertDialog(
								TakeSuccessActivity.this, "是否确认取消订单", true);
						commonAlertDialog.show();
						commonAlertDialog
								.setNegativeButton(new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										commonAlertDialog.cancel();
									}
								});
						commonAlertDialog
								.setPositiveButton(new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {

										// The dialog closes as soon as the task starts, not when
										// it finishes; the task itself shows a progress dialog.
										new SetOrderStatusAsync("2")
												.execute((Void) null);
										commonAlertDialog.cancel();
									}
								});
					} else {
						if (phoneList != null && phoneList.size() > 0) {
							dialog = new PublicDialog(context);
							dialog.setMyTitle("订单已确认,请联系商家");
							dialog.setLine();
							dialog.setPhones(phoneList, context, otherColor);
							dialog.show();
						}
					}
				}
			});

			payorder_tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each tap starts a new payment task, which is handed the current ids, from,
					// lo and this activity's handler.
					new PayTakeOutMealAsync(context, transfer_orderid,
							transfer_shopid, transfer_ordergroup, from, handler,lo)
							.execute((Void) null);

				}
			});

			refunddetaillayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("orderid", transfer_orderid);
					IntentHandler.startRefundDetailActivity(context, bundle);
				}
			});

			refundlayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("orderid", transfer_orderid);
					IntentHandler
							.startApplyRefundActivity(context, bundle);
				}
			});

			// The loading panel doubles as the error panel, so tapping it retries the fetch.
			loadinglayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new TakeOutDetailAsync().execute((Void) null);
				}
			});

			closeorder_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends operation "1" only in status "6"; the button is shown only for status
					// "6" in order group "3".
					if (!TextUtils.isEmpty(status)) {
						if ("6".equals(status)) {
							new SetOrderStatusAsync("1").execute((Void) null);
						}
					}
				}
			});

		}

	}

	/**
	 * finish() only schedules the close, so context is still usable for the start or the broadcast
	 * that follows. Both carry the order group as "location", either to a new order list or to
	 * whatever listens for RECEIVER_BACKFROM.
	 */
	private void closeActivity() {
		finish();
		if ("key_from_upage".equals(from)) {
			Bundle bundle = new Bundle();// 创建Bundle对象
			bundle.putString("location", transfer_ordergroup);
			TakeIntentHandler.startOrderListActivity(context, bundle);
		} else {
			Intent intent = new Intent(Config.RECEIVER_BACKFROM);
			intent.putExtra("location", transfer_ordergroup);
			sendBroadcast(intent);
		}
	}

	/**
	 * Renders the shared status fields. When status is empty, only the three texts and the
	 * countdown change. Example: status "7", iscancel "0", group "3" gives cancel and pay visible
	 * and close gone. The bottom bar shows, and a heartbeat starts if none exists.
	 */
	private void handleStatus() {

		statusdetail_tv.setText(Config.isEmputy(statusremark));
		// For "0"/"7" the countdown is shown with the waiting label, unless refusemsg is
		// non-empty, which replaces it. Any other status shows refusemsg, hides the countdown and
		// cancels the timer for good.
		if (!TextUtils.isEmpty(status) && ("0".equals(status) || "7".equals(status))) {
			statusremark_tv.setText("等待时间:");
			downTime_TV.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(Config.isEmputy(refusemsg))) {
				statusremark_tv.setText(Config.isEmputy(refusemsg));
				downTime_TV.setVisibility(View.GONE);
			}
		} else {
			statusremark_tv.setText(Config.isEmputy(refusemsg));
			downTime_TV.setVisibility(View.GONE);
			if (time != null) {
				time.cancel();
			}
		}

		 if (!TextUtils.isEmpty(status)) {

			 if ("10000".equals(status)) {
				downTime_TV.setText("00:00");
				statusremark_tv.setText("等待时间:");
				downTime_TV.setVisibility(View.VISIBLE);
					// 超时处理
			}

			// 取消订单按钮
			if (!TextUtils.isEmpty(iscancel) && "0".equals(iscancel)
					&& ("0".equals(status) || "7".equals(status))) {
				cancelorder_tv.setVisibility(View.VISIBLE);
			} else {
				cancelorder_tv.setVisibility(View.INVISIBLE);
			}

			// ================下面是三个按钮的显示处理================
			// 已完成
			if ("1".equals(status)) {
				// Status "1" only sets the finished icon and hides the apply-refund link; no other
				// status resets the icon here.
				state_img.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.order_ico_finish));
				refundlayout.setVisibility(View.GONE);
			}

			if ("6".equals(status) && "3".equals(transfer_ordergroup)) {
				closeorder_tv.setVisibility(View.VISIBLE);
			} else {
				closeorder_tv.setVisibility(View.GONE);
			}

			if ("7".equals(status)) {
				payorder_tv.setVisibility(View.VISIBLE);
			} else {
				payorder_tv.setVisibility(View.GONE);
			}

			// The bar collapses when none of the three buttons is visible. The cancel button uses
			// INVISIBLE, which still counts as not visible.
			if (cancelorder_tv.getVisibility() == View.VISIBLE
					|| closeorder_tv.getVisibility() == View.VISIBLE
					|| payorder_tv.getVisibility() == View.VISIBLE) {
				bottom_lin.setVisibility(View.VISIBLE);
			} else {
				bottom_lin.setVisibility(View.GONE);
			}

			// ================心跳包处理================
			// 未确认或未支付格式
			if ("0".equals(status) || "7".equals(status)) {
				// The null check keeps detailReceiver from being registered twice. stopHeartBeat
				// leaves the field set, so a later return to "0" or "7" does not start another
				// heartbeat.
				if (heartbeat == null) {
					detailOrderHeartBeat();
				}
			} else {
				// 停止心跳
				if (heartbeat != null) {
					heartbeat.stopHeartBeat();
				}
			}
		}

	}

	/**
	 * A null dishOrder is reported as a failure. Otherwise the order, goods and send info are
	 * copied into fields and shown, and handleStatus runs last so it sees the freshly read status
	 * values.
	 */
	private void buildData() {
		if (dishOrder != null) {
			scrollView.setVisibility(View.VISIBLE);
			loadinglayout.setVisibility(View.GONE);

			orderDishInfo = dishOrder.getOrderInfo();
			lDishInfos = dishOrder.getGoodsInfo();
			orderSendInfo = dishOrder.getOrderSendInfo();

			if (orderDishInfo != null) {
				tablenum_tv.setText(Config.isEmputy(orderDishInfo.getTablenum()));
				tablenum_tv.setTextColor(otherColor);

				// 只有堂吃有桌号
				if ("2".equals(transfer_ordergroup)) {
					// The weights 1 and 2 split the row's spare space: with 300 px free, the table
					// number gets 100 px and the vendor name 200 px.
					vendorlayout.setGravity(Gravity.RIGHT);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, 1.0f);

					tablenum_tv.setLayoutParams(layoutParams);

					LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, 2.0f);

					vendorname_tv.setLayoutParams(layoutParams2);
					vendorname_tv.setGravity(Gravity.RIGHT);
					tablenum_tv.setVisibility(View.VISIBLE);
				} else {
					tablenum_tv.setVisibility(View.GONE);
				}

				// 返回手机号
				phoneList = orderDishInfo.getShopphone();
				// The phone icon is only ever made visible here, never hidden again.
				if (phoneList != null && phoneList.size() > 0) {
					takeout_nav_phone.setVisibility(View.VISIBLE);
				}

				vendorname_tv.setText(Config.isEmputy(orderDishInfo.getBranchname()));

				surplussec = orderDishInfo.getSurplussec();

				// "0" or an empty value clears the countdown text. A value parseInt rejects shows
				// an error text instead of starting a timer.
				if (!TextUtils.isEmpty(surplussec) && !"0".equals(surplussec)) {
					try {
						if (time == null) {
							time = new Time(Integer.parseInt(surplussec) * 1000,
									1000L, downTime_TV, context);
							time.start();
						}
					} catch (Exception e) {
						downTime_TV.setText("倒计时异常");
					}
				} else {
					downTime_TV.setText("");
				}

				// 出错信息
				refusemsg = orderDishInfo.getRefusemsg();
				// 这次请求的状态
				status = orderDishInfo.getStatus();
				// 状态备注
				statusremark = orderDishInfo.getStatusremark();
				// 是否显示取消按钮
				iscancel = orderDishInfo.getIscancel();
				// 主题颜色
				orderamount_tv.setTextColor(otherColor);
				orderamount_tv
						.setText("￥" + Config.isEmputy(orderDishInfo.getOrderamount()));
				// Later status, payment and refund requests use these server ids instead of the
				// ones from the bundle.
				transfer_orderid = orderDishInfo.getId();
				transfer_shopid = orderDishInfo.getVendorid();
				orderid_tv.setText(Config.isEmputy(transfer_orderid));
				ordercreatetime = orderDishInfo.getOrdercreatetime();
				ordercreatetime_tv.setText(Config.isEmputy(ordercreatetime));

				paytype = orderDishInfo.getPaytype();

				// An unrecognised pay type leaves the text as it was.
				if (!TextUtils.isEmpty(paytype)) {
					if ("1".equals(paytype)) {
						paytype_tv.setText("在线支付");
					} else if ("2".equals(paytype)) {
						paytype_tv.setText("到店付款");
					} else if ("3".equals(paytype)) {
						paytype_tv.setText("现金支付");
					}
				}

				sendinfo_tv.setText(Config.isEmputy(orderSendInfo.getAddress()) + "\n"
						+ Config.isEmputy(orderSendInfo.getSendmobile()));

				// Group "3" is the only one that shows the shipping address block and the shipping
				// fee row.
				if ("3".equals(transfer_ordergroup)) {
					shippinglayout.setVisibility(View.VISIBLE);
				} else {
					shippinglayout.setVisibility(View.GONE);
				}

				postscript_tv.setText(Tools
						.ToDBC(Config.isEmputy(orderDishInfo.getPostscript())));

				if ("3".equals(transfer_ordergroup)) {
					shippingfee_layout.setVisibility(View.VISIBLE);
				} else {
					shippingfee_layout.setVisibility(View.GONE);
				}

				// Fee and used score are shown as the raw strings with a sign and currency prefix;
				// nothing is computed.
				shippingfee_tv.setText("+￥" + Config.isEmputy(orderDishInfo.getShippingfee()));

				scoretomoney_tv.setText("-￥"
						+ Config.isEmputy(orderDishInfo.getUsedscore()));

				// 支付状态
				String paystatus = orderDishInfo.getPaystatus();

				String paystatusstr = "";
				// Pay status "0", "1" and "2" map to labels; any other value shows an empty text.
				if ("0".equals(paystatus)) {
					paystatusstr = "未付款";
				} else if ("1".equals(paystatus)) {
					paystatusstr = "支付中";
				} else if ("2".equals(paystatus)) {
					paystatusstr = "已付款";
				}

				paystatus_tv.setText(paystatusstr);

				String showrefunddetail = orderDishInfo.getShowrefunddetail();
				// The refund-detail entry takes precedence over the apply-refund link.
				// handleStatus, called next, still hides the link when the status is "1".
				if ("1".equals(showrefunddetail)) {
					refunddetaillayout.setVisibility(View.VISIBLE);
					refundlayout.setVisibility(View.GONE);
				} else {
					refunddetaillayout.setVisibility(View.GONE);
					String showapplyrefund = orderDishInfo.getShowapplyrefund();
					if ("1".equals(showapplyrefund)) {
						refundlayout.setVisibility(View.VISIBLE);
					} else {
						refundlayout.setVisibility(View.GONE);
					}
				}

				handleStatus();

			}

			// The adapter is only replaced when goods exist, so an empty list keeps what was shown
			// before.
			if (lDishInfos != null && lDishInfos.size() > 0) {
				buyListAdapter = new BuyListAdapter(context, lDishInfos);

				post_listview.setAdapter(buyListAdapter);
				post_listview.setVisibility(View.VISIBLE);
			}

		} else {
			handler.sendEmptyMessage(HANDLER_FAILED);
		}

	}

	private void initial() {
		// context must be set first, because the listeners, tasks and dialogs all use it.
		context = this;
		tablenum_tv = (TextView) findViewById(R.id.tablenum);
		state_img = (ImageView) findViewById(R.id.state_img);
		takeout_nav_closeiv = (ImageView) findViewById(R.id.takeout_nav_closeiv);
		post_listview = (FillScrollListView) findViewById(R.id.post_listview);
		takeout_nav_phone = (ImageView) findViewById(R.id.takeout_nav_phone);
		vendorname_tv = (TextView) findViewById(R.id.take_vendorname);
		statusdetail_tv = (TextView) findViewById(R.id.status_detail);
		downTime_TV = (TextView) findViewById(R.id.down_time);
		cancelorder_tv = (TextView) findViewById(R.id.cancel_order);
		// Relies on otherColor having been read in onCreate before this call.
		cancelorder_tv.setTextColor(otherColor);
		statusremark_tv = (TextView) findViewById(R.id.statusremark);

		orderamount_tv = (TextView) findViewById(R.id.orderamount);
		orderid_tv = (TextView) findViewById(R.id.orderid);
		ordercreatetime_tv = (TextView) findViewById(R.id.ordercreatetime);
		paytype_tv = (TextView) findViewById(R.id.paytype);

		sendinfo_tv = (TextView) findViewById(R.id.sendinfo);
		postscript_tv = (TextView) findViewById(R.id.postscript);
		shippingfee_tv = (TextView) findViewById(R.id.shippingfee);
		shippingfee_layout = (LinearLayout) findViewById(R.id.shippingfee_layout);
		shippinglayout = (LinearLayout) this.findViewById(R.id.shippinglayout);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		bottom_lin = (LinearLayout) findViewById(R.id.bottom_lin);
		loadinglayout = (LinearLayout) findViewById(R.id.loading_layout);
		pb = (ProgressBar) findViewById(R.id.progressbar);
		errortxt_tv = (TextView) findViewById(R.id.error_txt);
		closeorder_tv = (Button) findViewById(R.id.close_order);
		payorder_tv = (Button) findViewById(R.id.pay_order);
		Tools.setButtonStyle(this, payorder_tv, otherColor, "", 0);
		Tools.setButtonStyle(this, closeorder_tv, otherColor, "", 0);
		payorder_tv.setTextColor(configs.getTextColor());
		scoretomoney_tv = (TextView) findViewById(R.id.score_to_money);
		paystatus_tv = (TextView) findViewById(R.id.paystatus);
		refundlayout = (TextView) findViewById(R.id.refundlayout);
		refunddetaillayout = (LinearLayout) findViewById(R.id.refunddetail_layout);
		vendorlayout = (LinearLayout) findViewById(R.id.vendorlayout);

	}

	/**
	 * detailReceiver is registered only when heartbeat is created, so a non-null heartbeat means
	 * it must be unregistered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(heartbeatResponse);
		if (heartbeat != null) {
			unregisterReceiver(detailReceiver);
			heartbeat.stopHeartBeat();
		}

		if (time != null) {
			time.cancel();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back first runs closeActivity; super still runs afterwards, so the default back handling
		// also applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result for request code 0 refetches the detail, whatever the resultCode.
		if (requestCode == 0) {
			new TakeOutDetailAsync().execute((Void) null);
		}
	}

	/**
	 * 使用心跳包刷新详细列表的状态
	 */
	BroadcastReceiver detailReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast starts a new fetch, each with its own progress dialog.
			new TakeOutDetailAsync().execute((Void) null);
		}
	};

	// 请求订单详情
	class TakeOutDetailAsync extends AsyncTask<Void, Void, DishOrderResponse> {
		MyProgressDialog myProgressDialog;
		RequestManager requestManager = RequestManager.getInstance();

		@Override
		protected DishOrderResponse doInBackground(Void... arg0) {
			DishOrderResponse dishOrderResponse = null;

			try {
				// Waits one second before requesting. Any exception leaves the response null,
				// which onPostExecute reports as a failure.
				Thread.sleep(1000);
				dishOrderResponse = requestManager.doGetDishOrderDetail(
						context, transfer_orderid, transfer_shopid,
						transfer_ordergroup,lo);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return dishOrderResponse;
		}

		@Override
		protected void onPostExecute(DishOrderResponse result) {

			if (myProgressDialog != null && myProgressDialog.isShowing()) {

				myProgressDialog.dismiss();

			}

			// Success needs ret "0" and rcode "0". ret "0" with another rcode, or ret "-1", fails
			// with the server text. A null result fails too, but keeps the previous errortxt. An
			// empty or other ret sends nothing, so the screen stays as it was.
			if (result != null) {
				String ret = result.getRet();
				String rcode = result.getRcode();

				if (!TextUtils.isEmpty(ret)) {
					if (ret.equals("0")) {
						if (!TextUtils.isEmpty(rcode) && "0".equals(rcode)) {
							dishOrder = result.getDishOrder();
							handler.sendEmptyMessage(HANDLER_SUCCESS);

						} else {
							errortxt = result.getTxt();
							handler.sendEmptyMessage(HANDLER_FAILED);
						}
					} else if (ret.equals("-1")) {
						errortxt = result.getTxt();
						handler.sendEmptyMessage(HANDLER_FAILED);
					}
				}
			} else {
				handler.sendEmptyMessage(HANDLER_FAILED);
			}
		}

		@Override
		protected void onPreExecute() {
			myProgressDialog = new MyProgressDialog(context);
			myProgressDialog.show();

		}

	}

	/**
	 * Created on the main thread, so messages are handled there and may touch the views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case HANDLER_SUCCESS:
				buildData();
				break;

			case HANDLER_FAILED:
				// The progress bar is hidden, leaving only the error text on the panel; net_erro
				// is used when errortxt is empty.
				loadinglayout.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				pb.setVisibility(View.GONE);
				if (TextUtils.isEmpty(errortxt)) {
					errortxt_tv.setText(getResources().getString(
							R.string.net_erro));
				} else {
					errortxt_tv.setText(errortxt);
				}
				break;

			case HANDLER_REFRESH:

				new TakeOutDetailAsync().execute((Void) null);

				break;

			default:
				break;
			}

		}

	};

	private void detailOrderHeartBeat() {
		// The same action string is given to HeartBeat and to the filter for detailReceiver, so
		// each heartbeat broadcast comes back here and refetches the detail.
		String action = "com.test.heartbeat";
		IntentFilter changetabFilter = new IntentFilter(action);
		registerReceiver(detailReceiver, changetabFilter);

		heartbeat = new HeartBeat(context, action);

		heartbeat.startHeartBeat();

	}

	/**
	 * 设置订单状态
	 */
	class SetOrderStatusAsync extends AsyncTask<Void, Void, StatusResponse> {
		/**
		 * Callers pass "2" from the cancel dialog and "1" from the close button.
		 */
		RequestManager requestManager = RequestManager.getInstance();

		MyProgressDialog myProgressDialog;
		String operation;

		public SetOrderStatusAsync(String operation) {
			this.operation = operation;
		}

		@Override
		protected StatusResponse doInBackground(Void... params) {

			StatusResponse statusResponse = null;
			try {

				// Exceptions are ignored and the response stays null, so the user sees only the
				// progress dialog close.
				statusResponse = requestManager.doSetOrderStatus(context,
						transfer_orderid, transfer_shopid, transfer_ordergroup,
						operation,lo);

			} catch (Exception e) {

			}

			return statusResponse;
		}

		@Override
		protected void onPostExecute(StatusResponse statusResponse) {

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}

			if (statusResponse != null) {
				String ret = statusResponse.getRet();
				String rcode = statusResponse.getRcode();
				String txt = statusResponse.getTxt();

				if (!TextUtils.isEmpty(ret)) {
					// Both ret and rcode must be "0"; otherwise the server text is shown as a
					// toast. A success without a status object changes nothing.
					if ("0".equals(ret) && "0".equals(rcode)) {
						OrderStatus orderStatus = statusResponse.getStatus();
						if (orderStatus != null) {
							refusemsg = orderStatus.getStatusdesc();
							status = orderStatus.getStatus();
							statusremark = orderStatus.getStatusdetails();

							handleStatus();

						}
					} else {
						Toast.makeText(context, Config.isEmputy(txt), Toast.LENGTH_SHORT)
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
}
