/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), a payment service that is not rebuilt here. pay()
 * takes the order's pay data and always answers "6001": not paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** The payment's result status: "9000" paid, "6001" not paid. */
	public String pay(String payInfo) {
		return "6001";
	}
}
