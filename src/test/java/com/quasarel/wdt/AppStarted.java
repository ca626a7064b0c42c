package com.quasarel.wdt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elreza.appfactory.gui.activity.APPFactoryApplication;
import com.quasarel.wdt.publicresource.util.Config;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/**
 * Test rule: the shop server's stand-in on stubs/shop.json and the app started from its launch
 * Intent (configuration cached, device logged in); the server is stopped after the test.
 */
public class AppStarted extends ExternalResource {

	public ShopServer server;
	public Activity start;

	@Override
	protected void before() throws Throwable {
		// the app has one APPFactoryApplication per process; Robolectric gives each test a new Application
		Field instance = APPFactoryApplication.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The field is static, hence the null receiver. This runs before the server and the
		// launch, so the launched app finds no instance left from an earlier test.
		instance.set(null, null);
		server = ShopServer.start(Config.SERVER_URL_FOREIGN, "stubs/shop.json");
		start = StartApp.launch();
	}

	@Override
	protected void after() {
		// Stops whatever server the field holds at the end, so a test that stops and replaces it
		// leaves the replacement to be stopped here.
		server.stop();
	}

	/** Runs the main looper until done, at most about six seconds. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// done is checked before each sleep, so a condition already met returns at once. When the
		// 300 rounds run out the method returns without error, and the caller's next assert
		// reports the failure.
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
