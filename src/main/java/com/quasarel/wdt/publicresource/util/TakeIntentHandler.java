/*
 * Opens the ordering screens through IntentHandler.startNativeActivityByComponentName, so each one
 * receives its bundle under the extra "bundle".
 */
package com.quasarel.wdt.publicresource.util;

import android.content.Context;
import android.os.Bundle;

import com.quasarel.wdt.take.outandorder.TakeSuccessActivity;

/**
 * 点餐、外卖相关页面的跳转；订单列表、订座详情不在本工程中，按类名打开
 */
public class TakeIntentHandler {

	public static void startTakeSuccessActivity(Context context, Bundle bundle) {
		// A class literal here; the other two targets are string names resolved only at run time.
		IntentHandler.startNativeActivityByComponentName(context, TakeSuccessActivity.class.getName(), bundle);
	}

	public static void startOrderListActivity(Context context, Bundle bundle) {
		IntentHandler.startNativeActivityByComponentName(context, "com.quasarel.wdt.orderlist.OrderListActivity", bundle);
	}

	public static void startTakeReservationActivity(Context context, Bundle bundle) {
		IntentHandler.startNativeActivityByComponentName(context, "com.quasarel.wdt.takeorder.TakeReservationActivity", bundle);
	}
}
