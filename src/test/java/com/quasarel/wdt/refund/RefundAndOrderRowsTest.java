/*
 * Tests the refund detail screen and the order-list rows against the server, with a user signed in
 * by the SignedIn rule. Orders are saved through the app's own RequestManager call. Refunds are
 * applied and cancelled with SignedIn.post, as the screens outside this code would.
 * RefundDetailActivity and TakeAllAdapter are then built, and their texts and clicks are checked
 * against what the server reports afterwards. refundDetail returns once either the action list or
 * the reload view appears, so a test can check either outcome.
 */
package com.quasarel.wdt.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quasarel.wdt.SignedIn;
import com.quasarel.wdt.account.order.TakeAllAdapter;
import com.quasarel.wdt.dataservice.R;
import com.quasarel.wdt.dataservice.RequestManager;
import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.dataservice.entity.OrderListItem;
import com.quasarel.wdt.dataservice.request.SaveOrderTakeoutMealRequest;
import com.quasarel.wdt.publicresource.util.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class RefundAndOrderRowsTest {

	@Rule
	public final SignedIn user = new SignedIn();

	/** A cash order of the dishes (id, count pairs) saved through the app's own call. */
	private String order(String group, String... dishes) throws Exception {
		// The business object is an inner class, so it needs an outer request built on the started
		// Activity.
		SaveOrderTakeoutMealRequest.SaveOrderRequestBusiness order = new SaveOrderTakeoutMealRequest(user.start).new SaveOrderRequestBusiness();
		order.setShopid("11");
		order.setOrdergroup(group);
		order.setTablenum("5");
		order.setPaytype("1");
		// The server's list gives the id of the address SignedIn saved. The first entry is used.
		order.setAddressid(new Gson().fromJson(user.post("GetUserAddressList", "{}").getAsJsonArray("list").get(0), JsonObject.class).get("addressid").getAsString());
		List<Goods> goods = new ArrayList<Goods>();
		// Dishes come as id and count pairs. An odd number of strings would throw
		// ArrayIndexOutOfBoundsException on the count.
		for (int i = 0; i < dishes.length; i += 2) {
			Goods dish = new Goods();
			dish.setGoodsid(dishes[i]);
			dish.setCount(dishes[i + 1]);
			goods.add(dish);
		}
		order.setGoodsList(goods);
		return RequestManager.getInstance().doSaveOrderTakeoutMeal(user.start, order, "").getBusiness().getOrderid();
	}

	private void applyRefund(String orderid) throws Exception {// as the apply-refund screen does
		// The test fails unless the server answers ret 0 for the submission.
		assertEquals(0, user.post("Submitrefund", "{\"orderid\":\"" + orderid + "\",\"refundreason\":\"点错了\"}").get("ret").getAsInt());
	}

	private RefundDetailActivity refundDetail(String orderid) throws Exception {
		Bundle bundle = new Bundle();
		bundle.putString("orderid", orderid);
		final RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class,
				new Intent().putExtra("bundle", bundle)).setup().get();
		// The wait ends on whichever comes first: an adapter set on the action list, or the reload
		// view shown. It gives up after about six seconds.
		SignedIn.waitFor(() -> ((ListView) detail.findViewById(R.id.lvRefundlist)).getAdapter() != null
				|| detail.findViewById(R.id.refund_reload).isShown());
		return detail;
	}

	private static String action(RefundDetailActivity detail, int row) {
		ListView actions = (ListView) detail.findViewById(R.id.lvRefundlist);
		// Each call inflates a fresh row from the list's adapter and reads its description text.
		return ((TextView) actions.getAdapter().getView(row, null, actions).findViewById(R.id.tvDes)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void refundIsShownAndCancelledOnTheServer() throws Exception {
		// Two of dish 201 at 22 each give the ￥44 refund shown below.
		String orderid = order("2", "201", "2");
		applyRefund(orderid);
		final RefundDetailActivity detail = refundDetail(orderid);
		assertEquals("￥44", text(detail, R.id.tvRefundMoneyText));
		assertEquals("退款申请中", text(detail, R.id.tvStatus));
		assertEquals("取消退款申请", text(detail, R.id.btnCancle));

		detail.findViewById(R.id.btnCancle).performClick();
		SignedIn.waitFor(() -> "退款已取消".equals(text(detail, R.id.tvStatus)));
		assertEquals("退款已取消", text(detail, R.id.tvStatus));
		// Two actions are recorded: the application and its cancellation.
		assertEquals(2, ((ListView) detail.findViewById(R.id.lvRefundlist)).getAdapter().getCount());
		assertEquals("5", RequestManager.getInstance().doGetrefunddetail(detail, orderid, "").getBusiness().getRefundstatus());

		// After the cancel, the same button starts the apply screen instead of cancelling again.
		// That screen is not run, so its submission is posted directly.
		detail.findViewById(R.id.btnCancle).performClick();// apply again
		Intent apply = shadowOf(detail).getNextStartedActivity();
		assertEquals("com.quasarel.wdt.refund.ApplyRefundActivity", apply.getComponent().getClassName());
		assertEquals(orderid, apply.getBundleExtra("bundle").getString("orderid"));
		user.post("Submitrefund", "{\"orderid\":\"" + orderid + "\",\"refundreason\":\"不想要了\"}");// as that screen does
		RefundDetailActivity again = refundDetail(orderid);
		assertEquals("提交退款申请：不想要了", action(again, 0));// the latest action first
		assertEquals("取消退款申请", action(again, 1));
		// Three actions: the new application on top of the earlier two.
		assertEquals(3, ((ListView) again.findViewById(R.id.lvRefundlist)).getAdapter().getCount());
	}

	@Test
	public void orderWithoutRefundShowsReloadAndTheServersMessage() throws Exception {
		RefundDetailActivity detail = refundDetail(order("2", "202", "1"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.refund_reload).getVisibility());
		assertEquals("该订单没有退款申请", ShadowToast.getTextOfLatestToast());
		// With no refund, the click starts nothing, which the null next Intent confirms.
		detail.findViewById(R.id.btnCancle).performClick();// no refund to act on: nothing happens
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void noApplicationLeftTodayRefusesToApplyAgain() throws Exception {
		String orderid = order("2", "202", "1");
		// Three rounds of applying and cancelling use up the applications the server allows in a
		// day, so the fourth is refused.
		for (int i = 0; i < 3; i++) {
			applyRefund(orderid);
			user.post("Cancelrefund", "{\"orderid\":\"" + orderid + "\"}");
		}
		RefundDetailActivity detail = refundDetail(orderid);
		detail.findViewById(R.id.btnCancle).performClick();
		// The refusal shows only as a toast; no apply screen is started.
		assertEquals("今日已申请3次，不可再申请", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	/**
	 * The rows are the business list of the server's answer, parsed as the order list would parse
	 * them.
	 */
	private List<OrderListItem> rows(String group) throws Exception {// what the order list gets from the server
		return new Gson().fromJson(user.post("GetDishOrderList", "{\"ordergroup\":\"" + group + "\"}")
				.getAsJsonObject("business").get("list"), new TypeToken<List<OrderListItem>>() {
				}.getType());
	}

	@Test
	public void orderRowsShowTheServersOrdersCancelAndOpenTheirDetail() throws Exception {
		// One order in group 3: dishes 201 and 202 once each and 203 twice.
		String orderid = order("3", "201", "1", "202", "1", "203", "2");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> messages = new ArrayList<Integer>();
		// The handler records each message code the adapter sends. The tests wait for code 6 after
		// a cancel before reading the server.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				messages.add(msg.what);
			}
		};
		TakeAllAdapter adapter = new TakeAllAdapter(host, rows("3"),
				((WDTContext) host.getApplication()).getConfigs(), "3", handler);
		ListView list = new ListView(host);
		View row = adapter.getView(0, null, list);
		assertEquals("爱七小窝窝 国贸店", ((TextView) row.findViewById(com.quasarel.wdt.orderlist.R.id.all_order_vendorname)).getText().toString());
		assertEquals("等待商家确认", ((TextView) row.findViewById(com.quasarel.wdt.orderlist.R.id.all_order_status)).getText().toString());
		assertEquals("￥55", ((TextView) row.findViewById(com.quasarel.wdt.orderlist.R.id.all_order_money_tv)).getText().toString());
		ListView goods = (ListView) row.findViewById(com.quasarel.wdt.orderlist.R.id.repeate_listview);
		// Only two of the order's three goods show until the count text is tapped.
		assertEquals(2, goods.getAdapter().getCount());// the first two, then all
		assertEquals("￥22", ((TextView) goods.getAdapter().getView(0, null, goods)
				.findViewById(com.quasarel.wdt.orderlist.R.id.goodsprice)).getText().toString());// the deal price charged
		row.findViewById(com.quasarel.wdt.orderlist.R.id.all_order_count_tv).performClick();
		assertEquals(3, goods.getAdapter().getCount());

		// Tapping a goods opens the order's detail, with its id under "transfer_orderid".
		goods.performItemClick(null, 0, 0);
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals("com.quasarel.wdt.take.outandorder.TakeSuccessActivity", detail.getComponent().getClassName());
		assertEquals(orderid, detail.getBundleExtra("bundle").getString("transfer_orderid"));

		row.findViewById(com.quasarel.wdt.orderlist.R.id.canceltv).performClick();
		// Confirming the dialog sends the cancel. The wait below lasts until the adapter reports
		// back through the handler.
		ShadowDialog.getLatestDialog().findViewById(com.quasarel.wdt.orderlist.R.id.alert_confirm).performClick();
		SignedIn.waitFor(() -> messages.contains(6));
		assertEquals("订单已取消", rows("3").get(0).getStatuscn());

		// A seat booking shows up in group 4, and the same cancel path is checked on it.
		user.post("SaveSeatOrder", "{\"shopid\":\"11\",\"bookcontext\":\"2人桌\",\"starttime\":\"2026-12-12 18:00\"}");
		TakeAllAdapter bookings = new TakeAllAdapter(host, rows("4"), ((WDTContext) host.getApplication()).getConfigs(), "4", handler);
		View booking = bookings.getView(0, null, list);
		booking.findViewById(com.quasarel.wdt.orderlist.R.id.canceltv).performClick();
		ShadowDialog.getLatestDialog().findViewById(com.quasarel.wdt.orderlist.R.id.alert_confirm).performClick();
		// Clearing drops the first cancel's code, so only this booking's answer can end the wait.
		messages.clear();
		SignedIn.waitFor(() -> messages.contains(6));
		assertEquals("订单已取消", rows("4").get(0).getStatuscn());
	}
}
