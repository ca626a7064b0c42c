/*
 * Runs an Alipay payment with server-made pay data on a background thread, then returns to the
 * main thread to report the outcome. The outcome comes from the resultStatus field parsed out of
 * the SDK's result string. If the call came from an order detail page, a successful payment only
 * sends a refresh message to that page's handler. Otherwise the order success page is always
 * opened, paid or not, with the order's identifiers in a Bundle.
 */
package com.quasarel.wdt.payservice.minialpay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.quasarel.wdt.publicresource.util.TakeIntentHandler;
import com.quasarel.wdt.take.outandorder.TakeSuccessActivity;

/**
 * 支付宝支付：用服务器给出的支付数据付款；从下单页来时付款结束后打开订单详情，从订单详情来时通知它刷新
 */
public class MinialPay {

	/**
	 * Compared with the resultStatus parsed from the PayTask result, and only this value counts as
	 * paid.
	 */
	private static final String PAY_SUCCESS = "9000";
	/**
	 * Must be an Activity, because run casts it to one for PayTask.
	 */
	private Context context;

	public MinialPay(Context context) {
		this.context = context;
	}

	public void pay_Take(final String payData, final String orderid, final String shopid, final String from,
			final String ordergroup, final boolean isFromDetail, final Handler handler) {
		// PayTask.pay blocks until the payment ends, so it is kept off the main thread.
		new Thread() {
			@Override
			public void run() {
				final String result = new PayTask((Activity) context).pay(payData);
				// The toast, the handler message and starting an activity are done from the main
				// looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						boolean paid = PAY_SUCCESS.equals(getResultStatus(result));
						Toast.makeText(context, paid ? "支付成功" : "支付未完成", Toast.LENGTH_SHORT).show();
						// From the detail page, a failed payment sends nothing, and a null handler
						// is skipped.
						if (isFromDetail) {
							if (paid && handler != null) {
								handler.sendEmptyMessage(TakeSuccessActivity.HANDLER_REFRESH);
							}
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("transfer_orderid", orderid);
							bundle.putString("transfer_shopid", shopid);
							// ordergroup travels under the key transfer_operation.
							bundle.putString("transfer_operation", ordergroup);
							bundle.putString("from", from);
							TakeIntentHandler.startTakeSuccessActivity(context, bundle);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Example: "resultStatus={9000};memo={}" gives start at the index after the key and end at the
	 * next "}", so the result is "9000". Without the key, the whole string is returned. Without a
	 * closing brace, the result is null.
	 */
	private static String getResultStatus(String result) {
		if (result == null) {
			return null;
		}
		String key = "resultStatus={";
		int start = result.indexOf(key);
		if (start < 0) {
			return result;
		}
		start += key.length();
		int end = result.indexOf("}", start);
		return end < 0 ? null : result.substring(start, end);
	}
}
