/*
 * Robolectric tests for the goods-list controls: ListsAdapter rows, the HorizontalList strip, the
 * GallearyList cover gallery and the AdGalleryAdapter banner, all run against a plain Activity
 * host. Each test parses the four sample goods from a JSON string with Gson and builds a control.
 * It then checks the text a row shows, or the Intent that the shadowed host records when a cell,
 * button or ad is tapped. The AppStarted rule supplies the cached shop configuration, and the host
 * is rebuilt before every test, so each test reads only the Intents it caused itself.
 */
package com.quasarel.wdt.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elreza.appfactory.constants.BaseConstants;
import com.elreza.appfactory.utility.Util;
import com.quasarel.wdt.AppStarted;
import com.quasarel.wdt.dataservice.R;
import com.quasarel.wdt.dataservice.entity.Advertisment;
import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.dataservice.entity.GoodsList;
import com.quasarel.wdt.dataservice.entity.Toolbar;
import com.quasarel.wdt.gallery.AdGalleryAdapter;
import com.quasarel.wdt.publicresource.util.Config;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsListControlsTest {

	/**
	 * Four goods with ids 101 to 104. Only the first has an aspect ratio (0.6) and an image block,
	 * and the last two carry only a showprice. The showprices 18 and 15.5 of the first two are the
	 * values the price assertions expect.
	 */
	private static final String GOODS = "[{goodsid:'101',goodsname:'招牌小窝窝',goodsdesc:'现点现做',showprice:'18',price:'22',icon:'1',aspectratio:0.6,"
			+ "imgs:{small:'',big:'',longimg:''}},{goodsid:'102',goodsname:'香辣鸡腿堡',showprice:'15.5',price:'18',icon:'2'},"
			+ "{goodsid:'103',goodsname:'番茄牛腩饭',showprice:'26'},{goodsid:'104',goodsname:'黑椒牛柳意面',showprice:'28'}]";
	@Rule
	public final AppStarted app = new AppStarted();// caches the shop's configuration, which the controls read
	private Activity host;

	@Before
	public void host() {
		// setup() runs the host through create, start and resume, so views built on it behave as
		// they would on a live screen.
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Gson parses a new list on every call, so each control gets its own goods objects.
	 */
	private static List<Goods> goods() {
		return new Gson().fromJson(GOODS, new TypeToken<List<Goods>>() {
		}.getType());
	}

	/**
	 * ikey is the key that some styles require (goodspage, hairstylist, cx or pt here).
	 * liststylecode is the toolbar's own style, which is left empty unless a test checks that
	 * path.
	 */
	private static Toolbar toolbar(String ikey, String liststylecode) {
		return new Gson().fromJson("{ikey:'" + ikey + "',name:'菜单',istyle:{liststylecode:'" + liststylecode + "'}}", Toolbar.class);
	}

	private View row(ListsAdapter adapter, int position) {
		// A null convertView forces a newly inflated row, and the ListView parent gives the
		// inflated row its layout parameters.
		return adapter.getView(position, null, new ListView(host));
	}

	private static String text(View row, int id) {
		// If the row lacks the id, findViewById returns null and this throws, so a missing view
		// fails the test.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void everyStyleShowsItsGoodsInItsRowLayout() {
		// style code, toolbar key that allows it, goods in a row
		String[][] styles = { { "12001", "goodspage", "1" }, { "12002", "goodspage", "1" }, { "12003", "goodspage", "1" },
				{ "12004", "goodspage", "1" }, { "12005", "goodspage", "2" }, { "12006", "goodspage", "1" },
				{ "12007", "goodspage", "2" }, { "12008", "goodspage", "1" }, { "12009", "hairstylist", "1" },
				{ "12010", "goodspage", "1" }, { "12011", "goodspage", "1" }, { "12012", "goodspage", "1" },
				{ "12013", "goodspage", "2" }, { "12014", "goodspage", "3" }, { "12015", "hairstylist", "4" },
				{ "12016", "goodspage", "3" }, { "12017", "goodspage", "4" }, { "12018", "goodspage", "2" },
				{ "12019", "goodspage", "1" }, { "12020", "goodspage", "3" }, { "12021", "goodspage", "1" },
				{ "12023", "cx", "2" }, { "12025", "pt", "1" }, { "12099", "goodspage", "1" } };
		// With the fourth constructor argument true, the style code passed in decides the layout,
		// as long as the toolbar key allows it.
		for (String[] style : styles) {
			ListsAdapter adapter = new ListsAdapter(host, goods(), style[0], toolbar(style[1], ""), true, "");
			int perRow = Integer.parseInt(style[2]);
			// The row count is the number of goods divided by goods per row and rounded up. For
			// example, 3 a row gives (4+2)/3 = 2 rows, and 4 a row gives 1.
			assertEquals(style[0], (4 + perRow - 1) / perRow, adapter.getCount());
			View row = row(adapter, 0);
			if (!"12017".equals(style[0])) {// its cells show images only
				assertEquals(style[0], "招牌小窝窝", text(row, R.id.name));
			}
			// Some multi-cell layouts have no name1 view, so the second goods' name is checked
			// only where it exists.
			if (perRow > 1 && row.findViewById(R.id.name1) != null) {
				assertEquals(style[0], "香辣鸡腿堡", text(row, R.id.name1));
			}
		}
	}

	/**
	 * A style whose key doesn't match falls back to the default 12099 row, which has an icon and
	 * shows the first showprice as ￥18. With the fourth argument false, the toolbar's own style is
	 * used instead.
	 */
	@Test
	public void styleIsChosenByCodeAndKeyOrByTheToolbarsStyle() {
		View row = row(new ListsAdapter(host, goods(), "12001", toolbar("hairstylist", ""), true, ""), 0);
		assertNotNull(row.findViewById(R.id.icon));// 12001 is not for hairstylists: the default 12099
		assertEquals("￥18", text(row, R.id.showprice));
		row = row(new ListsAdapter(host, goods(), "12009", toolbar("goodspage", ""), true, ""), 0);
		assertNotNull(row.findViewById(R.id.showprice));// 12009 only for hairstylists
		ListsAdapter notFirst = new ListsAdapter(host, goods(), "12001", toolbar("goodspage", "12005"), false, "");
		assertEquals(2, notFirst.getCount());// the toolbar's own style, two goods a row
		assertNull(row(new ListsAdapter(host, goods(), "12001", toolbar("goodspage", "12014"), false, ""), 0)
				.findViewById(R.id.img2));// a style the toolbar path doesn't handle: the default
	}

	@Test
	public void waterfallImagesKeepTheGoodsAspectRatio() {
		ListsAdapter adapter = new ListsAdapter(host, goods(), "12011", toolbar("goodspage", ""), true, "");
		// Cell width is the screen width less 10dp on each side, halved for two columns. The
		// expected height is width / 0.6 (about 1.67 × width), computed in float the same way so
		// that truncation matches.
		int width = (host.getResources().getDisplayMetrics().widthPixels - Config.convertDipOrPx(host, 10) * 2) / 2;
		assertEquals((int) (width * (1 / 0.6f)), row(adapter, 0).findViewById(R.id.img).getLayoutParams().height);
	}

	@Test
	public void threeColumnStylesShowPricesWhenTheShopHasNoOtherColour() {
		// Renames the othercolor entry in the cached configs to nocolor, so the shop seems to have
		// no other colour when the rows are built.
		String configs = Util.getStringFromShares(host, BaseConstants.CONFIGS, "");
		Util.setStringToShares(host, BaseConstants.CONFIGS, configs.replace("\"othercolor\"", "\"nocolor\""));
		for (String style : new String[] { "12014", "12016", "12020" }) {
			View row = row(new ListsAdapter(host, goods(), style, toolbar("goodspage", ""), true, ""), 0);
			// In row 0 the second cell holds goods 102, so showprice1 reads ￥15.5.
			assertEquals(style, "￥15.5", text(row, R.id.showprice1));
		}
	}

	@Test
	public void tappingAGoodsOpensItsDetail() {
		// Style 12005 puts two goods in a row, so item1 in row 0 is goods 102.
		row(new ListsAdapter(host, goods(), "12005", toolbar("goodspage", ""), true, "mainlist"), 0)
				.findViewById(R.id.item1).performClick();
		// Robolectric records the started activity instead of launching it, and the detail Intent
		// carries the goods id in its bundle.
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals("com.quasarel.wdt.gooddetail.GoodDetailActivity", detail.getComponent().getClassName());
		assertEquals("102", detail.getBundleExtra("bundle").getString("id"));
	}

	@Test
	public void horizontalStripOpensGoodsAndAll() {
		HorizontalList strip = new HorizontalList(host, toolbar("cx", ""), "12012", "");
		// With 4 goods, the grid shows all four and the show-all button appears. Refilling with a
		// single goods hides that button again.
		strip.fillData(goods(), "4");
		GridView grid = (GridView) strip.findViewById(R.id.grid);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, strip.findViewById(R.id.btn_all).getVisibility());
		// Position 2 is the third goods, 103.
		grid.performItemClick(null, 2, 2);
		assertEquals("103", shadowOf(host).getNextStartedActivity().getBundleExtra("bundle").getString("id"));
		strip.findViewById(R.id.btn_all).performClick();
		Intent all = shadowOf(host).getNextStartedActivity();
		assertEquals("com.quasarel.wdt.goodslist.GoodsListActivity", all.getComponent().getClassName());
		assertEquals("cx", ((Toolbar) all.getBundleExtra("bundle").getParcelable("model")).getIkey());
		strip.fillData(goods().subList(0, 1), "4");
		assertEquals(View.GONE, strip.findViewById(R.id.btn_all).getVisibility());
	}

	@Test
	public void coverGalleryOpensTheCentredGoods() {
		GoodsList list = new Gson().fromJson("{liststylecode:'12025',gbs:" + GOODS + "}", GoodsList.class);
		GallearyList covers = new GallearyList(host, list, toolbar("pt", ""), "12025", true, "");
		// Attaching the gallery and idling the main looper lets it lay out, so getChildAt(0) has
		// real bounds to tap.
		host.setContentView(covers);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ZoomGallery gallery = (ZoomGallery) covers.findViewById(R.id.gallery);
		View centred = gallery.getChildAt(0);
		float x = centred.getLeft() + centred.getWidth() / 2f, y = centred.getTop() + centred.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, form a tap on the centred cover, which
		// opens goods 101.
		gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals("101", shadowOf(host).getNextStartedActivity().getBundleExtra("bundle").getString("id"));
	}

	@Test
	public void tappingAnAdOpensWhatItPointsAt() {
		// The first ad points at a goods detail by id. The second has pointpage url, and its
		// parameterid is the page address handed on to the web screen.
		List<Advertisment> ads = new Gson().fromJson("[{url:'',pointpage:'goodsdetail',parameterid:'101'},"
				+ "{url:'',pointpage:'url',parameterid:'http://localhost:18080/h5/index.html'}]",
				new TypeToken<List<Advertisment>>() {
				}.getType());
		AdGalleryAdapter adapter = new AdGalleryAdapter(host, ads);
		Gallery gallery = new Gallery(host);
		adapter.getView(0, null, gallery).performClick();
		assertEquals("101", shadowOf(host).getNextStartedActivity().getBundleExtra("bundle").getString("id"));
		adapter.getView(1, null, gallery).performClick();
		Intent page = shadowOf(host).getNextStartedActivity();
		assertEquals("com.quasarel.wdt.web.H5WebActivity", page.getComponent().getClassName());
		assertEquals("http://localhost:18080/h5/index.html", page.getBundleExtra("bundle").getString("url"));
	}
}
