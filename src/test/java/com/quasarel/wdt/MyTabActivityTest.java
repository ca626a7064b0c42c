/*
 * Checks what the launched app shows after the AppStarted rule has served stubs/shop.json and
 * started the launcher Activity. It covers the bottom tabs built from the fetched configuration,
 * the tap on the first tab, the configuration bean cached on the application singleton, and the
 * start screen's message when the server is down or serves a closed-shop file. JUnit makes a new
 * rule for each test, so each test starts its own server and app.
 */
package com.quasarel.wdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elreza.appfactory.aiqixiaowuwowo.R;
import com.elreza.appfactory.bean.ConfigurationBean;
import com.elreza.appfactory.gui.activity.APPFactoryApplication;
import com.quasarel.wdt.dataservice.entity.Toolbar;
import com.quasarel.wdt.publicresource.util.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MyTabActivityTest {

	@Rule
	public final AppStarted app = new AppStarted();

	@Test
	public void startShowsConfiguredTabsAndOpensH5Tab() throws Exception {
		Activity activity = app.start;
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.bottom);
		assertEquals(3, tabs.getChildCount());
		TextView home = (TextView) tabs.getChildAt(0);
		assertEquals("首页", home.getText().toString());
		assertEquals("外卖", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("我的", ((TextView) tabs.getChildAt(2)).getText().toString());
		// The cast requires a plain ColorDrawable background; any other drawable fails the test
		// with a ClassCastException rather than a failed assert.
		assertEquals(Color.parseColor("#E8380D"), ((ColorDrawable) home.getBackground()).getColor());

		home.performClick();
		// Robolectric does not run the H5 page. Only the Intent the click queued on the shadow is
		// read.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.quasarel.wdt.web.H5WebActivity", intent.getComponent().getClassName());
		// The toolbar travels as a Parcelable inside the "bundle" extra, not as a top-level extra.
		Toolbar toolbar = intent.getBundleExtra("bundle").getParcelable("toolbar");
		assertEquals("首页", toolbar.getName());
		assertEquals("http://localhost:18080/h5/index.html", toolbar.getIstyle().getHurl());
	}

	@Test
	public void configurationBeanIsBuiltFromFetchedConfiguration() throws Exception {
		Activity activity = app.start;
		ConfigurationBean bean = APPFactoryApplication.getInstance().getConfigurationBean1();
		assertNotNull(bean);
		assertEquals("爱七小窝窝", bean.getBrandname());
		assertEquals(activity.getResources().getColor(R.color.red_title_bg), bean.getColor());
		assertEquals(2, bean.getMoreItemList().size());// the hidden (flag 0) entry is left out
	}

	@Test
	public void startShowsWhyTheConfigurationFailed() throws Exception {
		// With the rule's server stopped, launch() keeps running the looper until the message view
		// gets text, so the failure text can be read right away.
		app.server.stop();
		TextView message = (TextView) StartApp.launch().findViewById(R.id.message);
		assertEquals("网络连接失败", message.getText().toString());// no server

		// The new server goes back into the rule's field because after() stops whatever server
		// that field holds.
		app.server = ShopServer.start(Config.SERVER_URL_FOREIGN, "src/test/resources/closed-shop.json");
		message = (TextView) StartApp.launch().findViewById(R.id.message);
		assertEquals("本店暂停营业，请稍后再来", message.getText().toString());
	}
}
