/*
 * Drives the order-confirmation screen (TakeActivity) the way the dish menu starts it, then
 * follows a submitted order into the order-detail screen (TakeSuccessActivity). It checks totals,
 * the minimum-order hold, the table-number check, point deductions, cancellation and unfinished
 * online payment against the server the tests talk to. Each test builds the confirm screen with
 * confirm(), which reads a vendor from stubs/shop.json and returns only once the bottom bar is
 * shown. A successful submission appears as the confirm screen's next started activity. detail()
 * builds the detail screen from that intent and waits for its scroll view.
 */
package com.quasarel.wdt.take.outandorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elreza.appfactory.dto.RequestOrderDetailDto;
import com.elreza.appfactory.dto.RequestSaveOrderDto;
import com.elreza.appfactory.service.impl.WebServiceImpl;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.quasarel.wdt.SignedIn;
import com.quasarel.wdt.common.CommonAlertDialog;
import com.quasarel.wdt.common.SwitchButton;
import com.quasarel.wdt.dataservice.RequestManager;
import com.quasarel.wdt.dataservice.entity.Dish;
import com.quasarel.wdt.dataservice.entity.Vendor;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.takeorder.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;


@RunWith(RobolectricTestRunner.class)
public class OrderingTest {

	@Rule
	public final SignedIn user = new SignedIn();

