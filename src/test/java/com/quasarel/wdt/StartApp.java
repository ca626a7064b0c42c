package com.quasarel.wdt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elreza.appfactory.aiqixiaowuwowo.R;
import com.quasarel.wdt.publicresource.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/**
 * The README's start: the host's part only. It starts the shop server's stand-in
 * (-Dshop.data, default stubs/shop.json), starts the app's launcher Activity from the launch
 * Intent under Robolectric, and prints the texts the start screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// -Dshop.data picks another stub file for a manual run.
		ShopServer server = ShopServer.start(Config.SERVER_URL_FOREIGN, System.getProperty("shop.data", "stubs/shop.json"));
		try {
			Activity activity = launch();
			TextView message = (TextView) activity.findViewById(R.id.message);
			// A start screen shows either a message or tabs; whichever is there gets printed.
			if (message.length() > 0) {
				System.out.println(message.getText());
			}
			ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.bottom);
			for (int i = 0; i < tabs.getChildCount(); i++) {
				System.out.println(((TextView) tabs.getChildAt(i)).getText());
			}
		} finally {
			server.stop();
		}
	}

	/** Starts the launcher Activity and runs the main looper until its start screen has an answer. */
	public static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The manifest's launch Intent, so this is the same Activity a device's launcher starts.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() drives create, start, resume and visible before the loop.
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		TextView message = (TextView) activity.findViewById(R.id.message);
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.bottom);
		// Stops at the first answer, a message or tabs. 500 rounds of 20 ms cap the wait at about
		// ten seconds; after that the Activity is returned as it is.
		for (int i = 0; i < 500 && message.length() == 0 && tabs.getChildCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}
}
