/*
 * Robolectric tests for H5WebActivity, the web screen the start page's tabs open, and for the
 * offline H5 packages the start screen downloads. openTab clicks a bottom tab and builds the page
 * from the Intent that the click started. call then sends a message to the page's ProgressWebView
 * through the WebChromeClient's onJsPrompt, as the injected HostApp script would, and returns the
 * bridge's immediate answer. answered reads the later answer back from the last
 * javascript:callback URL the page loaded, undoing the literal's escapes with scriptString. The
 * package tests depend on AppStarted's shop server and on the encrypted entries saved in the
 * prefs_wdt preferences.
 */
package com.quasarel.wdt.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.wdt.AppStarted;
import com.quasarel.wdt.StartApp;
import com.quasarel.wdt.dataservice.utils.Utils;
import com.quasarel.wdt.publicresource.util.Config;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class H5WebActivityTest {

	@Rule
	public final AppStarted app = new AppStarted();
	/** The H5 page of the start's tab at index. */
	private H5WebActivity openTab(int index) {
		ViewGroup tabs = (ViewGroup) app.start.findViewById(com.elreza.appfactory.aiqixiaowuwowo.R.id.bottom);
		tabs.getChildAt(index).performClick();
		// The tab click only records the Intent, and replaying it into buildActivity gives a page
		// with the same extras that the app would pass.
		Intent intent = shadowOf(app.start).getNextStartedActivity();
		return Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
	}

	private static ProgressWebView web(Activity page) {
		return (ProgressWebView) page.findViewById(R.id.wdt_web);
	}

	/** A page's call of HostApp.method(args) as the injected script makes it; returns the bridge's answer. */
	private static JSONObject call(Activity page, String method, String types, String args) throws Exception {
		// The one-element array lets the anonymous receiver hand back the bridge's answer. If the
		// bridge never completes the result, answer[0] stays null and building the JSONObject
		// fails.
		final String[] answer = new String[1];
		JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
			@Override
			public void onJsResultComplete(JsResult done) {
				answer[0] = ((JsPromptResult) done).getStringResult();
			}
		});
		// For example, toast with types S and args "x" gives
		// {"method":"toast","types":"S","args":["x"]}, with one type letter per argument.
		String message = "{\"method\":\"" + method + "\",\"types\":\"" + types + "\",\"args\":[" + args + "]}";
		// onJsPrompt must return true, meaning the bridge took the HostApp prompt rather than
		// leaving it to the default dialog.
		assertTrue(shadowOf(web(page)).getWebChromeClient().onJsPrompt(web(page), "", message, "HostApp", result));
		return new JSONObject(answer[0]);
	}

	/** What the app last answered the page through callback('json'), as the page's JSON.parse gets it. */
	private static JSONObject answered(Activity page) throws Exception {
		String url = shadowOf(web(page)).getLastLoadedUrl();
		// Strips the javascript:callback(' prefix and the ') suffix, so
		// javascript:callback('{"a":1}') yields {"a":1}.
		assertTrue(url, url.startsWith("javascript:callback('") && url.endsWith("')"));
		return new JSONObject(scriptString(url.substring("javascript:callback('".length(), url.length() - 2)));
	}

	/** The value of the JavaScript literal '…' holding text, as the script parser reads it. */
	public static String scriptString(String text) {
		StringBuilder value = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// A raw quote or line terminator inside the text would close the literal early in a
			// real script, so the test fails on one.
			assertTrue(text, c != '\'' && c != '\n' && c != '\r' && c != '\u2028' && c != '\u2029');// would end the literal
			if (c == '\\') {
				c = text.charAt(++i);
				if (c == 'u') {
					c = (char) Integer.parseInt(text.substring(i + 1, i + 5), 16);
					i += 4;
				} else {
					c = c == 'n' ? '\n' : c == 'r' ? '\r' : c == 't' ? '\t' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
				}
			}
			value.append(c);
		}
		return value.toString();
	}

	@Test
	public void tabOpensItsPageWithTitleBackCloseAndReload() throws Exception {
		H5WebActivity page = openTab(0);
		assertEquals("http://localhost:18080/h5/index.html", shadowOf(web(page)).getLastLoadedUrl());
		assertEquals("首页", ((TextView) page.findViewById(R.id.name)).getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.back).getVisibility());
		shadowOf(web(page)).getWebChromeClient().onReceivedTitle(web(page), "爱七小窝窝");
		assertEquals("爱七小窝窝", ((TextView) page.findViewById(R.id.name)).getText().toString());
		page.findViewById(R.id.reload_url).performClick();
		assertEquals("http://localhost:18080/h5/index.html", shadowOf(web(page)).getLastLoadedUrl());
		page.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(page.isFinishing());// only back or close leaves the page
		page.findViewById(R.id.close).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void bridgeRunsTheHostCommandAndAnswersThePage() throws Exception {
		H5WebActivity page = openTab(0);
		// At progress 100 the page injects the HostApp script, which returns early if
		// window.HostApp already exists, so repeated loads don't define it twice.
		shadowOf(web(page)).getWebChromeClient().onProgressChanged(web(page), 100);
		assertTrue(shadowOf(web(page)).getLastLoadedUrl().startsWith("javascript:(function(){if(window.HostApp)return;"));

		// getappinfo confirms with code 200 at once and delivers its data later through callback.
		assertEquals(200, call(page, "getappinfo", "", "").getInt("code"));
		JSONObject info = answered(page).getJSONObject("result");
		assertEquals("1001321", info.getString("merchantid"));
		assertEquals("#E8380D", info.getJSONObject("theme").getString("bannercolor"));
		assertEquals(35, call(page, "getossdk", "", "").getInt("result"));// an answer by return value
		call(page, "toast", "S", "\"你好\"");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());

		call(page, "setloadingstatus", "N", "1");
		assertEquals(View.VISIBLE, web(page).progressbar.getVisibility());
		call(page, "setloadingstatus", "N", "0");
		assertEquals(View.GONE, web(page).progressbar.getVisibility());

		// openwebview starts a new web page whose bundle carries the given address and title.
		call(page, "openwebview", "SSPB", "\"http://localhost:18080/h5/account.html\",\"我的\",null,false");
		Bundle opened = shadowOf(page).getNextStartedActivity().getBundleExtra("bundle");
		assertEquals("http://localhost:18080/h5/account.html", opened.getString("url"));
		assertEquals("我的", opened.getString("title"));

		JSONObject unknown = call(page, "nosuchcommand", "S", "\"x\"");
		assertEquals(500, unknown.getInt("code"));
		assertEquals(500, call(page, "toast", "N", "1").getInt("code"));// the arguments pick the method too
	}

	@Test
	public void pageLinkRoutesToItsScreen() throws Exception {
		H5WebActivity page = openTab(0);
		android.webkit.WebViewClient client = shadowOf(web(page)).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(web(page), "http://www.55.com/branchdetail?id=12"));
		Intent branch = shadowOf(page).getNextStartedActivity();
		assertEquals("com.quasarel.wdt.branch.BranchDetailActivity", branch.getComponent().getClassName());
		assertEquals("12", branch.getBundleExtra("bundle").getString("subbranchID"));

		assertTrue(client.shouldOverrideUrlLoading(web(page), "http://www.55.com/_app/account/orderlist"));
		assertEquals("com.quasarel.wdt.account.activity.SignInActivity",
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());// not logged in
		assertTrue(client.shouldOverrideUrlLoading(web(page), "http://www.55.com/appointmentms?branchid=3&modelid=7"));
		Bundle seats = shadowOf(page).getNextStartedActivity().getBundleExtra("bundle");
		assertEquals("3", seats.getString("branchid"));
		assertEquals("7", seats.getString("modelid"));
		assertTrue(client.shouldOverrideUrlLoading(web(page), "http://www.55.com/takeoutms?branchid=3&modelid=7"));
		Bundle dishes = shadowOf(page).getNextStartedActivity().getBundleExtra("bundle");
		assertEquals("3", dishes.getString("branchid"));
		assertEquals("0", dishes.getString("type"));
		// An ordinary H5 address isn't intercepted, so the web view loads it itself.
		assertTrue(!client.shouldOverrideUrlLoading(web(page), "http://localhost:18080/h5/takeout.html"));
	}

	@Test
	public void startDownloadsThePackageThatLoadLocalH5Opens() throws Exception {
		File index = new File(app.start.getFilesDir(), app.start.getPackageName() + "/cache/takeout/index.html");
		AppStarted.waitFor(() -> holdsThePackage(index) && app.start.getSharedPreferences("prefs_wdt", 0).contains("prefs_str_h5zipdata"));
		assertTrue(holdsThePackage(index));// the versions are saved once all packages are in
		String saved = app.start.getSharedPreferences("prefs_wdt", 0).getString("prefs_str_h5zipdata", "");
		assertTrue(Utils.decrypt(saved, "prefs_str_h5zipdata").contains("\"module_code\":\"takeout\""));
		String imei = app.start.getSharedPreferences("prefs_wdt", 0).getString("prefs_str_imei", "");
		assertTrue(Utils.decrypt(imei, "fghysel;tr").startsWith("86"));// the device's log-in is kept

		H5WebActivity page = openTab(1);
		call(page, "loadLocalH5", "S", "\"" + index.getPath() + "\"");
		assertEquals("file:///" + index.getAbsolutePath(), shadowOf(web(page)).getLastLoadedUrl());

		// takeout kept at 0 beside another module at 1: the server's takeout 1 is downloaded and unpacked again
		java.nio.file.Files.write(index.toPath(), "old".getBytes("UTF-8"));
		app.start.getSharedPreferences("prefs_wdt", 0).edit().putString("prefs_str_h5zipdata", Utils.encrypt("{\"takeout\":"
				+ "{\"module_code\":\"takeout\",\"zip_version\":\"0\"},\"menu\":{\"module_code\":\"menu\",\"zip_version\":\"1\"}}",
				"prefs_str_h5zipdata")).commit();
		StartApp.launch();
		AppStarted.waitFor(() -> holdsThePackage(index));
		assertTrue(holdsThePackage(index));
	}

	private static boolean holdsThePackage(File index) throws Exception {
		// True only when index.html exists and holds the marker text of the served package.
		return index.exists() && new String(java.nio.file.Files.readAllBytes(index.toPath()), "UTF-8").contains("离线 H5 模块包");
	}

	@Test
	public void getlocationAnswersTheMachinesLocationOrFails() throws Exception {
		// Builds a second page whose controller the test keeps, so it can destroy that page later.
		ActivityController<H5WebActivity> opened = Robolectric.buildActivity(H5WebActivity.class, openTab(0).getIntent()).setup();
		H5WebActivity page = opened.get();
		// The location is supplied through this system property as four comma-separated fields:
		// latitude, longitude, city and address. Idling the main looper lets the posted answer
		// arrive.
		System.setProperty("baidu.location", "31.2304,121.4737,上海市,黄浦区人民广场");
		call(page, "getlocation", "N", "1");
		shadowOf(Looper.getMainLooper()).idle();
		JSONObject result = answered(page).getJSONObject("result");
		assertEquals("31.2304", result.getString("lat"));
		assertEquals("上海市", result.getString("city"));

		// With no location available, the answer reports a failure text instead of coordinates.
		System.clearProperty("baidu.location");
		call(page, "getlocation", "N", "0");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("定位失败", answered(page).getJSONObject("result").getString("txt"));

		opened.pause().stop().destroy();// a closed page hears no more: the next page gets its own answer
		H5WebActivity next = openTab(0);
		System.setProperty("baidu.location", "31.2304,121.4737,上海市,黄浦区人民广场");
		call(next, "getlocation", "N", "1");
		shadowOf(Looper.getMainLooper()).idle();
		System.clearProperty("baidu.location");
		assertEquals("上海市", answered(next).getJSONObject("result").getString("city"));
	}

	@Test
	public void childScreensAnswerThePageThroughIt() throws Exception {
		H5WebActivity page = openTab(0);
		// Before any file of that type is saved, getafile answers with a not-found text instead of
		// opening a chooser.
		call(page, "getafile", "S", "\".txt\"");
		assertEquals("没有您要找的类型文件", answered(page).getJSONObject("result").getString("txt"));

		// In the page's JSON the \n is a newline and \" is a quote, so the saved text spans two
		// lines and contains quotes. The answer must escape both for scriptString to read them
		// back.
		call(page, "savefile", "SSS", "\"menu.txt\",\"宫保鸡丁,2,44.00\\n\\\"米饭\\\",3,6.00\",\"1\"");
		assertEquals("0", answered(page).getJSONObject("result").getString("ret"));
		call(page, "getafile", "S", "\".txt\"");
		ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(ChooseFileActivity.class.getName(), chooser.intent.getComponent().getClassName());
		assertTrue(chooser.intent.getStringArrayListExtra("filelist").get(0).endsWith("menu.txt"));
		// Picking the first listed file sets the chooser's result, and that result is handed back
		// to the page as an activity result.
		ChooseFileActivity choose = Robolectric.buildActivity(ChooseFileActivity.class, chooser.intent).setup().get();
		ListView files = (ListView) choose.findViewById(R.id.list);
		shadowOf(files).populateItems();
		files.getChildAt(0).performClick();
		shadowOf(page).receiveResult(chooser.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertEquals("宫保鸡丁,2,44.00\n\"米饭\",3,6.00", answered(page).getJSONObject("result").getString("filedata"));

		call(page, "openmap", "S", "\"[]\"");
		Intent map = shadowOf(page).getNextStartedActivity();
		assertEquals("[]", map.getStringExtra("data"));
		// Result code 701 forwards the map screen's result JSON as the whole callback payload, so
		// cmd sits at the top level rather than under result.
		shadowOf(page).receiveResult(map, 701, new Intent().putExtra("result", "{\"cmd\":\"openMap\"}"));
		assertEquals("openMap", answered(page).getString("cmd"));
	}

	@Test
	public void aPackageThatFailsToDownloadIsNotUnpacked() throws Exception {
		android.content.SharedPreferences prefs = app.start.getSharedPreferences("prefs_wdt", 0);
		AppStarted.waitFor(() -> !prefs.getString("prefs_str_h5zipdata", "").isEmpty());// the start's own download
		prefs.edit().remove("prefs_str_h5zipdata").commit();
		app.server.stop();
		// The temporary shop data is written under stubs, where the copy the server reads is
		// placed. It is deleted once the relaunch has saved its versions.
		File data = File.createTempFile("shop", ".json", new File("stubs"));
		data.deleteOnExit();
		String shop = new String(java.nio.file.Files.readAllBytes(new File("stubs/shop.json").toPath()), "UTF-8");
		java.nio.file.Files.write(data.toPath(), shop.replace("\"module_code\": \"takeout\"", "\"module_code\": \"nosuchmodule\"").getBytes("UTF-8"));
		app.server = ShopServer.start(Config.SERVER_URL_FOREIGN, data.getPath());
		Activity again = StartApp.launch();
		AppStarted.waitFor(() -> !prefs.getString("prefs_str_h5zipdata", "").isEmpty());
		data.delete();
		assertTrue(Utils.decrypt(prefs.getString("prefs_str_h5zipdata", ""), "prefs_str_h5zipdata").contains("nosuchmodule"));
		// The unknown module's version is still saved, but no folder is unpacked for it and the
		// bottom bar keeps its three tabs.
		assertTrue(!new File(again.getFilesDir(), again.getPackageName() + "/cache/nosuchmodule").exists());
		assertEquals(3, ((ViewGroup) again.findViewById(com.elreza.appfactory.aiqixiaowuwowo.R.id.bottom)).getChildCount());
	}
}