	/** The intent the dish menu sends: the shop, the dishes picked and the kind of order. */
	private TakeActivity confirm(String shopIndex, String operation, Dish... dishes) throws Exception {
		// Takes the element of the "vendors" array at shopIndex (parsed as an int, so "0" is the
		// first vendor) and maps it to Vendor with Gson; an index past the end throws.
		Vendor vendor = new Gson().fromJson(JsonParser.parseReader(new FileReader("stubs/shop.json")).getAsJsonObject()
				.getAsJsonArray("vendors").get(Integer.parseInt(shopIndex)), Vendor.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("vendor", vendor);
		// putParcelableArrayList needs an ArrayList, so the varargs are copied into one; with no
		// dishes the list is empty.
		bundle.putParcelableArrayList("dishlist", new ArrayList<Dish>(Arrays.asList(dishes)));
		bundle.putString("operation", operation);
		bundle.putString("lo", "");
		// The bundle travels inside the intent under the key "bundle", and setup() takes the
		// activity through create, start and resume.
		final TakeActivity take = Robolectric
				.buildActivity(TakeActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
		// Callers assert on totals and buttons only after the bottom layout has become visible,
		// not right after setup.
		SignedIn.waitFor(() -> take.findViewById(R.id.bottomlayout).isShown());
		return take;
	}

	private static Dish dish(String id, int num) {
		Dish dish = new Dish();
		dish.setId(id);
		dish.setNum(num);
		return dish;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void tapInRow(TakeActivity take, int row, int button) {
		ListView list = (ListView) take.findViewById(R.id.post_listview);
		// getView with a null convertView inflates a fresh row bound to the adapter's data;
		// clicking its button reaches the adapter's listener. Idling the main looper then runs
		// posted work so the totals are current before the caller asserts.
		list.getAdapter().getView(row, null, list).findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TakeSuccessActivity detail(Intent intent) throws Exception {
		final TakeSuccessActivity detail = Robolectric.buildActivity(TakeSuccessActivity.class, intent).setup().get();
		SignedIn.waitFor(() -> detail.findViewById(R.id.scrollview).isShown());
		return detail;
	}

	/** The price on the detail's dish line at row. */
	private static String linePrice(TakeSuccessActivity detail, int row) {
		ListView lines = (ListView) detail.findViewById(R.id.post_listview);
		return ((TextView) lines.getAdapter().getView(row, null, lines).findViewById(R.id.goodsprice)).getText().toString();
	}

	@Test
	public void takeOutBelowTheMinimumIsHeldAndAboveItIsSaved() throws Exception {
		// Operation "3" is a take-out order: one dish 201 at 22 plus 5 shipping is 27, and the go
		// button reports 3 yuan short of the minimum and stays unclickable.
		TakeActivity take = confirm("0", "3", dish("201", 1));
		assertEquals("朝阳区建国路88号", text(take, R.id.take_out_address_tv));// the server's default address
		assertEquals("￥27", text(take, R.id.gongji_money_tv));// deal price 22 + shipping 5
		assertEquals("还差3元起送", text(take, R.id.go_tv));
		assertFalse(take.findViewById(R.id.go_tv).isClickable());

		// A second 201 gives 2 x 22 + 5 = 49, past the minimum, so go becomes clickable.
		tapInRow(take, 0, R.id.add);
		assertEquals("￥49", text(take, R.id.gongji_money_tv));
		assertTrue(take.findViewById(R.id.go_tv).isClickable());
		take.findViewById(R.id.go_tv).performClick();
		// peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity
		// below still returns it.
		SignedIn.waitFor(() -> shadowOf(take).peekNextStartedActivity() != null);

		TakeSuccessActivity detail = detail(shadowOf(take).getNextStartedActivity());
		assertEquals("￥49", text(detail, R.id.orderamount));// the amount the server computed
		assertEquals("￥22", linePrice(detail, 0));// the deal price charged: 2 x 22 + shipping 5 = 49
		assertEquals("到店付款", text(detail, R.id.paytype));// cash
		assertEquals("等待商家确认", text(detail, R.id.status_detail));
		// The countdown must read 14:xx or 15:xx.
		assertTrue(text(detail, R.id.down_time).matches("1[45]:[0-5][0-9]"));// minutes and seconds left for the shop
		assertEquals("未付款", text(detail, R.id.paystatus));
	}

	@Test
	public void dineInWithoutATableNumberIsRefused() throws Exception {
		// Operation "2" is dine-in; one 202 and two 203 sum to 28.
		TakeActivity take = confirm("0", "2", dish("202", 1), dish("203", 2));
		assertEquals("￥28", text(take, R.id.gongji_money_tv));// no shipping for dine-in
		// The table-number field is left empty, so submission is refused with a toast asking for
		// it.
		take.findViewById(R.id.go_tv).performClick();
		assertEquals("请输入您的桌号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quantityToZeroRemovesTheDishAndScorePaysPart() throws Exception {
		// Places and confirms receipt of a mall order directly through the web service with the
		// signed-in session, so the user holds points before the confirm screen opens.
		WebServiceImpl ws = new WebServiceImpl();
		RequestSaveOrderDto order = new RequestSaveOrderDto();// a mall order of 104 yuan earns 104 points
		order.setSessionid(user.session);
		order.setPaytype("1");
		RequestSaveOrderDto.Goodsinfos goods = order.new Goodsinfos();
		goods.setGoodsid("103");
		goods.setBuycount("4");
		order.setGoodsinfos(Arrays.asList(goods));
		RequestOrderDetailDto received = new RequestOrderDetailDto();
		received.setSessionid(user.session);
		received.setCmd("OrderReceiveConfirm");
		// The order id returned by submitOrderForm is the one whose receipt is confirmed.
		received.setOrderid(ws.submitOrderForm(order).getOrderid());
		ws.OrderReceiveConfirm(received);

		TakeActivity take = confirm("0", "2", dish("202", 1), dish("203", 1));
		// The screen offers 104 points worth 1 yuan.
		assertEquals("(104积分，可抵￥1元)", text(take, R.id.score_tv));
		((SwitchButton) take.findViewById(R.id.switchbutton)).performClick();
		assertEquals("￥25", text(take, R.id.gongji_money_tv));// 24 + 2 - 1
		// Reducing row 1 (dish 203, quantity 1) to zero drops the row, leaving one line, and the
		// total falls from 25 to 23.
		tapInRow(take, 1, R.id.reduce);
		assertEquals(1, ((ListView) take.findViewById(R.id.post_listview)).getAdapter().getCount());
		assertEquals("￥23", text(take, R.id.gongji_money_tv));
	}

	@Test
	public void cancelChangesTheOrderOnTheServerAndOnScreen() throws Exception {
		TakeActivity take = confirm("0", "2", dish("202", 1));
		((TextView) take.findViewById(R.id.take_order_tablenum)).setText("8");
		// With table number 8 entered, submission goes through and the detail screen is started.
		take.findViewById(R.id.go_tv).performClick();
		SignedIn.waitFor(() -> shadowOf(take).peekNextStartedActivity() != null);
		Intent intent = shadowOf(take).getNextStartedActivity();
		TakeSuccessActivity detail = detail(intent);
		assertEquals("8", text(detail, R.id.tablenum));

		// Cancelling asks for confirmation in a CommonAlertDialog; only its confirm button sends
		// the cancel, after which the status remark changes.
		detail.findViewById(R.id.cancel_order).performClick();
		CommonAlertDialog dialog = (CommonAlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.alert_confirm).performClick();
		SignedIn.waitFor(() -> "订单已取消".equals(text(detail, R.id.statusremark)));
		assertEquals("订单已取消", text(detail, R.id.statusremark));
		// The detail screen receives the order id in its bundle as "transfer_orderid"; the
		// server's own record of that order must now have status "3".
		String orderid = intent.getBundleExtra("bundle").getString("transfer_orderid");
		assertEquals("3", RequestManager.getInstance().doGetDishOrderDetail(detail, orderid, "11", "2", "")
				.getDishOrder().getOrderInfo().getStatus());
	}

	@Test
	public void payingWithTheAlipayStandInLeavesTheOrderUnpaid() throws Exception {
		TakeActivity take = confirm("0", "2", dish("201", 1));
		((TextView) take.findViewById(R.id.take_order_tablenum)).setText("3");
		RadioGroup payTypes = (RadioGroup) take.findViewById(R.id.radiogroup);
		((RadioButton) payTypes.getChildAt(2)).setChecked(true);// 支付宝
		// The third radio button selects online payment; payment does not finish, yet the order
		// exists and its detail screen is still started.
		take.findViewById(R.id.go_tv).performClick();
		SignedIn.waitFor(() -> shadowOf(take).peekNextStartedActivity() != null);
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

		TakeSuccessActivity detail = detail(shadowOf(take).getNextStartedActivity());
		assertEquals("未付款", text(detail, R.id.paystatus));
		assertEquals("在线支付", text(detail, R.id.paytype));
		assertEquals("￥22", linePrice(detail, 0));
		assertEquals("￥22", text(detail, R.id.orderamount));
		assertTrue(detail.findViewById(R.id.pay_order).isShown());// it offers to pay again
		detail.findViewById(R.id.pay_order).performClick();
		// Waits for a second toast, because the first came from the submission.
		SignedIn.waitFor(() -> ShadowToast.shownToastCount() > 1);
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		// The server keeps this unpaid online order at status "7".
		assertEquals("7", RequestManager.getInstance().doGetDishOrderDetail(detail,
				text(detail, R.id.orderid), "11", "2", "").getDishOrder().getOrderInfo().getStatus());
	}
}
