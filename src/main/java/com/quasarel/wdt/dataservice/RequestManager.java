/*
 * Sends every server command through one path. Each public method builds the matching request
 * object, and execute sets its cmd, turns it into JSON, posts it to the configured server address
 * and parses the reply into the response class. When ret is "0", execute lets the response store
 * its own data. One shared instance comes from getInstance. Each method throws whatever building,
 * sending or parsing throws, so callers handle both failures and server error codes.
 */
package com.quasarel.wdt.dataservice;

import android.content.Context;
import android.text.TextUtils;

import com.elreza.appfactory.utility.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.dataservice.request.AccountRequest;
import com.quasarel.wdt.dataservice.request.BaseRequest;
import com.quasarel.wdt.dataservice.request.CancelrefundRequest;
import com.quasarel.wdt.dataservice.request.DishOrderRequest;
import com.quasarel.wdt.dataservice.request.GetH5ZipVersionRequest;
import com.quasarel.wdt.dataservice.request.GetrefunddetailRequest;
import com.quasarel.wdt.dataservice.request.GetH5ZipVersionResponse;
import com.quasarel.wdt.dataservice.request.OrderConfirmTakeoutMealRequest;
import com.quasarel.wdt.dataservice.request.PayTakeoutMealRequest;
import com.quasarel.wdt.dataservice.request.SaveOrderTakeoutMealRequest;
import com.quasarel.wdt.dataservice.response.BaseResponse;
import com.quasarel.wdt.dataservice.response.DishOrderResponse;
import com.quasarel.wdt.dataservice.response.HeartBeatResponse;
import com.quasarel.wdt.dataservice.response.LoginResponse;
import com.quasarel.wdt.dataservice.response.OrderConfirmTakeoutMealResponse;
import com.quasarel.wdt.dataservice.response.PayTakeoutMealResponse;
import com.quasarel.wdt.dataservice.response.RefunddetailResponse;
import com.quasarel.wdt.dataservice.response.SaveOrderTakeoutMealResponse;
import com.quasarel.wdt.dataservice.response.StatusResponse;
import com.quasarel.wdt.dataservice.response.UserLoginResponse;
import com.quasarel.wdt.dataservice.utils.Utils;
import com.quasarel.wdt.publicresource.util.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 与商户服务器的数据交换：请求以 JSON 发到服务器地址，按 cmd 区分；成功(ret 为 "0")时保存返回的数据
 */
public class RequestManager {

	/**
	 * Created on the first getInstance call and then kept for the life of the process.
	 */
	private static RequestManager instance;

	public static RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	private <T extends BaseResponse> T execute(Context context, BaseRequest request, String cmd, Class<T> type)
			throws Exception {
		// cmd must be set before serializing, because the command name travels inside the JSON
		// body.
		request.setCmd(cmd);
		// Only fields marked @Expose are written; a Goods, for example, sends just goodsid and
		// count. Null fields are left out as well, because Gson omits nulls by default.
		String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(request);
		// Parsing uses a plain Gson, so every response field whose name matches a JSON key is
		// filled, whether or not it is exposed.
		T response = new Gson().fromJson(Util.run(Config.SERVER_URL_FOREIGN, json), type);
		// saveData runs only on success. For any other ret the response is returned unsaved for
		// the caller to inspect.
		if ("0".equals(response.getRet())) {
			response.saveData(context);
		}
		return response;
	}

	/**
	 * 设备登录：取得会话并记下设备号
	 */
	public LoginResponse doLogin(Context context) throws Exception {
		// Login sends only the base request fields.
		return execute(context, new BaseRequest(context), "login", LoginResponse.class);
	}

