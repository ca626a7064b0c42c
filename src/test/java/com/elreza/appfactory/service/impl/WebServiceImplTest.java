/*
 * Robolectric tests that drive WebServiceImpl against a local ShopServer stub, through a SignedIn
 * rule that provides the server and a signed-in session. Each test chains calls the way the app
 * would. A request gets the rule's session through withSession, the service returns a DTO or a
 * status string, and assertions check success values ("0", ids, amounts) and the exact Chinese
 * refusal messages. assertRefused matches those messages on ServiceException. Some tests stop the
 * server to prove that data came from cache, or restart it with altered stub data.
 */
package com.elreza.appfactory.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.elreza.appfactory.dto.*;
import com.elreza.appfactory.exceptions.ServiceException;
import com.elreza.appfactory.gui.activity.APPFactoryApplication;
import com.quasarel.wdt.SignedIn;
import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.publicresource.util.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class WebServiceImplTest {

	/**
	 * Same mobile the rule registers, so tests can log in as that user.
	 */
	private static final String MOBILE = SignedIn.MOBILE;

	/**
	 * JUnit builds a new test instance per test, so each test gets its own rule.
	 */
	@Rule
	public final SignedIn user = new SignedIn();// MOBILE, password "secret", signed in on user.session

	private final WebServiceImpl ws = new WebServiceImpl();
	private final Context context = WDTContext.getInstance();

	/**
	 * The generic return keeps the concrete request type, so callers can keep setting fields
	 * without a cast.
	 */
	private <T extends BaseRequestDto> T withSession(T request) {
		request.setSessionid(user.session);
		return request;
	}

	private UserLoginDto login(String mobile, String password) throws ServiceException {
		RequestUserLoginDto request = new RequestUserLoginDto();
		request.setMobile(mobile);
		request.setPassword(password);
		return ws.userLogin(request);
	}

	/**
	 * fail throws an AssertionError, which is not a ServiceException, so a call that succeeds
	 * still fails the test. A refusal with another message fails on assertEquals.
	 */
	private static void assertRefused(String txt, Call call) {
		try {
			call.run();
			fail("expected " + txt);
		} catch (ServiceException e) {
			assertEquals(txt, e.getMessage());
		}
	}

	/**
	 * Needed because Runnable cannot throw the checked ServiceException that the lambdas here
	 * throw.
	 */
	private interface Call {
		void run() throws ServiceException;
	}

	/**
	 * Tests pass a null cmd for plain detail lookups, and the operation name for state changes.
	 */
	private RequestOrderDetailDto order(String cmd, String orderid) {
		RequestOrderDetailDto request = withSession(new RequestOrderDetailDto());
		request.setCmd(cmd);
		request.setOrderid(orderid);
		return request;
	}

	private SaveOrderDto submitOrder(String paytype, String... goodsAndCounts) throws ServiceException {
		RequestSaveOrderDto request = new RequestSaveOrderDto();
		request.setSessionid(user.session);
		request.setPaytype(paytype);
		// Arguments pair up as id, count. Example: ("101","2","106","1") gives 4/2 = 2 infos. An
		// odd trailing argument is dropped.
		RequestSaveOrderDto.Goodsinfos[] infos = new RequestSaveOrderDto.Goodsinfos[goodsAndCounts.length / 2];
		for (int i = 0; i < infos.length; i++) {
			// Goodsinfos is an inner class, so it needs the request as its enclosing instance.
			infos[i] = request.new Goodsinfos();
			infos[i].setGoodsid(goodsAndCounts[2 * i]);
			infos[i].setBuycount(goodsAndCounts[2 * i + 1]);
		}
		request.setGoodsinfos(Arrays.asList(infos));
		return ws.submitOrderForm(request);
	}

	@Test
	public void configurationIsFetchedThenReadFromCache() throws Exception {
		// The first call has false as its last argument and reaches the server.
		assertEquals("爱七小窝窝", ws.getConfiguration(context, new RequestConfigDto(), false).getBrandname());
		user.server.stop();
		// With the server down, the same brand name can only come from what the first call cached.
		assertEquals("爱七小窝窝", ws.getConfiguration(context, new RequestConfigDto(), true).getBrandname());
	}

	@Test
	public void userRegistersThenLogsInWithThatPasswordOnly() throws Exception {
		String code = user.sendCode("13800000002");
		RequestCheckSmsCodeDto check = new RequestCheckSmsCodeDto();
		check.setMobile("13800000002");
		// Picks a code that surely differs from the one sent, so the check must fail.
		check.setCode(code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", ws.CheckSmsCode(check));
		assertEquals("该手机号已注册", user.register(MOBILE, "other"));// registered by the rule
		// A wrong password is refused, so the rule's registration was not overwritten.
		assertRefused("手机号或密码错误", () -> login(MOBILE, "other"));
		assertEquals(MOBILE, login(MOBILE, "secret").getMobile());

		RequestChangePWDDto password = withSession(new RequestChangePWDDto());
		password.setOldpassword("wrong");
		password.setPassword("newsecret");
		// Wrong old password is refused, and the password stays "secret" until the next call.
		assertEquals("原密码错误", ws.changePWD(password));
		password.setOldpassword("secret");
		assertEquals("0", ws.changePWD(password));
		RequestChangeUserInfoDto info = withSession(new RequestChangeUserInfoDto());
		info.setNickname("小窝");
		assertEquals("0", ws.changeUserInfo(info));
		// Logging in with the new password both proves the change and returns the updated
		// nickname.
		assertEquals("小窝", login(MOBILE, "newsecret").getNickname());
		UploadPicDto photo = withSession(new UploadPicDto());
		photo.setImage("aGVhZA==");
		assertEquals("0", ws.uploadPic(photo));

		RequestChangeMobDto mobile = withSession(new RequestChangeMobDto());
		mobile.setMobile("13900000002");
		mobile.setCode(user.sendCode("13900000002"));
		// The code must be fetched for the new number itself.
		assertEquals("0", ws.ChangeMobile(mobile));
		RequestSetLoginPassDto reset = new RequestSetLoginPassDto();
		reset.setMobile("13900000002");
		reset.setCode(user.sendCode("13900000002"));
		reset.setPassword("reset");
		assertEquals("0", ws.SetLoginPass(reset));
		// Logging in with the reset password proves that the change of number and the reset both
		// took effect. It throws if refused.
		login("13900000002", "reset");

		assertEquals("0", ws.userLogout(withSession(new RequestUserLogoutDto())));
		// After logout the old session is refused with the login prompt, not renewed.
		assertRefused("请先登录", () -> ws.getUserAddressList(withSession(new RequestUserAddressListDto())));
	}

	@Test
	public void mainPageSendsItsTimestampAndFillsItsSections() throws Exception {
		MainFormDto form = ws.getMainForm(new RequestMainFormDto(), context);
		// The first fetch returns the server's timestamp with every section filled.
		assertEquals("20261205", form.getTimestamp());
		assertEquals("招牌小窝窝", form.getCx().get(0).getGoodsname());
		assertEquals("http://127.0.0.1:18080/img/banner1.png", form.getBc().get(0).getPic());
		// A new request still gets "-1", so the timestamp remembered from the first fetch is what
		// gets sent.
		assertEquals("-1", ws.getMainForm(new RequestMainFormDto(), context).getTimestamp());// unchanged on the server

		RequestMainFormDto promotion = new RequestMainFormDto();
		promotion.setCmd("MainPromotion");
		// The promotion list holds two items, and the second is checked for price.
		assertEquals(2, ws.GetMainContentList(promotion).getList().size());
		assertEquals("15.50", ws.GetMainContentList(promotion).getList().get(1).getPrice());
		// Each of these single-page fetches checks one field that the stub supplies.
		assertEquals("goodsdetail", ws.GetAdList(new RequestGetAdListDto()).getList().get(0).getPointpage());
		assertEquals("在线订座", ws.getAppointment(new RequestAppointmentDto(), context).getTitle());
		assertEquals("10:00-21:30", ws.getTakeout(new RequestTakeoutDto(), context).getSendtime());
		assertEquals("欢迎优质商家入驻", ws.getMerchant(new RequestMerchantDto(), context).getDesc());
		assertEquals("爱七小窝窝，用心做好每一餐", ws.getAbout(new RequestAboutDto(), context).getDesc());
		assertEquals("商家加盟", ws.getMerchantJoin(new RequestMerchantJoinDto(), context).getTitle());
		assertEquals("会员服务", ws.getMemberService(new RequestMemberServiceDto(), context).getServicetitle());
	}

	@Test
	public void citiesAreListedAndTheNearestIsFound() throws Exception {
		assertEquals("北京", ws.getCitysList(new RequestCityListDto(), context, false).getCitys().get(0).getCityname());
		RequestCityLocationDto location = new RequestCityLocationDto();
		// Given as longitude then latitude, the same order BaseLocationActivity stores.
		location.setLocation("121.5,31.2");
		assertEquals("上海", ws.getCityLocation(location).getCityname());
	}

	@Test
	public void branchDetailIsFoundByIdOrRefused() throws Exception {
		SubBranchDto branches = ws.getSubBranch(new RequestSubBranchDto(), context);
		// Branch list carries its own timestamp, separate from the main form's.
		assertEquals("20261201", branches.getTimestamp());
		assertEquals("爱七小窝窝 国贸店", branches.getBranchs().get(0).getName());
		RequestSearchSubbranchDto search = new RequestSearchSubbranchDto();
		search.setSearchtext("人民广场");
		assertEquals("爱七小窝窝 人民广场店", ws.searchSubbranch(search).getList().get(0).getName());
		RequestSubbranchDetailsDto detail = new RequestSubbranchDetailsDto();
		detail.setBranchid("12");
		assertEquals("爱七小窝窝 中关村店", ws.getSubBranchDetails(detail).getName());
		detail.setBranchid("99");
		// An unknown branch id comes back as ret "-1" rather than as an exception.
		assertEquals("-1", ws.getSubBranchDetails(detail).getRet());
	}

	@Test
	public void goodsArePagedAndGroupBuysDetailed() throws Exception {
		RequestGoodsListDto page = new RequestGoodsListDto();
		page.setP("1");
		GoodsListDto first = ws.getGoodsList(page, context);
		// Page 1 holds 5 goods, and page 2 holds 2, so the stub has 7 in all.
		assertEquals(5, first.getList().size());
		assertEquals("招牌小窝窝", first.getList().get(0).getGoodsname());
		RequestSearchGoodsDto search = new RequestSearchGoodsDto();
		search.setSearchtext("布丁");
		assertEquals("9.50", ws.searchGoods(search).getList().get(0).getPrice());
		// The next page number comes from the first page, not a literal.
		page.setP(String.valueOf(first.getNextpage()));
		GoodsListDto second = ws.getGoodsListByPage(page, context);
		assertEquals(2, second.getList().size());
		// A next page of 0 marks the last page.
		assertEquals(0, second.getNextpage());

		RequestPtDetailsDto pt = new RequestPtDetailsDto();
		pt.setGoodsid("105");
		assertEquals("49.00", ws.getPtDetail(pt).getPtprice());
		pt.setGoodsid("101");
		// Goods 101 is not a group-buy item, so its group-buy detail returns ret "-1".
		assertEquals("-1", ws.getPtDetail(pt).getRet());
		RequestPtGoodsDetailDto goods = new RequestPtGoodsDetailDto();
		goods.setGoodsid("105");
		assertEquals("双人套餐", ws.getPtGoodsDetail(goods).getGoodsname());
		RequestGetgoodsinfoDto info = new RequestGetgoodsinfoDto();
		info.setGoodsid("103");
		assertEquals("30.00", ws.GetGoodOrderInfo(info).getShowprice());
	}

	@Test
	public void orderIsListedDetailedRepricedCancelledAndDeleted() throws Exception {
		// Two of goods 101 and one of goods 106 come to 44.00 on the server.
		SaveOrderDto saved = submitOrder("1", "101", "2", "106", "1");
		String id = saved.getOrderid();
		assertEquals("44.00", saved.getOrderamount());
		OrderDetailDto listed = ws.getMyOrdersList(withSession(new RequestMyOrdersListDto()), context).getList().get(0);
		assertEquals(id, listed.getOrderid());
		// A new order is listed first, with status "0".
		assertEquals("0", listed.getStatus());
		assertEquals(id, ws.GetOrderList(withSession(new RequestGetOrderListDto())).getList().get(0).getOrderid());
		RequestGetMyOrderDetailDto mine = withSession(new RequestGetMyOrderDetailDto());
		mine.setOrderid(id);
		assertEquals("招牌小窝窝", ws.GetMyOrderDetail(mine).getGoodsinfos().get(0).getGoodsname());

		RequestUpdatePayTypeDto payType = withSession(new RequestUpdatePayTypeDto());
		payType.setOrderid(id);
		payType.setPaytype("2");
		// Changing the pay type returns the order id.
		assertEquals(id, ws.UpdateOrderPayType(payType));
		OrderDetailDto detail = ws.getOrderDetailByOrderNum(order(null, id));
		assertEquals("2", detail.getPaytype());
		// The pay type changed, and the amount stayed 44.00.
		assertEquals("44.00", detail.getOrderamount());
		RequestPayOrderDto pay = withSession(new RequestPayOrderDto());
		pay.setOrderid(id);
		// Pay data is expected to contain the order id.
		assertTrue(ws.OrderPay(pay).getPaydata().contains(id));
		assertEquals("0", ws.getOrderDetailByOrderNum(order(null, id)).getStatus());// no payment provider: unpaid

		assertEquals("0", ws.OrderCancel(order("OrderCancel", id)));
		// After cancellation the status is "3".
		assertEquals("3", ws.getOrderDetailByOrderNum(order(null, id)).getStatus());
		// A cancelled order cannot be cancelled again.
		assertEquals("订单状态不允许此操作", ws.OrderCancel(order("OrderCancel", id)));
		assertEquals("0", ws.OrderDelete(order("OrderDelete", id)));
		// After deletion the detail lookup throws instead of returning a status.
		assertRefused("获取订单详情失败", () -> ws.getOrderDetailByOrderNum(order(null, id)));
	}

	@Test
	public void addressIsSavedListedFetchedAndDeleted() throws Exception {
		RequestSaveUserAddressDto save = withSession(new RequestSaveUserAddressDto());
		save.setName("张三");
		save.setMobile(MOBILE);
		save.setAddress("朝阳区建国路88号");
		String id = ws.addUserAddressItem(save);
		// The new id is returned, and list index 1 holds it.
		assertEquals(id, ws.getUserAddressList(withSession(new RequestUserAddressListDto())).getList().get(1).getAddressid());// after the rule's
		RequestGetUserAddressDto get = withSession(new RequestGetUserAddressDto());
		get.setAddressid(id);
		assertEquals("朝阳区建国路88号", ws.getUserAddressById(get).getAddress());
		save.setAddressid(id);
		save.setAddress("朝阳区建国路99号");
		// Saving with an addressid edits that address in place and returns the same id.
		assertEquals(id, ws.addUserAddressItem(save));
		List<AddressDto> saved = ws.getUserAddressList(withSession(new RequestUserAddressListDto())).getList();
		// Still two addresses, the rule's and this one, so the edit added none.
		assertEquals(2, saved.size());
		assertEquals("朝阳区建国路99号", saved.get(1).getAddress());

		RequestDeleteUserAddressDto delete = new RequestDeleteUserAddressDto();
		delete.setSessionid(user.session);
		delete.setAddressid(id);
		// Delete reports success as a boolean.
		assertTrue(ws.deleteUserAddressItem(delete));
		assertRefused("获取收货地址失败", () -> ws.getUserAddressById(get));
		// A second delete of the same id is refused by message, not by false.
		assertRefused("收货地址不存在", () -> ws.deleteUserAddressItem(delete));
	}

	@Test
	public void voteIsCountedOnce() throws Exception {
		RequestVoteDto vote = withSession(new RequestVoteDto());
		vote.setVoteid("1");
		vote.setOptionid("2");
		assertEquals("0", ws.vote(vote));
		// The same user voting again gets "-1".
		assertEquals("-1", ws.vote(vote));
		RequestVoteDetailsDto details = withSession(new RequestVoteDetailsDto());
		details.setVoteid("1");
		// Count stays 1, so the refused second vote was not counted.
		assertEquals(1, ws.getVoteDetails(details).getCount());
		assertEquals("您最喜欢的新品", ws.getVoteList(withSession(new RequestVoteListDto())).getList().get(0).getTitle());
		// The option at index 1, expected to be the one voted for, shows the single vote.
		assertEquals(1, ws.getMyVotes(withSession(new RequestMyVotesDto())).getList().get(0).getOptions().get(1).getCount());
	}

	@Test
	public void newUserHasTheGiftVoucherOnly() throws Exception {
		RequestMyVoucherListDto mine = new RequestMyVoucherListDto();
		mine.setSessionid(user.session);
		// A new user owns exactly one voucher.
		assertEquals(1, ws.GetMyVoucherListDto(mine).getList().size());
		// The general voucher list holds at least two, and the second is a different voucher.
		assertEquals("满100减20", ws.GetVoucherList(withSession(new RequestVoucherListDto())).getList().get(1).getName());
		RequestMyVoucherDetailDto detail = withSession(new RequestMyVoucherDetailDto());
		detail.setVoucherid("1");
		assertEquals("新会员5元券", ws.GetMyVoucherDetailDto(detail).getName());
		detail.setVoucherid("2");
		// Voucher 2 exists in the general list but is not the user's, so its detail is refused.
		assertRefused("代金券不存在", () -> ws.GetMyVoucherDetailDto(detail));
	}

	@Test
	public void receivedOrderEarnsScore() throws Exception {
		String id = submitOrder("1", "103", "1").getOrderid();
		// Confirming receipt of an order with one goods 103 is what earns score.
		assertEquals("0", ws.OrderReceiveConfirm(order("OrderReceiveConfirm", id)));
		UserGradeDto grade = ws.getUserGrade(withSession(new RequestUserGradeDto()));
		// The server is expected to award 26 points for that order, which leaves the user at the
		// basic grade.
		assertEquals(26, grade.getScore());
		assertEquals("普通会员", grade.getGrade());
		RequestScoreDetailDto details = new RequestScoreDetailDto();
		details.setSessionid(user.session);
		// The newest score entry records the purchase reward.
		assertEquals("消费奖励", ws.getScoreDetail(details).getScoreDetails().get(0).getReason());
		assertEquals("每消费1元得1积分，100积分抵1元", ws.getScoreRule(new RequestScoreRuleDto()).getRule());
	}

	@Test
	public void feedbackPushTagsErrorsInstallAndUpdate() throws Exception {
		RequestUserFeedBackDto feedback = new RequestUserFeedBackDto();
		feedback.setContent("菜很好吃");
		assertRefused("session过期，需要重新登录", () -> ws.UserFeedBack(feedback));// this call has no retry
		assertEquals("新品上市", ws.push(new RequestPushDto()).getList().get(0).getTitle());// pushes log the device in
		// With a session, feedback succeeds and returns an empty string.
		assertEquals("", ws.UserFeedBack(withSession(feedback)));
		RequestSetPushTag tags = withSession(new RequestSetPushTag());
		tags.setTags("vip");
		// SetPustTag reports success as a boolean.
		assertTrue(ws.SetPustTag(tags));
		RequestSendErrorMessageDto error = withSession(new RequestSendErrorMessageDto());
		assertFalse(ws.ErrorMessageRecord(error));// empty message refused
		error.setMessage("NullPointerException");
		// Once a message is set, the same request is accepted.
		assertTrue(ws.ErrorMessageRecord(error));
		// Only checked for not throwing.
		ws.appInstall(new RequestAppInstallDto());
		RequestClientUpdateDto update = new RequestClientUpdateDto();
		update.setVid("1");
		// Version "1" is expected to be offered an update.
		assertEquals("1", ws.ClientUpdate(update).getUpdate());
	}

	@Test
	public void unknownSessionIsRenewedOnceAndExpiredOneRefused() throws Exception {
		RequestVoteListDto request = new RequestVoteListDto();
		request.setSessionid("unknown");
		// An unknown session still gets ret "0", so the service renewed the session and retried.
		assertEquals("0", ws.getVoteList(request).getRet());
		String renewed = APPFactoryApplication.getInstance().getSessionId();
		// The renewed id is stored on the application instance.
		assertNotEquals("unknown", renewed);
		request.setSessionid(renewed);
		// The renewed session works directly, without another renewal.
		assertEquals("0", ws.getVoteList(request).getRet());

		user.server.stop();
		File expiring = File.createTempFile("shop", ".json");
		String data = new String(Files.readAllBytes(Paths.get("stubs/shop.json")), StandardCharsets.UTF_8);
		// With sessionseconds at -1, each new session is already expired. The change goes into a
		// temp copy, so the stub file stays intact.
		Files.write(expiring.toPath(), data.replace("\"sessionseconds\": 1800", "\"sessionseconds\": -1").getBytes(StandardCharsets.UTF_8));
		// The rule's server field is replaced, so later use of user.server refers to this
		// instance.
		user.server = ShopServer.start(Config.SERVER_URL_FOREIGN, expiring.getPath());
		// Against the expiring server, a request without a session is refused.
		assertRefused("SessionId错误", () -> ws.getVoteList(new RequestVoteListDto()));
	}
}
