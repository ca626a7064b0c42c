/*
 * Tests the file commands the page reaches through the JS bridge, running each against a
 * Robolectric WebView and checking the JSON the page is answered with. Most tests call a FileUtils
 * method with the view, then read the last javascript:callback URL through answer(); they also
 * check the files left in the wdt folder. setUp builds a fresh activity, view and folder for each
 * test. saveToAlbum answers from its own thread, so its tests poll through answerAfterDownload,
 * and the chooser test drives ChooseFileActivity as getafile would launch it.
 */
package com.quasarel.wdt.web.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quasarel.wdt.web.ChooseFileActivity;
import com.quasarel.wdt.web.H5WebActivityTest;
import com.quasarel.wdt.web.R;
import com.quasarel.wdt.web.base.HostJsScope;
import com.quasarel.wdt.web.base.InjectedChromeClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

/** The file commands of the JS bridge (HostJsScope), as they answer the page. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	private Activity activity;
	private WebView webView;
	private File wdt;// <ext>/wdt/wdt/, where the page's files live

	@Before
	public void setUp() {
		// External storage is reported as mounted before FileUtils.getDir resolves the root folder
		// on the next lines.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		webView = new WebView(activity);
		wdt = new File(FileUtils.getDir(FileUtils.ROOT_DIR));
	}

	/** What the page was answered: the json of the last javascript:callback('...'). */
	private JsonElement answer() {
		String url = shadowOf(webView).getLastLoadedUrl();
		// A null URL (nothing answered) fails here too, because url.startsWith throws before the
		// assertion can pass.
		assertTrue(url, url.startsWith("javascript:callback('") && url.endsWith("')"));
		// Cuts off the 21-character prefix and the trailing "')" (2 characters). The quoted text
		// goes through H5WebActivityTest.scriptString and is then parsed as JSON.
		return JsonParser.parseString(H5WebActivityTest.scriptString(url.substring("javascript:callback('".length(), url.length() - 2)));
	}

	/** The download runs on its own thread: run the main looper until its answer is posted. */
	private JsonElement answerAfterDownload() throws InterruptedException {
		// Waits at most 100 rounds of 50 ms, about 5 seconds. Each round idles the main looper so
		// a posted answer can load; if none comes, answer() fails.
		for (int i = 0; i < 100 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return answer();
	}

	/**
	 * Parsed as JSON, so the lenient single-quoted literals in the tests compare equal to the
	 * double-quoted answers by structure, not by text.
	 */
	private static JsonElement json(String json) {
		return JsonParser.parseString(json);
	}

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	// savefile, isfileexist, deleteafile

	@Test
	public void savefileOverwritesOrAppendsAndIsfileexistSeesIt() throws Exception {
		FileUtils.isFileExist(webView, "order.txt");
		assertEquals(json("{cmd:'isFileExist',param:{},result:{exist:'1'}}"), answer());

		assertTrue(FileUtils.writeFile("first", "order.txt", false));
		assertTrue(FileUtils.writeFile(",second", "order.txt", true));// append "0"
		assertEquals("first,second", read(new File(wdt, "order.txt")));
		// Writing with append false replaces the whole content: "first,second" becomes "new".
		assertTrue(FileUtils.writeFile("new", "order.txt", false));
		assertEquals("new", read(new File(wdt, "order.txt")));

		FileUtils.isFileExist(webView, "order.txt");
		assertEquals(json("{cmd:'isFileExist',param:{},result:{exist:'0'}}"), answer());
	}

	@Test
	public void deleteafileDeletesTheSavedFile() {
		FileUtils.writeFile("data", "order.txt", false);
		FileUtils.deleteAFile(webView, "order.txt");
		assertEquals(json("{cmd:'deleteAFile',param:{filename:'order.txt'},result:{ret:'0'}}"), answer());
		assertFalse(new File(wdt, "order.txt").exists());
	}

	@Test
	public void deleteafileOfAMissingFileAnswersItIsNotThere() {
		FileUtils.deleteAFile(webView, "none.txt");
		assertEquals(json("{cmd:'deleteAFile',param:{filename:'none.txt'},result:{ret:'-1',txt:'文件不存在'}}"), answer());
	}

	// savelog

	@Test
	public void savelogThroughTheBridgeAppendsEachMessageAsALineOfTodaysLog() throws Exception {
		InjectedChromeClient bridge = new InjectedChromeClient("HostApp", HostJsScope.class);
		for (String message : new String[] { "页面打开", "second" }) {
			// Each prompt gets its own result whose completion checks that the bridge answered
			// {"code":200} for that message.
			JsPromptResult result = new JsPromptResult(done -> assertEquals("{\"code\":200}", ((JsPromptResult) done).getStringResult()));
			bridge.onJsPrompt(webView, "", "{\"method\":\"savelog\",\"types\":\"S\",\"args\":[\"" + message + "\"]}", "HostApp", result);
		}
		// The log is named after today's date, e.g. 2024-05-01.txt for the pattern yyyy-MM-dd.
		// Both messages land in it in call order, each followed by "\n".
		assertEquals("页面打开\nsecond\n", read(new File(wdt, new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt")));
	}

	// getafile, then ChooseFileActivity

	@Test
	public void getafileListsTheFilesOfThatType() {
		FileUtils.writeFile("a", "a.txt", false);
		FileUtils.writeFile("b", "b.txt", false);
		FileUtils.writeFile("c", "c.log", false);
		// Compared as sets because only membership matters. c.log is left out by its extension,
		// and the paths are full paths under wdt.
		assertEquals(new HashSet<>(Arrays.asList(new File(wdt, "a.txt").getPath(), new File(wdt, "b.txt").getPath())),
				new HashSet<>(FileUtils.getAFile(webView, ".txt")));
		// An extension with no files gives an empty list, not null.
		assertTrue(FileUtils.getAFile(webView, ".png").isEmpty());
	}

	@Test
	public void choosingAFileAnswersWithItsText() {
		FileUtils.writeFile("第一行\nit's line 2", "a.txt", false);
		ArrayList<String> files = new ArrayList<>(FileUtils.getAFile(webView, ".txt"));
		Intent intent = new Intent(activity, ChooseFileActivity.class);// as HostJsScope.getafile starts it
		intent.putExtra("extfile", ".txt");
		intent.putStringArrayListExtra("filelist", files);
		ChooseFileActivity chooser = Robolectric.buildActivity(ChooseFileActivity.class, intent).setup().get();

		ListView list = (ListView) chooser.findViewById(R.id.list);
		shadowOf(list).populateItems();
		// Only a.txt was written, so child 0 is that file.
		list.getChildAt(0).performClick();

		assertEquals(ChooseFileActivity.FILE_SELECT, shadowOf(chooser).getResultCode());
		// The answer carries the file text with its newline and apostrophe escaped for the
		// single-quoted script string.
		assertEquals(json("{cmd:'getAFile',param:{extfile:'.txt'},result:{ret:'0',filedata:'第一行\\nit\\'s line 2'}}"),
				json(H5WebActivityTest.scriptString(shadowOf(chooser).getResultIntent().getStringExtra("result"))));
		assertTrue(chooser.isFinishing());
	}

	// getwebsandbox

	@Test
	public void getwebsandboxAnswersTheCacheFolderUnderTheFilesFolder() {
		FileUtils.getWebSandbox(webView);
		// The expected sandbox is the files folder, then the package name, then cache/, with a
		// trailing slash.
		String path = activity.getFilesDir().getAbsolutePath() + "/" + activity.getPackageName() + "/cache/";
		assertEquals(json("{cmd:'getWebSandbox',param:{},result:{ret:'0',path:'" + path + "'}}"), answer());
	}

	// savetoalbum

	@Test
	public void savetoalbumSavesTheImageUnderItsNameThenAnswers() throws Exception {
		final byte[] image = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pics/", exchange -> {
			exchange.sendResponseHeaders(200, image.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(image);
			}
		});
		server.start();
		try {
			FileUtils.saveToAlbum(webView, "http://127.0.0.1:" + server.getAddress().getPort() + "/pics/cat.png?v=2");
			assertNull(shadowOf(webView).getLastLoadedUrl());// not before the download ends
			assertEquals(json("{cmd:'saveToAlbum',param:{},result:{ret:'0'}}"), answerAfterDownload());
		} finally {
			// Stopped in finally so the server is released even when an assertion above fails.
			server.stop(0);
		}
		assertArrayEquals(image, Files.readAllBytes(new File(wdt, "iamges/cat.png").toPath()));
	}

	@Test
	public void savetoalbumOfAnUnreachableUrlAnswersItFailed() throws Exception {
		// Nothing is expected to listen on port 1 of the loopback address, so the download fails
		// and no image file is left.
		FileUtils.saveToAlbum(webView, "http://127.0.0.1:1/pics/cat.png");
		assertEquals(json("{cmd:'saveToAlbum',param:{},result:{ret:'-1',txt:'图片保存失败'}}"), answerAfterDownload());
		assertFalse(new File(wdt, "iamges/cat.png").exists());
	}
}