	/**
	 * 上送客户端版本和已下载的H5模块版本，返回的模块包在后台下载解压
	 */
	public GetH5ZipVersionResponse doGetH5ZipVersion(Context context) throws Exception {
		GetH5ZipVersionRequest request = new GetH5ZipVersionRequest(context);
		// The client version is the app's versionName as reported by the package manager.
		request.setClientversion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		List<GetH5ZipVersionRequest.ModuleVersion> versions = new ArrayList<GetH5ZipVersionRequest.ModuleVersion>();
		// The cached module data is stored encrypted in preferences. An empty value means no
		// modules have been downloaded yet, and the request then carries an empty version list.
		String data = Utils.decrypt(context.getSharedPreferences("prefs_wdt", 0).getString("prefs_str_h5zipdata", ""),
				"prefs_str_h5zipdata");
		if (!TextUtils.isEmpty(data)) {
			// The cache is a map keyed by module. Only its values are used, and each one gives a
			// module code and its zip version; two cached modules produce two ModuleVersion
			// entries.
			Map<String, GetH5ZipVersionResponse.H5ZipData> cached = (Map) Utils.json2Obj(data,
					new TypeToken<Map<String, GetH5ZipVersionResponse.H5ZipData>>() {
					});
			for (GetH5ZipVersionResponse.H5ZipData module : cached.values()) {
				// ModuleVersion is an inner class of the request, so each one is created from this
				// request instance.
				GetH5ZipVersionRequest.ModuleVersion version = request.new ModuleVersion();
				version.setCode(module.getModule_code());
				version.setVersion(module.getZip_version());
				versions.add(version);
			}
		}
		request.setModuleversions(versions);
		return execute(context, request, "GetH5ZipVersion", GetH5ZipVersionResponse.class);
	}

	/**
	 * 确认订单：服务器按菜单计算商品价格，返回预设备注、默认地址、积分和支付方式
	 */
	public OrderConfirmTakeoutMealResponse doOrderConfirmTakeoutMeal(Context context, String shopid, List<Goods> goods,
			String ordergroup, String lo) throws Exception {
		OrderConfirmTakeoutMealRequest request = new OrderConfirmTakeoutMealRequest(context);
		request.setShopid(shopid);
		// The list is passed on unchanged; of each Goods, only the exposed goodsid and count can
		// reach the JSON.
		request.setGoodsList(goods);
		request.setOrdergroup(ordergroup);
		return execute(context, request, "OrderConfirmTakeoutMeal", OrderConfirmTakeoutMealResponse.class);
	}

	public SaveOrderTakeoutMealResponse doSaveOrderTakeoutMeal(Context context,
			SaveOrderTakeoutMealRequest.SaveOrderRequestBusiness business, String lo) throws Exception {
		SaveOrderTakeoutMealRequest request = new SaveOrderTakeoutMealRequest(context);
		request.setBusiness(business);
		// The business object carries the whole order and is serialized exactly as the caller
		// filled it.
		return execute(context, request, "SaveOrderTakeoutMeal", SaveOrderTakeoutMealResponse.class);
	}

	public PayTakeoutMealResponse doPayTakeoutMeal(Context context, String ordergroup, String orderid, String shopid,
			String lo) throws Exception {
		PayTakeoutMealRequest request = new PayTakeoutMealRequest(context);
		request.setOrdergroup(ordergroup);
		request.setOrderid(orderid);
		request.setShopid(shopid);
		return execute(context, request, "PayTakeoutMeal", PayTakeoutMealResponse.class);
	}

	/**
	 * Shared builder for the commands that address one order. Null arguments are simply dropped
	 * from the JSON.
	 */
	private DishOrderRequest dishOrder(Context context, String orderid, String shopid, String ordergroup) {
		DishOrderRequest request = new DishOrderRequest(context);
		request.setOrderid(orderid);
		request.setShopid(shopid);
		request.setOrdergroup(ordergroup);
		return request;
	}

	public DishOrderResponse doGetDishOrderDetail(Context context, String orderid, String shopid, String ordergroup,
			String lo) throws Exception {
		return execute(context, dishOrder(context, orderid, shopid, ordergroup), "GetDishOrderDetail",
				DishOrderResponse.class);
	}

