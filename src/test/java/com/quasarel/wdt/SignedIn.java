package com.quasarel.wdt;

import com.elreza.appfactory.dto.RequestSaveUserAddressDto;
import com.elreza.appfactory.dto.RequestUserRegisterDto;
import com.elreza.appfactory.dto.RequestVerifyCodeDto;
import com.elreza.appfactory.service.impl.WebServiceImpl;
import com.elreza.appfactory.utility.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasarel.wdt.dataservice.response.UserLoginResponse;
import com.quasarel.wdt.publicresource.util.Config;

/**
 * Test rule: the app started on the shop server's stand-in (AppStarted) and a user (MOBILE,
 * password "secret") signed in on the device's session, with one address; and the requests of
 * screens that are not part of this code.
 */
public class SignedIn extends AppStarted {

	public static final String MOBILE = "13800000001";
	public String session;
	private WebServiceImpl ws;

	@Override
	protected void before() throws Throwable {
		// Must run first: it starts the server and the app, and the start Activity's preferences
		// hold the session the launch stored.
		super.before();
		ws = new WebServiceImpl();
		// Every request below and every post() carries this session, so the user is signed in on
		// the device's own session.
		session = start.getSharedPreferences("prefs_wdt", 0).getString("prefs_str_sessionid", "");
		// Registering needs a code from the server, so sendCode runs inside register, before the
		// log-in.
		register(MOBILE, "secret");
		// the sign-in screen's log-in on the device's session, its answer kept by UserLoginResponse
		String login = "{\"cmd\":\"UserLogin\",\"sessionid\":\"" + session + "\",\"mobile\":\"" + MOBILE
				+ "\",\"password\":\"secret\"}";
		// saveData stores the answer on the device, where the screens read who is signed in.
		new Gson().fromJson(Util.run(Config.SERVER_URL_FOREIGN, login), UserLoginResponse.class).saveData(start);
		RequestSaveUserAddressDto address = new RequestSaveUserAddressDto();
		address.setSessionid(session);
		address.setName("张三");
		address.setMobile(MOBILE);
		address.setAddress("朝阳区建国路88号");
		ws.addUserAddressItem(address);
	}

	/** The code the server sends to mobile: what its phone shows. */
	public String sendCode(String mobile) throws Exception {
		RequestVerifyCodeDto code = new RequestVerifyCodeDto();
		code.setMobile(mobile);
		ws.GetSmsCode(code);
		return server.sms(mobile);
	}

	/** Registers mobile with a code sent to it; the server's answer. */
	public String register(String mobile, String password) throws Exception {
		RequestUserRegisterDto register = new RequestUserRegisterDto();
		register.setMobile(mobile);
		register.setPassword(password);
		register.setCode(sendCode(mobile));
		return ws.userRegister(register);
	}

	/** A request of a screen that is not part of this code: cmd and business, on the session. */
	public JsonObject post(String cmd, String business) throws Exception {
		// business goes in unquoted, so it must already be JSON text such as "{}"; cmd and the
		// session are quoted as strings.
		String body = "{\"cmd\":\"" + cmd + "\",\"sessionid\":\"" + session + "\",\"business\":" + business + "}";
		return JsonParser.parseString(Util.run(Config.SERVER_URL_FOREIGN, body)).getAsJsonObject();
	}
}
