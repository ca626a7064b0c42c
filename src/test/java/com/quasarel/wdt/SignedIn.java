package com.quasarel.wdt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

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

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import shopserver.ShopServer;

/**
 * Test rule: the shop server's stand-in, the app started (configuration cached, device logged in)
 * and a user signed in on the device's session, with one address; and the requests of screens
 * that are not part of this code.
 */
public class SignedIn extends ExternalResource {

	public static final String MOBILE = "13800000001";
	public ShopServer server;
	public Activity start;
	public String session;

	@Override
	protected void before() throws Throwable {
		server = ShopServer.start(Config.SERVER_URL_FOREIGN, "stubs/shop.json");
		start = StartApp.launch();
		session = start.getSharedPreferences("prefs_wdt", 0).getString("prefs_str_sessionid", "");
		WebServiceImpl ws = new WebServiceImpl();
		RequestVerifyCodeDto code = new RequestVerifyCodeDto();
		code.setMobile(MOBILE);
		ws.GetSmsCode(code);
		RequestUserRegisterDto register = new RequestUserRegisterDto();
		register.setMobile(MOBILE);
		register.setPassword("secret");
		register.setCode(server.sms(MOBILE));
		ws.userRegister(register);
		// the sign-in screen's log-in on the device's session, its answer kept by UserLoginResponse
		String login = "{\"cmd\":\"UserLogin\",\"sessionid\":\"" + session + "\",\"mobile\":\"" + MOBILE
				+ "\",\"password\":\"secret\"}";
		new Gson().fromJson(Util.run(Config.SERVER_URL_FOREIGN, login), UserLoginResponse.class).saveData(start);
		RequestSaveUserAddressDto address = new RequestSaveUserAddressDto();
		address.setSessionid(session);
		address.setName("张三");
		address.setMobile(MOBILE);
		address.setAddress("朝阳区建国路88号");
		ws.addUserAddressItem(address);
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** A request of a screen that is not part of this code: cmd and business, on the session. */
	public JsonObject post(String cmd, String business) throws Exception {
		String body = "{\"cmd\":\"" + cmd + "\",\"sessionid\":\"" + session + "\",\"business\":" + business + "}";
		return JsonParser.parseString(Util.run(Config.SERVER_URL_FOREIGN, body)).getAsJsonObject();
	}

	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