	/**
	 * 设置订单状态：operation "1" 关闭，"2" 取消
	 */
	public StatusResponse doSetOrderStatus(Context context, String orderid, String shopid, String ordergroup,
			String operation, String lo) throws Exception {
		DishOrderRequest request = dishOrder(context, orderid, shopid, ordergroup);
		request.setOperation(operation);
		return execute(context, request, "SetOrderStatus", StatusResponse.class);
	}

	public HeartBeatResponse doHeartBeat(Context context, String orderid) throws Exception {
		// The heartbeat needs only the order id; shop id and group are null and are therefore
		// omitted.
		return execute(context, dishOrder(context, orderid, null, null), "HeartBeat", HeartBeatResponse.class);
	}

	/** 订单列表中取消订单：与订单页的设置状态相同 */
	public StatusResponse doSetOrderStatus(Context context, String orderid, String shopid, String ordergroup,
			String operation) throws Exception {
		// Sends the same command as the full overload, with lo passed as null.
		return doSetOrderStatus(context, orderid, shopid, ordergroup, operation, null);
	}

	/** 订座：operation "1" 取消 */
	public StatusResponse doMopOrder(Context context, String shopid, String orderid, String operation, String lo)
			throws Exception {
		// The order group is fixed to "4" for this command instead of being passed in.
		DishOrderRequest request = dishOrder(context, orderid, shopid, "4");
		request.setOperation(operation);
		return execute(context, request, "MopOrder", StatusResponse.class);
	}

	public RefunddetailResponse doGetrefunddetail(Context context, String orderid, String lo) throws Exception {
		GetrefunddetailRequest request = new GetrefunddetailRequest(context);
		request.setOrderid(orderid);
		return execute(context, request, "Getrefunddetail", RefunddetailResponse.class);
	}

	public BaseResponse doCancelrefund(Context context, String orderid, String lo) throws Exception {
		CancelrefundRequest request = new CancelrefundRequest(context);
		request.setOrderid(orderid);
		return execute(context, request, "Cancelrefund", BaseResponse.class);
	}

	/** 发送验证码：type "3" 到当前手机号，"4" 到新手机号 */
	public BaseResponse doSendVerifyCode(Context context, String mobile, String type) throws Exception {
		// AccountRequest is reused by all the account commands. Each method sets only the fields
		// its command needs, and the rest stay null and are not sent.
		AccountRequest request = new AccountRequest(context);
		request.setMobile(mobile);
		request.setType(type);
		return execute(context, request, "SendVerifyCode", BaseResponse.class);
	}

	public BaseResponse doValidateCode(Context context, String mobile, String code, String type) throws Exception {
		AccountRequest request = new AccountRequest(context);
		request.setMobile(mobile);
		request.setCode(code);
		request.setType(type);
		return execute(context, request, "ValidateCode", BaseResponse.class);
	}

	/** 修改资料，成功后保存服务器返回的用户 */
	public UserLoginResponse doModifyUser(Context context, String sex, String nickname, String birth, String type)
			throws Exception {
		AccountRequest request = new AccountRequest(context);
		// Sex, nickname and birth date are always set together in one call.
		request.setProfile(sex, nickname, birth);
		request.setType(type);
		return execute(context, request, "ModifyUser", UserLoginResponse.class);
	}

	public BaseResponse doUserLoginOut(Context context, String lo) throws Exception {
		// Logout sends a bare account request with no extra fields.
		return execute(context, new AccountRequest(context), "UserLoginOut", BaseResponse.class);
	}

	public BaseResponse doModifyUserPhone(Context context, String mobile, String newmobile, String code, String lo)
			throws Exception {
		AccountRequest request = new AccountRequest(context);
		request.setMobile(mobile);
		request.setNewmobile(newmobile);
		request.setCode(code);
		return execute(context, request, "ModifyUserPhone", BaseResponse.class);
	}
}
