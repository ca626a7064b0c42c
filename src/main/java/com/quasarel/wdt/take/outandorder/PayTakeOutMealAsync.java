/*
 * Fetches payment data for a take-out order off the main thread and hands it to the payment
 * module. onPreExecute shows a progress dialog. doInBackground sends the order group, order id,
 * shop id and lo to the request manager. onPostExecute closes the dialog, then either shows the
 * server's text as a toast or passes the returned paydata to MinialPay.pay_Take together with the
 * caller's handler.
 */
package com.quasarel.wdt.take.outandorder;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.quasarel.wdt.dataservice.RequestManager;
import com.quasarel.wdt.dataservice.response.PayTakeoutMealResponse;
import com.quasarel.wdt.payservice.minialpay.MinialPay;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.publicresource.view.MyProgressDialog;

public class PayTakeOutMealAsync extends
		AsyncTask<Void, Void, PayTakeoutMealResponse> {
	MyProgressDialog myProgressDialog;
	RequestManager requestManager = RequestManager.getInstance();
	private Context context;
	private String orderid, shopid, lo, from;
	String ordergroup;
	private Handler handler;

	public PayTakeOutMealAsync(Context context, String orderid, String shopid,
			String ordergroup, String from, Handler handler, String lo) {
		super();
		this.ordergroup = ordergroup;
		this.context = context;
		this.orderid = orderid;
		this.shopid = shopid;
		this.lo = lo;
		this.from = from;
		this.handler = handler;
	}

	@Override
	protected PayTakeoutMealResponse doInBackground(Void... arg0) {
		// Any exception from the request leaves this null, so onPostExecute only closes the dialog
		// and shows nothing.
		PayTakeoutMealResponse response = null;
		try {
			response = requestManager.doPayTakeoutMeal(context, ordergroup,
					orderid, shopid, lo);
		} catch (Exception e) {
		}
		return response;
	}

	@Override
	protected void onPostExecute(
			com.quasarel.wdt.dataservice.response.PayTakeoutMealResponse result) {
		// The dialog is dismissed before the result is checked, so it closes on every outcome.
		if (myProgressDialog != null) {
			myProgressDialog.dismiss();
		}
		if (result != null) {
			String ret = result.getRet();
			String rcode = result.getRcode();
			String txt = result.getTxt();
			// The request succeeds only when both ret and rcode are exactly "0". For example, ret
			// "0" with rcode "3" shows txt as a toast.
			if (TextUtils.isEmpty(ret) || !ret.equals("0")
					|| TextUtils.isEmpty(rcode) || !"0".equals(rcode)) {
				Toast.makeText(context, Config.isEmputy(txt), Toast.LENGTH_SHORT).show();
			} else {
				PayTakeoutMealResponse.PayTakeoutMealResponseBusiness ptrb = result.getBusiness();
				// A success with no business part closes the dialog silently, with no toast and no
				// payment call.
				if (ptrb != null) {
					// 获取支付信息
					String payData = ptrb.getPaydata();
					MinialPay minpay = new MinialPay(context);
					minpay.pay_Take(payData, orderid, shopid, from, ordergroup,
							true, handler);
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
