/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), a payment service that is not rebuilt here. pay()
 * takes the order's pay data and answers "6001": not paid. Nothing but a test's own call of
 * setNextResult can make it answer otherwise ("9000": paid), once.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String nextResult;

	public PayTask(Activity activity) {
	}

	/** The payment's result status: "9000" paid, "6001" not paid. */
	public String pay(String payInfo) {
		String result = nextResult == null ? "6001" : nextResult;
		nextResult = null;
		return result;
	}

	/** For a test only: the result of the next pay(). */
	public static void setNextResult(String result) {
		nextResult = result;
	}
}
