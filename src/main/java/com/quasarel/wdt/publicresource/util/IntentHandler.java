/*
 * Opens screens by component class name, so a target only has to exist in the app at run time.
 * Every start method except startShippingListActivity goes through
 * startNativeActivityByComponentName, which wraps the caller's bundle as the single extra
 * "bundle". Receivers must read that extra rather than top-level extras.
 */
package com.quasarel.wdt.publicresource.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quasarel.wdt.MyTabActivity;
import com.quasarel.wdt.refund.RefundDetailActivity;

/**
 * 页面跳转。不在本工程中的页面(登录、会员中心、商品列表、商品详情、门店、投票、点菜、订座、分享、收货地址、申请退款)按类名打开
 */
public class IntentHandler {

	public static void startMainActivity(Context context, Bundle bundle) {
		// A class literal, so renaming the main tab screen is caught when compiling, unlike the
		// string names used elsewhere.
		startNativeActivityByComponentName(context, MyTabActivity.class.getName(), bundle);
	}

	public static void startSignInActivity(Context context, Bundle bundle) {
		// String class names are not checked when compiling; a typo shows up only when the call
		// runs.
		startNativeActivityByComponentName(context, "com.quasarel.wdt.account.activity.SignInActivity", bundle);
	}

	public static void startAccountActivity(Context context, Bundle bundle) {
		startNativeActivityByComponentName(context, "com.quasarel.wdt.account.activity.AccountActivity", bundle);
	}

	public static void startGoodsListActivity(Context context, Bundle bundle) {
		startNativeActivityByComponentName(context, "com.quasarel.wdt.goodslist.GoodsListActivity", bundle);
	}

	public static void goodDetailActivity(Context context, Bundle bundle) {
		startNativeActivityByComponentName(context, "com.quasarel.wdt.gooddetail.GoodDetailActivity", bundle);
	}

	public static void startBranchActivity(Context context, Bundle bundle) {
		startNativeActivityByComponentName(context, "com.quasarel.wdt.branch.BranchActivity", bundle);
	}

	public static void startBranchDetailActivity(Context context, Bundle bundle) {
		startNativeActivityByComponentName(context, "com.quasarel.wdt.branch.BranchDetailActivity", bundle);
	}

	public static void startVotelistActivity(Context context, Bundle bundle) {
		startNativeActivityByComponentName(context, "com.quasarel.wdt.vote.VoteListActivity", bundle);
	}

	public static void startOrderSeatsActivity(Context context, Bundle bundle) {
		startNativeActivityByComponentName(context, "com.quasarel.wdt.takeorder.OrderSeatsActivity", bundle);
	}

	public static void startShareActivity(Context context, Bundle bundle) {
		startNativeActivityByComponentName(context, "com.quasarel.wdt.share.ShareActivity", bundle);
	}

	/**
	 * 选择收货地址，选中后以结果码 2003 返回 extra "address"
	 */
	public static void startShippingListActivity(Context context, Bundle bundle) {
		// Built by hand because it needs startActivityForResult with request code 0, which only an
		// Activity has. context must be an Activity or the cast throws, and the extra is added
		// even when bundle is null.
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context, "com.quasarel.wdt.account.activity.ShippingListActivity"));
		intent.putExtra("bundle", bundle);
		((Activity) context).startActivityForResult(intent, 0);
	}

	public static void startRefundDetailActivity(Context context, Bundle bundle) {
		startNativeActivityByComponentName(context, RefundDetailActivity.class.getName(), bundle);
	}

	public static void startApplyRefundActivity(Context context, Bundle bundle) {
		startNativeActivityByComponentName(context, "com.quasarel.wdt.refund.ApplyRefundActivity", bundle);
	}

	/**
	 * 点菜：type "0" 外卖，"1" 店铺订餐
	 */
	public static void startOrderDishesActivity(Context context, String type, Bundle bundle, String modelid, String lo) {
		// A null bundle is replaced so the three keys can always be written. A caller's bundle is
		// changed in place, overwriting any type, modelid or lo it already held.
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putString("type", type);
		bundle.putString("modelid", modelid);
		bundle.putString("lo", lo);
		startNativeActivityByComponentName(context, "com.quasarel.wdt.takeorder.OrderDishesActivity", bundle);
	}

	/**
	 * 按类名打开 Activity，bundle 作为 extra "bundle" 传入
	 */
	public static void startNativeActivityByComponentName(Context context, String className, Bundle bundle) {
		Intent intent = new Intent();
		// className must name an Activity declared in the app's manifest, or startActivity throws
		// ActivityNotFoundException.
		intent.setComponent(new ComponentName(context, className));
		// With a null bundle no extra is added, so the receiver's getBundleExtra("bundle") returns
		// null.
		if (bundle != null) {
			intent.putExtra("bundle", bundle);
		}
		// No FLAG_ACTIVITY_NEW_TASK is set, so callers are expected to pass an Activity as
		// context.
		context.startActivity(intent);
	}
}
