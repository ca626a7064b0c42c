/*
 * Feeds goods entries into an Android list or gallery. It picks one of many row layouts from a
 * five-digit style code and, for several codes, packs two, three or four goods into each row. The
 * constructors store the list, toolbar and flags, then call init, which reads the code from either
 * the showstyle argument or the toolbar's IStyle, fixes layout_item and works out image and item
 * pixel sizes from the screen width. getCount turns the goods count into a row count, getView
 * inflates or recycles a row whose child views are found lazily through ViewCache, and setView
 * fills that row for whichever code layout_item contains. Cell click handlers (all but the 12011
 * one) copy a title onto the shared IStyle, give it to the toolbar and call ListItem.onclick with
 * the absolute goods index.
 */
package com.quasarel.wdt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.wdt.dataservice.R;
import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.dataservice.entity.GoodsList;
import com.quasarel.wdt.dataservice.entity.IStyle;
import com.quasarel.wdt.dataservice.entity.Toolbar;
import com.quasarel.wdt.dataservice.image.AsyncImageView;
import com.quasarel.wdt.goodslist.ListItem;
import com.quasarel.wdt.publicresource.util.Config;

import java.util.List;
import java.util.Map;

/**
 * Instance state is mutable after construction: getView rewrites layout_item and the image sizes,
 * setView rewrites imgHeight, and click handlers rewrite istyle. Two lists sharing one adapter
 * therefore share those values as well.
 */
public class ListsAdapter extends BaseAdapter {
	/**
	 * Public, and appended to by addItem. For the GoodsList constructor it is whatever getGbs
	 * returns. It stays null when that constructor gets a null GoodsList, in which case getCount
	 * reports 0 and setView returns early.
	 */
	public List<Goods> mlist;
	private LayoutInflater inflater;
	private Context mcontext;
	/**
	 * List style code read from the toolbar's IStyle, used to pick the layout only when isfirst is
	 * false. It stays empty when the toolbar or its IStyle is null, which sends the non-first path
	 * to the 12099 layout.
	 */
	private String style = "";
	private Resources resources;
	private int selectItem;
	private Toolbar mtoolbar;
	/**
	 * Key taken from the toolbar that many branches in init test before accepting a layout. 12009
	 * and 12015 need it to equal hairstylist, while 12012, 12013, 12014, 12016 and 12017 need
	 * goodspage, cx or jx.
	 */
	private String ikey = "";
	/**
	 * Display width in pixels, read once in init. Every image and item size below is derived from
	 * it, so a change of window width only takes effect in a newly built adapter.
	 */
	private int screenWidth;
	/**
	 * Each rate multiplies a computed width to give a height for the matching style code; for
	 * example rate_12013 turns a 480 px width into (int)(480 * 0.664) = 318 px. rate_12025 is the
	 * one applied to itemWidth rather than imgWidth.
	 */
	private float rate_12006 = 0.650F;// 长图的宽高比例
	private float rate_12004 = 0.643F;
	private float rate_12005 = 0.64F;
	private float rate_12007 = 0.64F;
	private float rate_12010 = 0.65F;
	private float rate_12013 = 0.664F;
	private float rate_12014 = 0.665F;
	private float rate_12023 = 1.172F;
	private float rate_12025 = 0.8F;
	/**
	 * Pixel size given to the image views of the chosen layout. init sets both for most sized
	 * styles, getView resets them for first-page 12010 rows, and the 12011 block of setView
	 * overwrites imgHeight for every goods it binds.
	 */
	private int imgWidth;
	private int imgHeight;
	/**
	 * Set in init for 12005, 12007 and 12025. setView applies it as the row container width for
	 * 12008 and, with itemHeight, as the gallery cell size for 12025.
	 */
	private int itemWidth;
	/**
	 * Total count string given to addItem. The 12011 click handler passes it on instead of
	 * mlist.size(), and it is null until addItem has been called.
	 */
	private String size;
	private IStyle istyle;
	/**
	 * Style code given to the constructor. It is used for layout choice only when isfirst is true,
	 * and for 12010 it also drives the two view types in getItemViewType and getView.
	 */
	private String showStyle = "";
	/**
	 * Colour strings from the toolbar's IStyle. They are cycled by goods index to tint content
	 * backgrounds (12006, 12007, 12010) or names (12018). Empty entries are skipped, and any other
	 * entry goes through Color.parseColor, which throws on text it cannot parse.
	 */
	private List<String> itemcolors;
	/**
	 * Used with getIdentifier to turn the layout_item name into a layout resource id whenever
	 * getView inflates.
	 */
	private String packageName;
	/**
	 * Name of the row layout resource. It starts as the 12099 default and keeps that value when no
	 * branch of init sets another. setView chooses its block by searching this name with contains,
	 * so a new layout name must hold exactly one style code or several blocks would fill the same
	 * row.
	 */
	private String layout_item = "list_item_style_12099";
	/**
	 * Chooses which code init reads. True selects the showstyle argument and the larger table of
	 * layouts; false selects the toolbar's list style code and a shorter table.
	 */
	private boolean isfirst = false;

	/**
	 * Application-wide settings, read in init only to get othercolor.
	 */
	private Configs configs;
	/**
	 * Colour string used for the second badge background and for prices in several multi-column
	 * layouts. When it is empty those views keep their layout colours; a non-empty value must be
	 * parseable by Color.parseColor.
	 */
	private String othercolor = "";
	/**
	 * Set only by the GoodsList constructor. Click handlers copy its getListstylecode value into
	 * istyle as the title when that value is non-empty.
	 */
	private GoodsList goodsList;
	/**
	 * Passed unchanged as the last argument of every ListItem.onclick call in setView.
	 */
	private String lo = "";
	/**
	 * Set only for 12025, as (int)(itemWidth * rate_12025). setView adds the converted value of 20
	 * to it to get the gallery cell height.
	 */
	private int itemHeight;

	/**
	 * Takes the goods list directly and holds that same object, so addItem and outside changes act
	 * on the caller's list. Every field that init reads (context, toolbar, isfirst, showstyle) is
	 * assigned before init is called.
	 */
	public ListsAdapter(Context context, List<Goods> list, String showstyle,
			Toolbar toolbar, boolean isfirst, String lo) {
		mcontext = context;
		mlist = list;
		this.isfirst = isfirst;
		showStyle = showstyle;
		mtoolbar = toolbar;
		this.lo = lo;
		init();
	}

	/**
	 * Same set-up as the list constructor, but also keeps goodsList so click handlers can take a
	 * title from it.
	 */
	public ListsAdapter(Context context, GoodsList goodsList, String showstyle,
			Toolbar toolbar, boolean isfirst, String lo) {
		this.isfirst = isfirst;
		mcontext = context;
		this.goodsList = goodsList;
		mtoolbar = toolbar;
		this.lo = lo;
		showStyle = showstyle;
		// With a null goodsList mlist stays null; the adapter then shows no rows, because getCount
		// and setView both check for null.
		if (goodsList != null)
			mlist = goodsList.getGbs();
		init();
	}

	/**
	 * Must run after the fields are set, because it reads mtoolbar, isfirst and showStyle. After
	 * loading the toolbar style it walks one of two else-if chains, and the first branch whose
	 * test passes decides layout_item and the sizes. A code whose key test fails ends up with the
	 * 12099 layout, either through the final else or by leaving the initial value untouched.
	 */
	private void init() {
		// Both casts require the context to be an Activity whose application object is WDTContext;
		// any other context throws ClassCastException here, before any size is computed.
		configs = ((WDTContext) ((Activity) mcontext).getApplication())
				.getConfigs();
		othercolor = configs.getOtherColorStr();
		// Only widthPixels is taken from the metrics; the height and density fields are not used.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mcontext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Inflater, resources and package name are kept for getView, which looks up layout_item by
		// name each time it inflates a row.
		inflater = LayoutInflater.from(mcontext);
		resources = mcontext.getResources();
		packageName = mcontext.getPackageName();
		// Without a toolbar, style and ikey stay empty and itemcolors stays null. The non-first
		// chain then falls through to 12099, and every colouring block in setView skips its tint.
		if (mtoolbar != null) {
			istyle = mtoolbar.getIstyle();
			ikey = mtoolbar.getIkey();
			// itemcolors stays null when the toolbar has no IStyle; every use in setView checks
			// for null and an empty list before indexing.
			if (istyle != null) {
				style = istyle.getListstylecode();
				itemcolors = istyle.getItemcolors();
			}
			Config.Log("shibin", "ListsAdapter showstyle::" + showStyle
					+ "  style::" + style + "  ikey::" + ikey);
		}
		// First-page path, driven by showStyle. Example: showStyle 12001 with ikey hairstylist
		// fails the first test, matches no later branch and reaches the final else, so rows use
		// list_item_style_12099.
		if (isfirst) {
			if ("12001".equals(showStyle)
					&& !"hairstylist".equals(ikey)
					&& !"hairstylelib".equals(ikey)) {
				layout_item = "list_item_style_12001";
			} else if ("12002".equals(showStyle)
					&& !"hairstylelib".equals(ikey)) {
				// 12002 and 12003 exclude only hairstylelib, so they stay available to the
				// hairstylist key, unlike 12001 and 12004 to 12008.
				layout_item = "list_item_style_12002";
			} else if ("12003".equals(showStyle)
					&& !"hairstylelib".equals(ikey)) {
				layout_item = "list_item_style_12003";
			} else if ("12004".equals(showStyle)// 长图详情
					&& !"hairstylist".equals(ikey)
					&& !"hairstylelib".equals(ikey)) {
				layout_item = "list_item_style_12004";
				imgWidth = screenWidth - Config.convertDipOrPx(mcontext, 20); // 10像素的内外边距
				// The cast truncates. With screenWidth 1080 and the conversion of 20 returning 60,
				// imgWidth = 1020 and imgHeight = (int)(1020 * 0.643) = 655.
				imgHeight = (int) (imgWidth * rate_12004);
			} else if ("12005".equals(showStyle)// 长图双列
					&& !"hairstylist".equals(ikey)
					&& !"hairstylelib".equals(ikey)) {
				layout_item = "list_item_style_12005";
				// Two images side by side share the width left after three margins. If 30 converts
				// to 90, that is (1080 - 90) / 2 = 495 px wide and (int)(495 * 0.64) = 316 px
				// high, while itemWidth spans the whole screen.
				imgWidth = (screenWidth - Config.convertDipOrPx(mcontext, 30)) / 2; // 10像素的内外边距
				imgHeight = (int) (imgWidth * rate_12005);
				itemWidth = screenWidth;
			} else if ("12006".equals(showStyle)// 单一大图长图
					&& !"hairstylist".equals(ikey)
					&& !"hairstylelib".equals(ikey)) {
				layout_item = "list_item_style_12006";
				// The image takes 8/15 of the width left after margins. Multiplying before
				// dividing keeps integer precision: (1080 - 60) * 8 / 15 = 544 px wide and
				// (int)(544 * 0.65) = 353 px high.
				imgWidth = (screenWidth - Config.convertDipOrPx(mcontext, 20))
						* 8 / 15; // 10像素的内外边距
				imgHeight = (int) (imgWidth * rate_12006);
			} else if ("12007".equals(showStyle)// 商品描述长图双列
					&& !"hairstylist".equals(ikey)
					&& !"hairstylelib".equals(ikey)) {
				layout_item = "list_item_style_12007";
				// Each column's image gets 4/15 of the width left after three margins: (1080 - 90)
				// * 4 / 15 = 264 px wide and (int)(264 * 0.64) = 168 px high. itemWidth is half of
				// that space, 495 px.
				imgWidth = (screenWidth - Config.convertDipOrPx(mcontext, 30))
						* 4 / 15; // 10像素的内外边距
				imgHeight = (int) (imgWidth * rate_12007);
				itemWidth = (screenWidth - Config.convertDipOrPx(mcontext, 30)) / 2;
			} else if ("12008".equals(showStyle) && !"hairstylist".equals(ikey)
					&& !"hairstylelib".equals(ikey)) {
				layout_item = "list_item_style_12008";
			} else if ("12009".equals(showStyle) && "hairstylist".equals(ikey)) {
				layout_item = "list_item_style_12009";
			} else if ("12010".equals(showStyle) && !"hairstylist".equals(ikey)
					&& !"hairstylelib".equals(ikey)) {
				// 12010 sets no size here. getView computes it on each inflation, together with
				// the picture-left or picture-right layout.
				layout_item = "list_item_style_12010";
			} else if ("12011".equals(showStyle)) {// 商品瀑布流
				layout_item = "list_item_style_12011";
				// Only the column width is fixed here; the 12011 block of setView derives each
				// image's height from that goods' own aspect ratio. If 10 converts to 30, the
				// width is (1080 - 60) / 2 = 510 px.
				imgWidth = (screenWidth - Config.convertDipOrPx(mcontext, 10) * 2) / 2;
			} else if ("12012".equals(showStyle)) {// 整齐单列
				// For 12012 and the column layouts after it, a non-matching ikey fails the inner
				// test. layout_item then keeps its initial 12099 value, which is the same outcome
				// as the final else.
				if ("goodspage".equals(ikey) || "cx".equals(ikey)
						|| "jx".equals(ikey)) {
					layout_item = "list_item_style_12012";
				}
			} else if ("12013".equals(showStyle)) {// 整齐双列
				if ("goodspage".equals(ikey) || "cx".equals(ikey)
						|| "jx".equals(ikey)) {
					layout_item = "list_item_style_12013";
					// Two columns with four margins: (1080 - 120) / 2 = 480 px wide and (int)(480
					// * 0.664) = 318 px high, when 40 converts to 120.
					imgWidth = (screenWidth - Config.convertDipOrPx(mcontext,
							40)) / 2;
					imgHeight = (int) (imgWidth * rate_12013);
				}
			} else if ("12014".equals(showStyle)) {// 整齐3列
				if ("goodspage".equals(ikey) || "cx".equals(ikey)
						|| "jx".equals(ikey)) {
					layout_item = "list_item_style_12014";
					// Three columns: (1080 - 180) / 3 = 300 px wide and (int)(300 * 0.665) = 199
					// px high, when 60 converts to 180.
					imgWidth = (screenWidth - Config.convertDipOrPx(mcontext,
							60)) / 3;
					imgHeight = (int) (imgWidth * rate_12014);
				}
			} else if ("12015".equals(showStyle) && "hairstylist".equals(ikey)) {// 整齐4列
				layout_item = "list_item_style_12015";
				// Square cells in four columns, reached only for the hairstylist key: (1080 - 360)
				// / 4 = 180 px per side when 120 converts to 360.
				imgWidth = (screenWidth - Config.convertDipOrPx(mcontext,
						120)) / 4;
				imgHeight = imgWidth;
			} else if ("12016".equals(showStyle)) {// 整齐3列（有边框）
				if ("goodspage".equals(ikey) || "cx".equals(ikey)
						|| "jx".equals(ikey)) {
					layout_item = "list_item_style_12016";
					// The extra 2 px come off before dividing by three, so (1080 - 180 - 2) / 3 =
					// 299 px after integer truncation. The images are square.
					imgWidth = (screenWidth - Config.convertDipOrPx(mcontext,
							60) - 2) / 3;
					imgHeight = imgWidth;
				}
			} else if ("12017".equals(showStyle)) {// 整齐4列
				if ("goodspage".equals(ikey) || "cx".equals(ikey)
						|| "jx".equals(ikey)) {
					layout_item = "list_item_style_12017";
					// (1080 - 120) / 4 = 240 px square images.
					imgWidth = (screenWidth - Config.convertDipOrPx(mcontext,
							40)) / 4;
					imgHeight = imgWidth;
				}
			} else if ("12018".equals(showStyle) && !"hairstylist".equals(ikey)
					&& !"hairstylelib".equals(ikey)) {// 规则双列
				// 12018 and 12019 set no sizes; setView leaves their image sizes to the layouts.
				layout_item = "list_item_style_12018";
			} else if ("12019".equals(showStyle) && !"hairstylist".equals(ikey)
					&& !"hairstylelib".equals(ikey)) {// 整齐单列（无边框）
				layout_item = "list_item_style_12019";
			} else if ("12020".equals(showStyle) && !"saloninfos".equals(ikey)
					&& !"hairstylelib".equals(ikey)) {// 整齐3列（英式边框）
				// Unlike its neighbours, this branch refuses the saloninfos key instead of
				// hairstylist. If 36 converts to 108, the images are (1080 - 108) / 3 = 324 px
				// square.
				layout_item = "list_item_style_12020";
				imgWidth = (screenWidth - Config.convertDipOrPx(mcontext, 36)) / 3;
				imgHeight = imgWidth;
			} else if ("12021".equals(showStyle)) {// app封面
				// Also accepts the pt key, which the 12012 to 12017 branches do not. No size is
				// computed for 12021.
				if ("goodspage".equals(ikey) || "cx".equals(ikey)
						|| "jx".equals(ikey) || "pt".equals(ikey)) {
					layout_item = "list_item_style_12021";
				}
			} else if ("12023".equals(showStyle)) {// app比例长图
				// Here hairstylelib is accepted, while goodspage is not.
				if ("hairstylelib".equals(ikey) || "cx".equals(ikey)
						|| "jx".equals(ikey) || "pt".equals(ikey)) {
					layout_item = "list_item_style_12023";
					// (1080 - 90) / 2 = 495 px wide and (int)(495 * 1.172) = 580 px high. This is
					// the only rate above 1, so these images are taller than they are wide.
					imgWidth = (screenWidth - Config.convertDipOrPx(mcontext,
							30)) / 2;
					imgHeight = (int) (imgWidth * rate_12023);
				}
			} else if ("12025".equals(showStyle)) {// app封面
				if ("goodspage".equals(ikey) || "cx".equals(ikey)
						|| "jx".equals(ikey) || "pt".equals(ikey)) {
					layout_item = "list_item_style_12025";
					// Sizes come straight from the screen width with no margins: 2 * 1080 / 3 =
					// 720, image height 720 * 230 / 410 = 403 by integer division, and itemHeight
					// (int)(720 * 0.8) = 576.
					imgWidth = 2 * screenWidth / 3;
					imgHeight = imgWidth * 230 / 410;
					itemWidth = 2 * screenWidth / 3;
					itemHeight = (int) (itemWidth * rate_12025);
				}
			} else {
				// Any other showStyle, including an empty one, uses the default single-goods
				// layout.
				layout_item = "list_item_style_12099";
			}

		} else {
			// Toolbar path. Only 12001 to 12005, 12011, 12013, 12016, 12018 and 12020 are
			// recognised, with the same size formulas as the first-page branches. Codes such as
			// 12006 to 12010, 12012, 12014, 12015, 12017, 12021, 12023 and 12025 reach 12099 on
			// this path.
			if ("12001".equals(style) && !"hairstylist".equals(ikey)
					&& !"hairstylelib".equals(ikey)) {// 长图
				Config.Log("shibin", " style::" + style);
				layout_item = "list_item_style_12001";
			} else if ("12002".equals(style) && !"hairstylelib".equals(ikey)) {
				layout_item = "list_item_style_12002";
			} else if ("12003".equals(style) && !"hairstylelib".equals(ikey)) {
				layout_item = "list_item_style_12003";
			} else if ("12004".equals(style) && !"hairstylist".equals(ikey)
					&& !"hairstylelib".equals(ikey)) {
				layout_item = "list_item_style_12004";
				imgWidth = screenWidth - Config.convertDipOrPx(mcontext, 20); // 10像素的内外边距
				imgHeight = (int) (imgWidth * rate_12004);
			} else if ("12005".equals(style) && !"hairstylist".equals(ikey)
					&& !"hairstylelib".equals(ikey)) {
				layout_item = "list_item_style_12005";
				imgWidth = (screenWidth - Config.convertDipOrPx(mcontext, 30)) / 2; // 10像素的内外边距
				imgHeight = (int) (imgWidth * rate_12005);
				itemWidth = screenWidth;
			} else if ("12011".equals(style)) {// 商品瀑布流
				layout_item = "list_item_style_12011";
				imgWidth = (screenWidth - Config.convertDipOrPx(mcontext, 10) * 2) / 2;
			} else if ("12013".equals(style)) {// 整齐双列
				if ("goodspage".equals(ikey) || "cx".equals(ikey)
						|| "jx".equals(ikey)) {
					layout_item = "list_item_style_12013";
					imgWidth = (screenWidth - Config.convertDipOrPx(mcontext,
							40)) / 2;
					imgHeight = (int) (imgWidth * rate_12013);
				}
			} else if ("12016".equals(style)) {// 整齐3列
				if ("goodspage".equals(ikey) || "cx".equals(ikey)
						|| "jx".equals(ikey)) {
					layout_item = "list_item_style_12016";
					imgWidth = (screenWidth - Config.convertDipOrPx(mcontext,
							60) - 2) / 3;
					imgHeight = imgWidth;
				}
			} else if ("12018".equals(style) && !"hairstylelib".equals(ikey)) {// 规则双列
				// For 12018 the key is tested in two places. hairstylelib fails the outer test,
				// while saloninfos and hairstylist fail the inner one and leave the 12099 default
				// in place.
				if (!"saloninfos".equals(ikey) && !"hairstylist".equals(ikey))
					layout_item = "list_item_style_12018";
			} else if ("12020".equals(style) && !"hairstylelib".equals(ikey)) {// 整齐3列（英式边框）
				// On this path 12020 refuses only hairstylelib, not saloninfos as the first-page
				// branch does.
				layout_item = "list_item_style_12020";
				imgWidth = (screenWidth - Config.convertDipOrPx(mcontext, 36)) / 3;
				imgHeight = imgWidth;
			} else {
				// Unrecognised or empty toolbar style codes use the default layout.
				layout_item = "list_item_style_12099";
			}
		}

	}

	/**
	 * Counts rows, not goods. Multi-column layouts round the division up so a partial last row
	 * still appears. With 7 goods, two columns give 3 + 1 = 4 rows, three columns 2 + 1 = 3 and
	 * four columns 1 + 1 = 2. Returns 0 for a null list.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (mlist != null) {
			// The column count for each code here must match the multiplier setView uses for that
			// code; for example 12013 reads goods 2 * position and 2 * position + 1. Changing one
			// without the other drops or repeats goods.
			if (layout_item.contains("12005") || layout_item.contains("12007")
					|| layout_item.contains("12013")
					|| layout_item.contains("12018")
					|| layout_item.contains("12023")) {
				int size = mlist.size();
				count = size / 2;
				if (size % 2 != 0)
					count++;
			} else if (layout_item.contains("12016")
					|| layout_item.contains("12014")
					|| layout_item.contains("12020")) {
				int size = mlist.size();
				count = size / 3;
				if (size % 3 != 0)
					count++;
			} else if (layout_item.contains("12017")
					|| layout_item.contains("12015")) {
				int size = mlist.size();
				count = size / 4;
				if (size % 4 != 0)
					count++;
			} else {
				// Single-goods layouts map one goods to one row, including both 12010 variants and
				// the 12099 default.
				count = mlist.size();
			}
		}
		return count;
	}

	/**
	 * Looks the position up in mlist as given. In multi-column layouts a row position and a goods
	 * index differ (row 1 of a two-column layout shows goods 2 and 3), so callers working per row
	 * must convert.
	 */
	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	/**
	 * The row position itself is the id; no goods field is involved.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two types are declared in every case so that first-page 12010 rows can keep their
	 * picture-left and picture-right layouts apart when views are recycled. Other styles use only
	 * type 0.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * For first-page 12010, even rows are type 0 and odd rows type 1, matching the position % 2
	 * test in getView. A recycled view is therefore only handed to a row that needs the same
	 * picture side.
	 */
	@Override
	public int getItemViewType(int position) {
		if (isfirst && "12010".equals(showStyle)) {
			return position % 2;
		}
		return 0;
	}

	/**
	 * Inflates only when no view is offered for reuse. The layout is looked up by name at that
	 * moment, so a layout_item with no matching resource makes getIdentifier return 0 and the
	 * inflation fail. The ViewCache travels in the view's tag, so a reused row keeps the child
	 * views it has already found.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewCache viewcache = null;
		if (convertView == null) {
			// For first-page 12010, the shared layout_item itself is switched between the two
			// picture variants before inflating. Both names still contain 12010, so setView keeps
			// choosing the 12010 block. The sizes are reset each time: 544 px wide and (int)(544 *
			// 0.65) = 353 px high for a 1080 px screen.
			if (isfirst && "12010".equals(showStyle)) {
				if (position % 2 != 0) {
					layout_item = "list_item_style_12010_pic_right";
				} else {
					layout_item = "list_item_style_12010_pic_left";
				}
				imgWidth = (screenWidth - Config.convertDipOrPx(mcontext, 20))
						* 8 / 15; // 10像素的内外边距
				imgHeight = (int) (imgWidth * rate_12010);
			}
			// Inflating without a parent means attributes on the layout root, such as
			// layout_width, are not turned into LayoutParams; the list assigns its own when the
			// row is added.
			convertView = inflater.inflate(resources.getIdentifier(layout_item,
					"layout", packageName), null);
			viewcache = new ViewCache(convertView);
			convertView.setTag(viewcache);
		} else {
			// A reused row carries the cache created when it was inflated. A view from elsewhere
			// with no ViewCache tag would fail this cast.
			viewcache = (ViewCache) convertView.getTag();
		}
		// Binding runs on both paths, so a reused row is refilled with the goods for its new
		// position.
		setView(viewcache, convertView, position);

		return convertView;
	}

	/**
	 * Each block below is a separate if rather than an else-if, chosen by searching layout_item
	 * with contains. Because each layout name holds one code, one block runs per call.
	 * Single-goods blocks read mlist.get(position), and multi-column blocks read a run starting at
	 * columns * position. When a goods entry is null, that row or cell keeps whatever an earlier
	 * bind put there.
	 */
	private void setView(ViewCache viewcache, View convertView, final int position) {
		if (mlist == null || mlist.size() <= 0)
			return;
		// Loads the longimg URL. When the imgs map is null or empty, the image view keeps whatever
		// it last showed.
		if (layout_item.contains("12001")) {// 长图
			Goods goods = mlist.get(position);
			if (goods != null) {
				AsyncImageView img = viewcache.getImg();
				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					// The imgs map is keyed by image kind, and each block reads one key (longimg,
					// small or big) to suit its layout. A map without that key passes null to the
					// loader.
					img.loadUrl(imgs.get("longimg"));
					Config.Log("shibin", "longimg");
				}
				TextView name = viewcache.getName();
				name.setText(goods.getGoodsname());

				TextView desc = viewcache.getDesc();
				// The description is hidden with GONE when it is empty, so the lines around it
				// close up.
				if (!TextUtils.isEmpty(goods.getGoodsdesc())) {
					desc.setText(goods.getGoodsdesc());
					desc.setVisibility(View.VISIBLE);
				} else {
					desc.setVisibility(View.GONE);
				}
				TextView showprice = viewcache.getShowprice();
				TextView price = viewcache.getPrice();

				LinearLayout priceLayout = viewcache.getPricelayout();
				// The current price and the original price are decided one after the other. The
				// price row ends up hidden only when the current price is empty and the original
				// price is empty or "0"; either price on its own is enough to show the row.
				if (!TextUtils.isEmpty(goods.getShowprice())) {
					priceLayout.setVisibility(View.VISIBLE);
					showprice.setText("￥" + goods.getShowprice());
					desc.setSingleLine(true);
				} else {
					priceLayout.setVisibility(View.GONE);
				}
				// An original price of "0" is treated as absent. Any other non-empty value is
				// shown with the currency sign and a strike-through flag on its paint.
				if (!TextUtils.isEmpty(goods.getPrice())
						&& !"0".equals(goods.getPrice())) {
					priceLayout.setVisibility(View.VISIBLE);
					price.setVisibility(View.VISIBLE);
					price.setText("￥" + goods.getPrice());
					price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					price.setVisibility(View.GONE);
				}

				RelativeLayout item = viewcache.getItemView();
				// The listener is replaced on every bind so it captures the current position.
				// Before navigating it creates istyle if needed, copies the list's style code in
				// as the title when there is one, and hands the style to the toolbar. The goods
				// count is passed as a string.
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (istyle == null)
							istyle = new IStyle();
						if (goodsList != null) {
							String title = goodsList.getListstylecode();
							if (!TextUtils.isEmpty(title))
								istyle.setTitle(title);
						}
						// istyle is a field, so a title set here lasts for later clicks and other
						// rows. A goods list whose style code is empty leaves any earlier title as
						// it was.
						mtoolbar.setIstyle(istyle);
						ListItem.onclick(mcontext, mtoolbar, mlist, position,
								"" + mlist.size(), lo);
					}
				});
				// Badge code 1 gets the first badge text on a fixed-colour rounded background, and
				// code 2 gets the second badge text on othercolor. Any other value, including
				// null, hides the badge.
				String showicon = goods.getIcon();
				TextView icon = viewcache.getIcon();
				if ("1".equals(showicon)) {
					icon.setText("促");
					icon.setVisibility(View.VISIBLE);
					GradientDrawable gd = new GradientDrawable();// 创建drawable
					gd.setColor(Color.parseColor("#4dc64a"));
					gd.setCornerRadius(2);
					icon.setBackgroundDrawable(gd);
				} else if ("2".equals(showicon)) {
					icon.setText("会");
					icon.setVisibility(View.VISIBLE);
					GradientDrawable gd = new GradientDrawable();// 创建drawable
					// Without othercolor the second badge background keeps its corner radius but
					// has no colour set.
					if (!TextUtils.isEmpty(othercolor)) {
						gd.setColor(Color.parseColor(othercolor));
					}
					gd.setCornerRadius(2);
					icon.setBackgroundDrawable(gd);
				} else {
					icon.setVisibility(View.GONE);
				}
			}
		}

		// Same fields as 12001, but the small image is loaded through loadMaskImage with -1 as its
		// second argument.
		if (layout_item.contains("12002")) {
			Goods goods = mlist.get(position);
			if (goods != null) {
				AsyncImageView img = viewcache.getImg();
				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					img.loadMaskImage(imgs.get("small"), -1);
				}
				TextView name = viewcache.getName();
				name.setText(goods.getGoodsname());
				TextView desc = viewcache.getDesc();
				if (!TextUtils.isEmpty(goods.getGoodsdesc())) {
					desc.setVisibility(View.VISIBLE);
					desc.setText(goods.getGoodsdesc());
				} else {
					desc.setVisibility(View.GONE);
				}
				TextView showprice = viewcache.getShowprice();
				TextView price = viewcache.getPrice();
				LinearLayout priceLayout = viewcache.getPricelayout();
				if (!TextUtils.isEmpty(goods.getShowprice())) {
					priceLayout.setVisibility(View.VISIBLE);
					showprice.setText("￥" + goods.getShowprice());
					desc.setSingleLine(true);
				} else {
					priceLayout.setVisibility(View.GONE);
				}
				// Unlike 12001, this block does not change the visibility of the row or the
				// original-price view for the original price. It only sets the struck-through
				// text, or empties it when the price is missing or "0".
				if (!TextUtils.isEmpty(goods.getPrice())
						&& !"0".equals(goods.getPrice())) {
					price.setText("￥" + goods.getPrice());
					price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					price.setText("");
				}
				// The partition view is shown above row 0 and hidden on every other row, which
				// also resets reused rows.
				View partitionView = viewcache.getPartitionView();
				if (position == 0) {
					partitionView.setVisibility(View.VISIBLE);
				} else {
					partitionView.setVisibility(View.GONE);
				}
				RelativeLayout item = viewcache.getItemView();
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (istyle == null)
							istyle = new IStyle();
						if (goodsList != null) {
							String title = goodsList.getListstylecode();
							if (!TextUtils.isEmpty(title))
								istyle.setTitle(title);
						}
						mtoolbar.setIstyle(istyle);
						ListItem.onclick(mcontext, mtoolbar, mlist, position,
								"" + mlist.size(), lo);
					}
				});
				String showicon = goods.getIcon();
				TextView icon = viewcache.getIcon();
				if ("1".equals(showicon)) {
					icon.setText("促");
					icon.setVisibility(View.VISIBLE);
					GradientDrawable gd = new GradientDrawable();// 创建drawable
					gd.setColor(Color.parseColor("#4dc64a"));
					gd.setCornerRadius(2);
					icon.setBackgroundDrawable(gd);
				} else if ("2".equals(showicon)) {
					icon.setText("会");
					icon.setVisibility(View.VISIBLE);
					GradientDrawable gd = new GradientDrawable();// 创建drawable
					if (!TextUtils.isEmpty(othercolor)) {
						gd.setColor(Color.parseColor(othercolor));
					}
					gd.setCornerRadius(2);
					icon.setBackgroundDrawable(gd);
				} else {
					icon.setVisibility(View.GONE);
				}
			}
		}

		// Binds like 12001, except that the small image goes through loadMaskImage rather than
		// loading the longimg URL.
		if (layout_item.contains("12003")) {// 方图
			Goods goods = mlist.get(position);
			if (goods != null) {
				AsyncImageView img = viewcache.getImg();
				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					img.loadMaskImage(imgs.get("small"), -1);
				}
				TextView name = viewcache.getName();
				name.setText(goods.getGoodsname());
				TextView desc = viewcache.getDesc();
				if (!TextUtils.isEmpty(goods.getGoodsdesc())) {
					desc.setText(goods.getGoodsdesc());
					desc.setVisibility(View.VISIBLE);
				} else {
					desc.setVisibility(View.GONE);
				}
				TextView showprice = viewcache.getShowprice();
				TextView price = viewcache.getPrice();
				LinearLayout priceLayout = viewcache.getPricelayout();
				if (!TextUtils.isEmpty(goods.getShowprice())) {
					priceLayout.setVisibility(View.VISIBLE);
					showprice.setText("￥" + goods.getShowprice());
					desc.setSingleLine(true);
				} else {
					priceLayout.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(goods.getPrice())
						&& !"0".equals(goods.getPrice())) {
					priceLayout.setVisibility(View.VISIBLE);
					price.setVisibility(View.VISIBLE);
					price.setText("￥" + goods.getPrice());
					price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					price.setVisibility(View.GONE);
				}
				RelativeLayout item = viewcache.getItemView();
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (istyle == null)
							istyle = new IStyle();
						if (goodsList != null) {
							String title = goodsList.getListstylecode();
							if (!TextUtils.isEmpty(title))
								istyle.setTitle(title);
						}
						mtoolbar.setIstyle(istyle);
						ListItem.onclick(mcontext, mtoolbar, mlist, position,
								"" + mlist.size(), lo);
					}
				});
				String showicon = goods.getIcon();
				TextView icon = viewcache.getIcon();
				if ("1".equals(showicon)) {
					icon.setText("促");
					icon.setVisibility(View.VISIBLE);
					GradientDrawable gd = new GradientDrawable();// 创建drawable
					gd.setColor(Color.parseColor("#4dc64a"));
					gd.setCornerRadius(2);
					icon.setBackgroundDrawable(gd);
				} else if ("2".equals(showicon)) {
					icon.setText("会");
					icon.setVisibility(View.VISIBLE);
					GradientDrawable gd = new GradientDrawable();// 创建drawable
					if (!TextUtils.isEmpty(othercolor)) {
						gd.setColor(Color.parseColor(othercolor));
					}
					gd.setCornerRadius(2);
					icon.setBackgroundDrawable(gd);
				} else {
					icon.setVisibility(View.GONE);
				}
			}
		}

		// Gives the image the full-width size from init before loading the big URL. The cast
		// requires the image to sit inside a LinearLayout in this layout.
		if (layout_item.contains("12004")) {// 长图详情
			Goods goods = mlist.get(position);
			if (goods != null) {
				AsyncImageView img = viewcache.getImg();
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img
						.getLayoutParams();
				// Assigning to lp changes the image's existing params object; setLayoutParams is
				// still needed so the view requests a new layout.
				lp.height = imgHeight;
				lp.width = imgWidth;
				img.setLayoutParams(lp);

				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					img.loadUrl(imgs.get("big"));
				}
				TextView name = viewcache.getName();
				name.setText(goods.getGoodsname());

				TextView desc = viewcache.getDesc();
				if (!TextUtils.isEmpty(goods.getGoodsdesc())) {
					desc.setText(goods.getGoodsdesc());
					desc.setVisibility(View.VISIBLE);
				} else {
					desc.setVisibility(View.GONE);
				}
				TextView showprice = viewcache.getShowprice();
				TextView price = viewcache.getPrice();
				LinearLayout priceLayout = viewcache.getPricelayout();
				if (!TextUtils.isEmpty(goods.getShowprice())) {
					priceLayout.setVisibility(View.VISIBLE);
					showprice.setText("￥" + goods.getShowprice());
					desc.setSingleLine(true);
				} else {
					priceLayout.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(goods.getPrice())
						&& !"0".equals(goods.getPrice())) {
					priceLayout.setVisibility(View.VISIBLE);
					price.setVisibility(View.VISIBLE);
					price.setText("￥" + goods.getPrice());
					price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					price.setVisibility(View.GONE);
				}
				// The partition view is made visible for row 0; this block does not change it on
				// other rows.
				if (position == 0) {
					View partitionView = viewcache.getPartitionView();
					partitionView.setVisibility(View.VISIBLE);
				}
				RelativeLayout item = viewcache.getItemView();
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (istyle == null)
							istyle = new IStyle();
						if (goodsList != null) {
							String title = goodsList.getListstylecode();
							if (!TextUtils.isEmpty(title))
								istyle.setTitle(title);
						}
						mtoolbar.setIstyle(istyle);
						ListItem.onclick(mcontext, mtoolbar, mlist, position,
								"" + mlist.size(), lo);
					}
				});
				String showicon = goods.getIcon();
				TextView icon = viewcache.getIcon();
				if ("1".equals(showicon)) {
					icon.setText("促");
					icon.setVisibility(View.VISIBLE);
					GradientDrawable gd = new GradientDrawable();// 创建drawable
					gd.setColor(Color.parseColor("#4dc64a"));
					gd.setCornerRadius(2);
					icon.setBackgroundDrawable(gd);
				} else if ("2".equals(showicon)) {
					icon.setText("会");
					icon.setVisibility(View.VISIBLE);
					GradientDrawable gd = new GradientDrawable();// 创建drawable
					if (!TextUtils.isEmpty(othercolor)) {
						gd.setColor(Color.parseColor(othercolor));
					}
					gd.setCornerRadius(2);
					icon.setBackgroundDrawable(gd);
				} else {
					icon.setVisibility(View.GONE);
				}
			}
		}

		// Two-column row. Both image views get the size from init, then goods 2 * position fills
		// the left cell and 2 * position + 1 the right cell. Example: row 3 of a seven-item list
		// shows goods 6 on the left, and because 7 is not below 7 the right cell is hidden.
		if (layout_item.contains("12005")) {// 长图双列
			AsyncImageView img = viewcache.getImg();
			AsyncImageView img1 = viewcache.getImg1();
			// 高度和宽度都是都是固定的但是还需要对比例进行控制
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img
					.getLayoutParams();
			lp.height = imgHeight;
			lp.width = imgWidth;
			img.setLayoutParams(lp);

			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) img1
					.getLayoutParams();
			lp1.height = imgHeight;
			lp1.width = imgWidth;
			img1.setLayoutParams(lp1);

			// Left-cell bounds check. getCount's rounding up makes it hold for every row the list
			// asks for.
			if (2 * position < mlist.size()) {
				Goods goods = mlist.get(2 * position);
				if (goods != null) {
					Map<String, String> imgs = goods.getImgs();
					if (imgs != null && imgs.size() > 0) {
						String url1 = imgs.get("longimg");
						img.loadUrl(url1);
					}

					TextView name = viewcache.getName();
					name.setText(goods.getGoodsname());

					TextView desc = viewcache.getDesc();
					if (!TextUtils.isEmpty(goods.getGoodsdesc())) {
						desc.setText(goods.getGoodsdesc());
						desc.setVisibility(View.VISIBLE);
					} else {
						desc.setVisibility(View.GONE);
					}

					TextView showprice = viewcache.getShowprice();
					TextView price = viewcache.getPrice();

					LinearLayout ll_price = viewcache.getPricelayout();

					// In this layout the price row depends on the current price alone; the
					// original price only toggles its own view.
					if (!TextUtils.isEmpty(goods.getShowprice())) {
						ll_price.setVisibility(View.VISIBLE);
						showprice.setText("￥" + goods.getShowprice());
						showprice.setVisibility(View.VISIBLE);
					} else {
						ll_price.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(goods.getPrice())
							&& !"0".equals(goods.getPrice())) {
						price.setText("￥" + goods.getPrice());
						price.setVisibility(View.VISIBLE);
						price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					} else {
						price.setVisibility(View.GONE);
					}
					RelativeLayout item = viewcache.getItem();
					item.setVisibility(View.VISIBLE);
					item.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							// Passes the absolute goods index, 2 * position, rather than the row
							// position, so the goods that was tapped is the one opened.
							ListItem.onclick(mcontext, mtoolbar, mlist,
									2 * position, "" + mlist.size(), lo);
						}
					});
					String showicon = goods.getIcon();
					TextView icon = viewcache.getIcon();
					if ("1".equals(showicon)) {
						icon.setText("促");
						icon.setVisibility(View.VISIBLE);
						GradientDrawable gd = new GradientDrawable();// 创建drawable
						gd.setColor(Color.parseColor("#4dc64a"));
						gd.setCornerRadius(2);
						icon.setBackgroundDrawable(gd);
					} else if ("2".equals(showicon)) {
						icon.setText("会");
						icon.setVisibility(View.VISIBLE);
						GradientDrawable gd = new GradientDrawable();// 创建drawable
						if (!TextUtils.isEmpty(othercolor)) {
							gd.setColor(Color.parseColor(othercolor));
						}
						gd.setCornerRadius(2);
						icon.setBackgroundDrawable(gd);
					} else {
						icon.setVisibility(View.GONE);
					}

				}
			}

			// Right cell, bound only when the list reaches index 2 * position + 1.
			if (2 * position + 1 < mlist.size()) {
				Goods goods1 = mlist.get(2 * position + 1);
				if (goods1 != null) {
					Map<String, String> imgs = goods1.getImgs();
					if (imgs != null && imgs.size() > 0) {
						String url1 = imgs.get("longimg");
						img1.loadUrl(url1);
					}
					TextView name1 = viewcache.getName1();
					name1.setText(goods1.getGoodsname());

					TextView desc1 = viewcache.getDesc1();
					if (!TextUtils.isEmpty(goods1.getGoodsdesc())) {
						desc1.setText(goods1.getGoodsdesc());
						desc1.setVisibility(View.VISIBLE);
					} else {
						desc1.setVisibility(View.GONE);
					}

					TextView showprice1 = viewcache.getShowprice1();

					TextView price1 = viewcache.getPrice1();

					LinearLayout ll_price1 = viewcache.getPricelayout1();

					if (!TextUtils.isEmpty(goods1.getShowprice())) {
						ll_price1.setVisibility(View.VISIBLE);
						showprice1.setText("￥" + goods1.getShowprice());
						showprice1.setVisibility(View.VISIBLE);
					} else {
						ll_price1.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(goods1.getPrice())
							&& !"0".equals(goods1.getPrice())) {
						price1.setText("￥" + goods1.getPrice());
						price1.setVisibility(View.VISIBLE);
						price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					} else {
						price1.setVisibility(View.GONE);
					}

					RelativeLayout item1 = viewcache.getItem1();
					// Made VISIBLE on every bind, which undoes the INVISIBLE state that the
					// short-row path below may have left on a reused row.
					item1.setVisibility(View.VISIBLE);
					item1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									2 * position + 1, "" + mlist.size(), lo);
						}
					});
					String showicon = goods1.getIcon();
					TextView icon1 = viewcache.getIcon1();
					if ("1".equals(showicon)) {
						icon1.setText("促");
						icon1.setVisibility(View.VISIBLE);
						GradientDrawable gd = new GradientDrawable();// 创建drawable
						gd.setColor(Color.parseColor("#4dc64a"));
						gd.setCornerRadius(2);
						icon1.setBackgroundDrawable(gd);
					} else if ("2".equals(showicon)) {
						icon1.setText("会");
						icon1.setVisibility(View.VISIBLE);
						GradientDrawable gd = new GradientDrawable();// 创建drawable
						if (!TextUtils.isEmpty(othercolor)) {
							gd.setColor(Color.parseColor(othercolor));
						}
						gd.setCornerRadius(2);
						icon1.setBackgroundDrawable(gd);
					} else {
						icon1.setVisibility(View.GONE);
					}
				}

			} else {
				// No goods for the right cell: it is painted white and set INVISIBLE, which keeps
				// its space in the row layout instead of removing it.
				RelativeLayout item1 = viewcache.getItem1();
				item1.setBackgroundColor(Color.WHITE);
				item1.setVisibility(View.INVISIBLE);
			}
			// Shown only on row 0 and hidden on the others.
			View partview = viewcache.getPartitionView();
			if (position == 0) {
				partview.setVisibility(View.VISIBLE);
			} else {
				partview.setVisibility(View.GONE);
			}
		}
		// One goods per row with the 8/15-width image from init. The name is forced to white, and
		// the content area takes a colour from itemcolors by row.
		if (layout_item.contains("12006")) {// 单一大图长图
			Goods goods = mlist.get(position);
			if (goods != null) {
				AsyncImageView img = viewcache.getImg();
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img
						.getLayoutParams();
				lp.height = imgHeight;
				lp.width = imgWidth;
				img.setLayoutParams(lp);
				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					img.loadUrl(imgs.get("longimg"));
				}
				TextView name = viewcache.getName();
				name.setText(goods.getGoodsname());
				name.setTextColor(Color.WHITE);
				View partitionView = viewcache.getPartitionView();
				if (position == 0) {
					partitionView.setVisibility(View.VISIBLE);
				} else {
					partitionView.setVisibility(View.GONE);
				}

				LinearLayout ll_content = viewcache.getContentlayout();
				if (itemcolors != null && itemcolors.size() > 0) {
					// Colours cycle by row. With three colours, row 4 uses itemcolors.get(4 % 3),
					// the second entry.
					String color = itemcolors.get(position % itemcolors.size());
					if (!TextUtils.isEmpty(color)) {
						ll_content.setBackgroundColor(Color.parseColor(color));
					}
				}
				RelativeLayout item = viewcache.getItemView();
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (istyle == null)
							istyle = new IStyle();
						if (goodsList != null) {
							String title = goodsList.getListstylecode();
							if (!TextUtils.isEmpty(title))
								istyle.setTitle(title);
						}
						mtoolbar.setIstyle(istyle);
						ListItem.onclick(mcontext, mtoolbar, mlist, position,
								"" + mlist.size(), lo);
					}
				});
			}
		}

		// Two-column variant of 12006 without prices or badges. Each cell takes its colour from
		// itemcolors by absolute goods index.
		if (layout_item.contains("12007")) {// 描述长图双列
			AsyncImageView img = viewcache.getImg();
			AsyncImageView img1 = viewcache.getImg1();
			// 高度和宽度都是都是固定的但是还需要对比例进行控制
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img
					.getLayoutParams();
			lp.height = imgHeight;
			lp.width = imgWidth;
			img.setLayoutParams(lp);

			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) img1
					.getLayoutParams();
			lp1.height = imgHeight;
			lp1.width = imgWidth;
			img1.setLayoutParams(lp1);

			if (2 * position < mlist.size()) {
				Goods goods = mlist.get(2 * position);
				if (goods != null) {
					Map<String, String> imgs = goods.getImgs();
					if (imgs != null && imgs.size() > 0) {
						String url1 = imgs.get("longimg");
						img.loadUrl(url1);
					}
					TextView name = viewcache.getName();
					name.setText(goods.getGoodsname());
					LinearLayout ll_content = viewcache.getContentlayout();
					if (itemcolors != null && itemcolors.size() > 0) {
						// Multiplication binds before %, so this is (2 * position) % size. With
						// three colours, row 2 colours its cells with entries 4 % 3 = 1 and 5 % 3
						// = 2.
						String color = itemcolors.get(2 * position
								% itemcolors.size());
						if (!TextUtils.isEmpty(color)) {
							ll_content.setBackgroundColor(Color
									.parseColor(color));
						}
					}
					RelativeLayout item = viewcache.getItem();
					item.setVisibility(View.VISIBLE);
					item.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									2 * position, "" + mlist.size(), lo);
						}
					});

				}
			}

			if (2 * position + 1 < mlist.size()) {
				Goods goods1 = mlist.get(2 * position + 1);
				if (goods1 != null) {
					Map<String, String> imgs = goods1.getImgs();
					if (imgs != null && imgs.size() > 0) {
						String url1 = imgs.get("longimg");
						img1.loadUrl(url1);
					}
					TextView name1 = viewcache.getName1();
					name1.setText(goods1.getGoodsname());
					LinearLayout ll_content1 = viewcache.getContentlayout1();
					if (itemcolors != null && itemcolors.size() > 0) {
						String color1 = itemcolors.get((2 * position + 1)
								% itemcolors.size());
						if (!TextUtils.isEmpty(color1)) {
							ll_content1.setBackgroundColor(Color
									.parseColor(color1));
						}
					}
					RelativeLayout item1 = viewcache.getItem1();
					item1.setVisibility(View.VISIBLE);
					item1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									2 * position + 1, "" + mlist.size(), lo);
						}
					});
				}

			} else {
				// A missing right cell is hidden with INVISIBLE in the same way as in 12005.
				RelativeLayout item1 = viewcache.getItem1();
				item1.setBackgroundColor(Color.WHITE);
				item1.setVisibility(View.INVISIBLE);
			}

			View partview = viewcache.getPartitionView();
			if (position == 0) {
				partview.setVisibility(View.VISIBLE);
			} else {
				partview.setVisibility(View.GONE);
			}
		}
		// Sets only the width of the row container, from itemWidth, and keeps the height from the
		// layout. The cast requires that container to sit in a LinearLayout.
		if (layout_item.contains("12008")) {
			Goods goods = mlist.get(position);
			if (goods != null) {
				RelativeLayout itemLayout = viewcache.getItemView();
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemLayout
						.getLayoutParams();
				lp.width = itemWidth;
				itemLayout.setLayoutParams(lp);
				AsyncImageView img = viewcache.getImg();
				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					img.loadUrl(imgs.get("small"));
				}
				TextView name = viewcache.getName();
				String goodsname = goods.getGoodsname();
				if (!TextUtils.isEmpty(goodsname)) {
					name.setText(goodsname);
				}
				TextView desc = viewcache.getDesc();
				String gdesc = goods.getGoodsdesc();
				if (!TextUtils.isEmpty(gdesc)) {
					desc.setVisibility(View.VISIBLE);
					desc.setText(gdesc);
				} else {
					desc.setVisibility(View.GONE);
				}
				RelativeLayout item = viewcache.getItemView();
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (istyle == null)
							istyle = new IStyle();
						if (goodsList != null) {
							String title = goodsList.getListstylecode();
							if (!TextUtils.isEmpty(title))
								istyle.setTitle(title);
						}
						mtoolbar.setIstyle(istyle);
						ListItem.onclick(mcontext, mtoolbar, mlist, position,
								"" + mlist.size(), lo);
					}
				});
			}
		}
		// Loads the small image and sets the name and description only when each is non-empty;
		// neither view is hidden in this block.
		if (layout_item.contains("12009")) {// 发型师列表
			Goods goods = mlist.get(position);
			if (goods != null) {
				AsyncImageView img = viewcache.getImg();
				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					img.loadUrl(imgs.get("small"));
				}
				TextView name = viewcache.getName();
				String goodsname = goods.getGoodsname();
				if (!TextUtils.isEmpty(goodsname)) {
					name.setText(goodsname);
				}
				TextView desc = viewcache.getDesc();
				String gdesc = goods.getGoodsdesc();
				if (!TextUtils.isEmpty(gdesc)) {
					desc.setText(gdesc);
				}
				RelativeLayout item = viewcache.getItemView();
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (istyle == null)
							istyle = new IStyle();
						if (goodsList != null) {
							String title = goodsList.getListstylecode();
							if (!TextUtils.isEmpty(title))
								istyle.setTitle(title);
						}
						mtoolbar.setIstyle(istyle);
						ListItem.onclick(mcontext, mtoolbar, mlist, position,
								"" + mlist.size(), lo);
					}
				});
			}
		}
		// Only the image height is set, from imgHeight, so the width stays whatever the
		// picture-left or picture-right layout declares. Prices and badge follow the same rules as
		// 12001.
		if (layout_item.contains("12010")) {// 成片长图
			Goods goods = mlist.get(position);
			if (goods != null) {
				AsyncImageView img = viewcache.getImg();
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img
						.getLayoutParams();
				// imgHeight was set by getView when this row was inflated, so all 12010 rows share
				// the 353 px height from the 1080 px example.
				lp.height = imgHeight;
				img.setLayoutParams(lp);
				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					img.loadUrl(imgs.get("longimg"));
				}
				TextView name = viewcache.getName();
				name.setText(goods.getGoodsname());
				LinearLayout ll_content = viewcache.getContentlayout();
				if (itemcolors != null && itemcolors.size() > 0) {
					String color = itemcolors.get(position % itemcolors.size());
					if (!TextUtils.isEmpty(color)) {
						ll_content.setBackgroundColor(Color.parseColor(color));
					}
				}
				TextView showprice = viewcache.getShowprice();
				TextView price = viewcache.getPrice();
				LinearLayout priceLayout = viewcache.getPricelayout();
				if (!TextUtils.isEmpty(goods.getShowprice())) {
					priceLayout.setVisibility(View.VISIBLE);
					showprice.setText("￥" + goods.getShowprice());
				} else {
					priceLayout.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(goods.getPrice())
						&& !"0".equals(goods.getPrice())) {
					priceLayout.setVisibility(View.VISIBLE);
					price.setVisibility(View.VISIBLE);
					price.setText("￥" + goods.getPrice());
					price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					price.setVisibility(View.GONE);
				}
				View partitionView = viewcache.getPartitionView();
				if (position == 0) {
					partitionView.setVisibility(View.VISIBLE);
				} else {
					partitionView.setVisibility(View.GONE);
				}
				RelativeLayout item = viewcache.getItemView();
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (istyle == null)
							istyle = new IStyle();
						if (goodsList != null) {
							String title = goodsList.getListstylecode();
							if (!TextUtils.isEmpty(title))
								istyle.setTitle(title);
						}
						mtoolbar.setIstyle(istyle);
						ListItem.onclick(mcontext, mtoolbar, mlist, position,
								"" + mlist.size(), lo);
					}
				});
				
				String showicon = goods.getIcon();
				TextView icon = viewcache.getIcon();
				if ("1".equals(showicon)) {
					icon.setText("促");
					icon.setVisibility(View.VISIBLE);
					GradientDrawable gd = new GradientDrawable();// 创建drawable
					gd.setColor(Color.parseColor("#4dc64a"));
					gd.setCornerRadius(2);
					icon.setBackgroundDrawable(gd);
				} else if ("2".equals(showicon)) {
					icon.setText("会");
					icon.setVisibility(View.VISIBLE);
					GradientDrawable gd = new GradientDrawable();// 创建drawable
					if (!TextUtils.isEmpty(othercolor)) {
						gd.setColor(Color.parseColor(othercolor));
					}
					gd.setCornerRadius(2);
					icon.setBackgroundDrawable(gd);
				} else {
					icon.setVisibility(View.GONE);
				}
			}
		}
		// Height per goods. The aspect ratio is inverted and multiplied by the fixed column width,
		// so a ratio of 0.75 with imgWidth 510 gives 1 / 0.75 = 1.333 and (int)(510 * 1.333) = 680
		// px. The result is stored in the shared imgHeight field.
		if (layout_item.contains("12011")) {// 商品瀑布流
			Goods goods = mlist.get(position);
			if (goods != null) {
				AsyncImageView img = viewcache.getImg();
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img
						.getLayoutParams();
				float aspectratio = goods.getAspectratio();
				aspectratio = 1/aspectratio;
				imgHeight = (int) (imgWidth * aspectratio);
				// The height is applied only for a positive ratio; otherwise the layout's own
				// height stays. A zero ratio would make the inverse above infinite.
				if (goods.getAspectratio() > 0) {
					lp.height = imgHeight;
				}
				img.setLayoutParams(lp);
				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					img.loadUrl(imgs.get("small"));
				}
				TextView name = viewcache.getName();
				String goodsname = goods.getGoodsname();
				if (!TextUtils.isEmpty(goodsname)) {
					name.setText(goodsname);
				} else {
					name.setVisibility(View.GONE);
				}
				TextView desc = viewcache.getDesc();// 副标题
				String gdesc = goods.getGoodsdesc();
				if (!TextUtils.isEmpty(gdesc)) {
					desc.setText(gdesc);
				} else {
					desc.setVisibility(View.GONE);
				}
				// The original price is handled twice. The first test sets the text whenever it is
				// non-empty; the second test makes it visible again, or hides it when it is empty
				// or "0". The net effect is that "0" is hidden, as in the other layouts.
				TextView price = viewcache.getPrice();// 原价
				String showprice_original = goods.getPrice();
				if (!TextUtils.isEmpty(showprice_original)) {
					price.setText("￥" + showprice_original);
					price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					price.setVisibility(View.GONE);
				}
				TextView showprice = viewcache.getShowprice();// 现价
				LinearLayout priceLayout = viewcache.getPricelayout();
				String showprice_yes = goods.getShowprice();
				if (!TextUtils.isEmpty(showprice_yes)) {
					priceLayout.setVisibility(View.VISIBLE);
					showprice.setText("￥" + showprice_yes);
					desc.setSingleLine(true);
				} else {
					priceLayout.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(goods.getPrice())
						&& !"0".equals(goods.getPrice())) {
					priceLayout.setVisibility(View.VISIBLE);
					price.setVisibility(View.VISIBLE);
					price.setText("￥" + goods.getPrice());
					price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					price.setVisibility(View.GONE);
				}
				// The whole goods layout is the click target. This handler does not touch istyle
				// and passes the size field from addItem as the count, not mlist.size().
				LinearLayout item = viewcache.getGoodslayout();
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ListItem.onclick(mcontext, mtoolbar, mlist, position,
								size, lo);
					}
				});
			}
		}
		// The current-price text is used here without a currency sign, and the view is hidden when
		// the text is empty.
		if (layout_item.contains("12012")) {// 整齐列表
			Goods goods = mlist.get(position);
			if (goods != null) {
				AsyncImageView img = viewcache.getImg();
				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					img.loadUrl(imgs.get("small"));
				}
				TextView name = viewcache.getName();// 标题
				String goodsname = goods.getGoodsname();
				if (!TextUtils.isEmpty(goodsname)) {
					name.setText(goodsname);
				}
				TextView showprice = viewcache.getShowprice();// 标签
				String showprice_yes = goods.getShowprice();
				if (!TextUtils.isEmpty(showprice_yes)) {
					showprice.setText(showprice_yes);
					showprice.setVisibility(View.VISIBLE);
				} else {
					showprice.setVisibility(View.GONE);
				}
				RelativeLayout item = viewcache.getItemView();
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (istyle == null)
							istyle = new IStyle();
						if (goodsList != null) {
							String title = goodsList.getListstylecode();
							if (!TextUtils.isEmpty(title))
								istyle.setTitle(title);
						}
						mtoolbar.setIstyle(istyle);
						ListItem.onclick(mcontext, mtoolbar, mlist, position,
								"" + mlist.size(), lo);
					}
				});
			}
		}
		// Two columns that read the longimg URL. The currency sign sits in its own rmb view so
		// that both it and the amount can take othercolor. A missing right cell is hidden through
		// its goods layout.
		if (layout_item.contains("12013")) {// 整齐双列
			AsyncImageView img = viewcache.getImg();
			AsyncImageView img1 = viewcache.getImg1();
			// 高度和宽度都是都是固定的但是还需要对比例进行控制
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img
					.getLayoutParams();
			lp.height = imgHeight;
			lp.width = imgWidth;
			img.setLayoutParams(lp);

			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) img1
					.getLayoutParams();
			lp1.height = imgHeight;
			lp1.width = imgWidth;
			img1.setLayoutParams(lp1);

			if (2 * position < mlist.size()) {
				Goods goods = mlist.get(2 * position);
				if (goods != null) {
					Map<String, String> imgs = goods.getImgs();
					if (imgs != null && imgs.size() > 0) {
						String url1 = imgs.get("longimg");
						img.loadUrl(url1);
					}

					TextView name = viewcache.getName();
					name.setText(goods.getGoodsname());
					TextView showprice = viewcache.getShowprice();
					TextView rmb = viewcache.getRmb();
					if (!TextUtils.isEmpty(goods.getShowprice())) {
						rmb.setVisibility(View.VISIBLE);
						showprice.setVisibility(View.VISIBLE);
						rmb.setText("￥");
						showprice.setText(goods.getShowprice());
						// Both views take othercolor only when it is non-empty; otherwise they
						// keep the layout colour.
						if (!TextUtils.isEmpty(othercolor)) {
							showprice.setTextColor(Color.parseColor(othercolor));
							rmb.setTextColor(Color.parseColor(othercolor));
						}
					} else {
						showprice.setVisibility(View.GONE);
						rmb.setVisibility(View.GONE);
					}
					LinearLayout item = viewcache.getGoodslayout();
					item.setVisibility(View.VISIBLE);
					item.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									2 * position, "" + mlist.size(), lo);
						}
					});
				}
			}

			if (2 * position + 1 < mlist.size()) {
				Goods goods1 = mlist.get(2 * position + 1);
				if (goods1 != null) {
					Map<String, String> imgs = goods1.getImgs();
					if (imgs != null && imgs.size() > 0) {
						String url1 = imgs.get("longimg");
						img1.loadUrl(url1);
					}
					TextView name1 = viewcache.getName1();
					name1.setText(goods1.getGoodsname());

					TextView showprice1 = viewcache.getShowprice1();
					TextView rmb1 = viewcache.getRmb1();

					if (!TextUtils.isEmpty(goods1.getShowprice())) {
						rmb1.setVisibility(View.VISIBLE);
						showprice1.setVisibility(View.VISIBLE);
						rmb1.setText("￥");
						showprice1.setText(goods1.getShowprice());
						if (!TextUtils.isEmpty(othercolor)) {
							showprice1
									.setTextColor(Color.parseColor(othercolor));
							rmb1.setTextColor(Color.parseColor(othercolor));

						}
					} else {
						showprice1.setVisibility(View.GONE);
						rmb1.setVisibility(View.GONE);
					}

					LinearLayout item1 = viewcache.getGoodslayout1();
					item1.setVisibility(View.VISIBLE);
					item1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									2 * position + 1, "" + mlist.size(), lo);
						}
					});
				}

			} else {
				// The right cell is hidden with INVISIBLE when the list ends on an odd count, for
				// example row 3 of a seven-item list.
				viewcache.getGoodslayout1().setVisibility(View.INVISIBLE);
			}
		}
		// Three columns that share one LayoutParams object: img, img1 and img2 all receive the
		// same instance, so any later change to it resizes all three. Goods come from 3 * position
		// through 3 * position + 2; row 2 shows goods 6, 7 and 8.
		if (layout_item.contains("12014")) {// 整齐3列
			AsyncImageView img = viewcache.getImg();
			AsyncImageView img1 = viewcache.getImg1();
			AsyncImageView img2 = viewcache.getImg2();
			// 高度和宽度都是都是固定的但是还需要对比例进行控制
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img
					.getLayoutParams();
			lp.height = imgHeight;
			lp.width = imgWidth;
			img.setLayoutParams(lp);
			img1.setLayoutParams(lp);
			img2.setLayoutParams(lp);
			LinearLayout item = viewcache.getGoodslayout();
			LinearLayout item1 = viewcache.getGoodslayout1();
			LinearLayout item2 = viewcache.getGoodslayout2();
			// Each cell is made VISIBLE only when its goods index exists. The separators after the
			// first and second cells are shown with their goods.
			if (3 * position < mlist.size()) {
				item.setVisibility(View.VISIBLE);
				Goods goods = mlist.get(3 * position);
				if (goods != null) {
					Map<String, String> imgs = goods.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img.loadUrl(imgs.get("small"));
					}
					TextView name = viewcache.getName();
					name.setText(goods.getGoodsname());
					TextView showprice1 = viewcache.getShowprice();
					if (!TextUtils.isEmpty(goods.getShowprice())) {
						showprice1.setText("￥" + goods.getShowprice());
						if (!TextUtils.isEmpty(othercolor)) {
							showprice1.setTextColor(Color.parseColor(othercolor));
						}
						showprice1.setVisibility(View.VISIBLE);
					} else {
						showprice1.setVisibility(View.GONE);
					}
					View line = viewcache.getLine();
					line.setVisibility(View.VISIBLE);
					item.setVisibility(View.VISIBLE);
					item.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									3 * position, "" + mlist.size(), lo);
						}
					});
				}
			}

			if (3 * position + 1 < mlist.size()) {
				Config.Log("shibin", " position::" + position);
				item1.setVisibility(View.VISIBLE);
				Goods goods1 = mlist.get(3 * position + 1);
				if (goods1 != null) {
					Map<String, String> imgs = goods1.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img1.loadUrl(imgs.get("small"));
					}
					TextView name1 = viewcache.getName1();
					name1.setText(goods1.getGoodsname());

					TextView showprice1 = viewcache.getShowprice1();

					if (!TextUtils.isEmpty(goods1.getShowprice())) {
						showprice1.setText("￥" + goods1.getShowprice());
						if (!TextUtils.isEmpty(othercolor)) {
							showprice1.setTextColor(Color.parseColor(othercolor));
						}
						showprice1.setVisibility(View.VISIBLE);
					} else {
						showprice1.setVisibility(View.GONE);
					}

					View line1 = viewcache.getLine1();
					line1.setVisibility(View.VISIBLE);
					item1.setVisibility(View.VISIBLE);
					item1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									3 * position + 1, "" + mlist.size(), lo);
						}
					});
				}

			}
			if (3 * position + 2 < mlist.size()) {
				item2.setVisibility(View.VISIBLE);
				Goods goods2 = mlist.get(3 * position + 2);
				if (goods2 != null) {
					Map<String, String> imgs = goods2.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img2.loadUrl(imgs.get("small"));
					}
					TextView name2 = viewcache.getName2();
					name2.setText(goods2.getGoodsname());

					TextView showprice2 = viewcache.getShowprice2();

					if (!TextUtils.isEmpty(goods2.getShowprice())) {
						showprice2.setText("￥" + goods2.getShowprice());
						if (!TextUtils.isEmpty(othercolor)) {
							showprice2.setTextColor(Color.parseColor(othercolor));
						}
						showprice2.setVisibility(View.VISIBLE);
					} else {
						showprice2.setVisibility(View.GONE);
					}

					item2.setVisibility(View.VISIBLE);
					item2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									3 * position + 2, "" + mlist.size(), lo);
						}
					});
				}

			}
		}
		// Four square cells, from 4 * position to 4 * position + 3, loaded through loadMaskImage.
		// Only the name is bound, with no price or badge.
		if (layout_item.contains("12015")) {// 整齐4列
			AsyncImageView img = viewcache.getImg();
			AsyncImageView img1 = viewcache.getImg1();
			AsyncImageView img2 = viewcache.getImg2();
			AsyncImageView img3 = viewcache.getImg3();
			// 高度和宽度都是都是固定的但是还需要对比例进行控制
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img
					.getLayoutParams();
			lp.height = imgHeight;
			lp.width = imgWidth;
			img.setLayoutParams(lp);
			img1.setLayoutParams(lp);
			img2.setLayoutParams(lp);
			img3.setLayoutParams(lp);

			if (4 * position < mlist.size()) {
				Goods goods = mlist.get(4 * position);
				if (goods != null) {
					Map<String, String> imgs = goods.getImgs();
					if (imgs != null && imgs.size() > 0) {
						// The -1 second argument is passed to loadMaskImage just as in 12002 and
						// 12003.
						img.loadMaskImage(imgs.get("small"), -1);
					}
					TextView name = viewcache.getName();
					name.setText(goods.getGoodsname());
					LinearLayout item = viewcache.getGoodslayout();
					item.setVisibility(View.VISIBLE);
					item.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									4 * position, "" + mlist.size(), lo);
						}
					});
				}
			}
			if (4 * position + 1 < mlist.size()) {
				Goods goods1 = mlist.get(4 * position + 1);
				if (goods1 != null) {
					Map<String, String> imgs = goods1.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img1.loadMaskImage(imgs.get("small"), -1);
					}
					TextView name1 = viewcache.getName1();
					name1.setText(goods1.getGoodsname());
					LinearLayout item1 = viewcache.getGoodslayout1();
					item1.setVisibility(View.VISIBLE);
					item1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									4 * position + 1, "" + mlist.size(), lo);
						}
					});
				}

			}
			if (4 * position + 2 < mlist.size()) {
				Goods goods2 = mlist.get(4 * position + 2);
				if (goods2 != null) {
					Map<String, String> imgs = goods2.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img2.loadMaskImage(imgs.get("small"), -1);
					}
					TextView name2 = viewcache.getName2();
					name2.setText(goods2.getGoodsname());
					LinearLayout item2 = viewcache.getGoodslayout2();
					item2.setVisibility(View.VISIBLE);
					item2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									4 * position + 2, "" + mlist.size(), lo);
						}
					});
				}
			}
			if (4 * position + 3 < mlist.size()) {
				Goods goods3 = mlist.get(4 * position + 3);
				if (goods3 != null) {
					Map<String, String> imgs = goods3.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img3.loadMaskImage(imgs.get("small"), -1);
					}
					TextView name3 = viewcache.getName3();
					name3.setText(goods3.getGoodsname());
					LinearLayout item3 = viewcache.getGoodslayout3();
					item3.setVisibility(View.VISIBLE);
					item3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									4 * position + 3, "" + mlist.size(), lo);
						}
					});
				}
			}
		}
		// Binds like 12014, including separators and othercolor prices. The square size comes from
		// init, with the extra 2 px removed before dividing.
		if (layout_item.contains("12016")) {// 整齐3列（小图）
			AsyncImageView img = viewcache.getImg();
			AsyncImageView img1 = viewcache.getImg1();
			AsyncImageView img2 = viewcache.getImg2();
			// 高度和宽度都是都是固定的但是还需要对比例进行控制
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img
					.getLayoutParams();
			lp.height = imgHeight;
			lp.width = imgWidth;
			img.setLayoutParams(lp);
			img1.setLayoutParams(lp);
			img2.setLayoutParams(lp);
			LinearLayout item = viewcache.getGoodslayout();
			LinearLayout item1 = viewcache.getGoodslayout1();
			LinearLayout item2 = viewcache.getGoodslayout2();
			if (3 * position < mlist.size()) {
				item.setVisibility(View.VISIBLE);
				Goods goods = mlist.get(3 * position);
				if (goods != null) {
					Map<String, String> imgs = goods.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img.loadUrl(imgs.get("small"));
					}
					TextView name = viewcache.getName();
					name.setText(goods.getGoodsname());
					TextView showprice1 = viewcache.getShowprice();
					if (!TextUtils.isEmpty(goods.getShowprice())) {
						showprice1.setText("￥" + goods.getShowprice());
						if (!TextUtils.isEmpty(othercolor)) {
							showprice1.setTextColor(Color.parseColor(othercolor));
						}
						showprice1.setVisibility(View.VISIBLE);
					} else {
						showprice1.setVisibility(View.GONE);
					}
					View line = viewcache.getLine();
					line.setVisibility(View.VISIBLE);
					item.setVisibility(View.VISIBLE);
					item.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									3 * position, "" + mlist.size(), lo);
						}
					});
				}
			}

			if (3 * position + 1 < mlist.size()) {
				item1.setVisibility(View.VISIBLE);
				Goods goods1 = mlist.get(3 * position + 1);
				if (goods1 != null) {
					Map<String, String> imgs = goods1.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img1.loadUrl(imgs.get("small"));
					}
					TextView name1 = viewcache.getName1();
					name1.setText(goods1.getGoodsname());

					TextView showprice1 = viewcache.getShowprice1();

					if (!TextUtils.isEmpty(goods1.getShowprice())) {
						showprice1.setText("￥" + goods1.getShowprice());
						if (!TextUtils.isEmpty(othercolor)) {
							showprice1.setTextColor(Color.parseColor(othercolor));
						}
						showprice1.setVisibility(View.VISIBLE);
					} else {
						showprice1.setVisibility(View.GONE);
					}

					View line1 = viewcache.getLine1();
					line1.setVisibility(View.VISIBLE);
					item1.setVisibility(View.VISIBLE);
					item1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									3 * position + 1, "" + mlist.size(), lo);
						}
					});
				}

			}
			if (3 * position + 2 < mlist.size()) {
				item2.setVisibility(View.VISIBLE);
				Goods goods2 = mlist.get(3 * position + 2);
				if (goods2 != null) {
					Map<String, String> imgs = goods2.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img2.loadUrl(imgs.get("small"));
					}
					TextView name2 = viewcache.getName2();
					name2.setText(goods2.getGoodsname());

					TextView showprice2 = viewcache.getShowprice2();

					if (!TextUtils.isEmpty(goods2.getShowprice())) {
						showprice2.setText("￥" + goods2.getShowprice());
						if (!TextUtils.isEmpty(othercolor)) {
							showprice2.setTextColor(Color.parseColor(othercolor));
						}
						showprice2.setVisibility(View.VISIBLE);
					} else {
						showprice2.setVisibility(View.GONE);
					}

					item2.setVisibility(View.VISIBLE);
					item2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									3 * position + 2, "" + mlist.size(), lo);
						}
					});
				}

			}
		}
		// Four image-only cells with no name or price. Each cell's goods index is checked before
		// its cell is made visible, and the separators for the first three cells are shown with
		// their goods.
		if (layout_item.contains("12017")) {// 整齐4列
			AsyncImageView img = viewcache.getImg();
			AsyncImageView img1 = viewcache.getImg1();
			AsyncImageView img2 = viewcache.getImg2();
			AsyncImageView img3 = viewcache.getImg3();
			// 高度和宽度都是都是固定的但是还需要对比例进行控制
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img
					.getLayoutParams();
			lp.height = imgHeight;
			lp.width = imgWidth;
			img.setLayoutParams(lp);
			img1.setLayoutParams(lp);
			img2.setLayoutParams(lp);
			img3.setLayoutParams(lp);

			if (4 * position < mlist.size()) {
				Goods goods = mlist.get(4 * position);
				if (goods != null) {
					Map<String, String> imgs = goods.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img.loadUrl(imgs.get("small"));
					}
					LinearLayout item = viewcache.getGoodslayout();
					item.setVisibility(View.VISIBLE);
					View line = viewcache.getLine();
					line.setVisibility(View.VISIBLE);
					item.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									4 * position, "" + mlist.size(), lo);
						}
					});
				}
			}
			if (4 * position + 1 < mlist.size()) {
				Goods goods1 = mlist.get(4 * position + 1);
				if (goods1 != null) {
					Map<String, String> imgs = goods1.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img1.loadUrl(imgs.get("small"));
					}
					LinearLayout item1 = viewcache.getGoodslayout1();
					item1.setVisibility(View.VISIBLE);
					View line1 = viewcache.getLine1();
					line1.setVisibility(View.VISIBLE);
					item1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									4 * position + 1, "" + mlist.size(), lo);
						}
					});
				}

			}
			if (4 * position + 2 < mlist.size()) {
				Goods goods2 = mlist.get(4 * position + 2);
				if (goods2 != null) {
					Map<String, String> imgs = goods2.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img2.loadUrl(imgs.get("small"));
					}
					LinearLayout item2 = viewcache.getGoodslayout2();
					item2.setVisibility(View.VISIBLE);
					View line2 = viewcache.getLine2();
					line2.setVisibility(View.VISIBLE);
					item2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									4 * position + 2, "" + mlist.size(), lo);
						}
					});
				}
			}
			if (4 * position + 3 < mlist.size()) {
				Goods goods3 = mlist.get(4 * position + 3);
				if (goods3 != null) {
					Map<String, String> imgs = goods3.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img3.loadUrl(imgs.get("small"));
					}
					LinearLayout item3 = viewcache.getGoodslayout3();
					item3.setVisibility(View.VISIBLE);
					item3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									4 * position + 3, "" + mlist.size(), lo);
						}
					});
				}
			}
		}

		// Two columns with no size from init, using masked small images. The name text, not a
		// background, takes the itemcolors entry for the goods index, and only the left cell has a
		// separator.
		if (layout_item.contains("12018")) {// 规则双列
			AsyncImageView img = viewcache.getImg();
			AsyncImageView img1 = viewcache.getImg1();

			if (2 * position < mlist.size()) {
				Goods goods = mlist.get(2 * position);
				if (goods != null) {
					Map<String, String> imgs = goods.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img.loadMaskImage(imgs.get("small"), -1);
					}
					TextView name = viewcache.getName();
					name.setText(goods.getGoodsname());
					// Colours go by absolute goods index. With two colours, row 3 gives goods 6
					// entry 0 and goods 7 entry 1.
					if (itemcolors != null && itemcolors.size() > 0) {
						String color = itemcolors.get(2 * position
								% itemcolors.size());
						if (!TextUtils.isEmpty(color)) {
							name.setTextColor(Color.parseColor(color));
						}
					}

					TextView desc = viewcache.getDesc();
					if (!TextUtils.isEmpty(goods.getGoodsdesc())) {
						desc.setText(goods.getGoodsdesc());
						desc.setVisibility(View.VISIBLE);
					} else {
						desc.setVisibility(View.GONE);
					}
					View line = viewcache.getLine();
					line.setVisibility(View.VISIBLE);
					LinearLayout item = viewcache.getGoodslayout();
					item.setVisibility(View.VISIBLE);
					item.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									2 * position, "" + mlist.size(), lo);
						}
					});
				}
			}

			if (2 * position + 1 < mlist.size()) {
				Goods goods1 = mlist.get(2 * position + 1);
				if (goods1 != null) {
					Map<String, String> imgs = goods1.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img1.loadMaskImage(imgs.get("small"), -1);
					}
					TextView name1 = viewcache.getName1();
					name1.setText(goods1.getGoodsname());
					if (itemcolors != null && itemcolors.size() > 0) {
						String color1 = itemcolors.get((2 * position + 1)
								% itemcolors.size());
						if (!TextUtils.isEmpty(color1)) {
							name1.setTextColor(Color.parseColor(color1));
						}
					}

					TextView desc1 = viewcache.getDesc1();
					if (!TextUtils.isEmpty(goods1.getGoodsdesc())) {
						desc1.setText(goods1.getGoodsdesc());
						desc1.setVisibility(View.VISIBLE);
					} else {
						desc1.setVisibility(View.GONE);
					}
					LinearLayout item1 = viewcache.getGoodslayout1();
					item1.setVisibility(View.VISIBLE);
					item1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									2 * position + 1, "" + mlist.size(), lo);
						}
					});
				}

			}
		}
		// Plain single-goods row: small image, name and click handler only.
		if (layout_item.contains("12019")) {// 整齐单列（无边框）
			Goods goods = mlist.get(position);
			if (goods != null) {
				AsyncImageView img = viewcache.getImg();
				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					img.loadUrl(imgs.get("small"));
				}
				TextView name = viewcache.getName();// 标题
				name.setText(goods.getGoodsname());
				RelativeLayout item = viewcache.getItemView();
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (istyle == null)
							istyle = new IStyle();
						if (goodsList != null) {
							String title = goodsList.getListstylecode();
							if (!TextUtils.isEmpty(title))
								istyle.setTitle(title);
						}
						mtoolbar.setIstyle(istyle);
						ListItem.onclick(mcontext, mtoolbar, mlist, position,
								"" + mlist.size(), lo);
					}
				});
			}
		}
		// Three columns like 12014 with the square size from init, but no separator lines are
		// touched.
		if (layout_item.contains("12020")) {// 整齐3列（英式边框）
			AsyncImageView img = viewcache.getImg();
			AsyncImageView img1 = viewcache.getImg1();
			AsyncImageView img2 = viewcache.getImg2();
			// 高度和宽度都是都是固定的但是还需要对比例进行控制
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img
					.getLayoutParams();
			lp.height = imgHeight;
			lp.width = imgWidth;
			img.setLayoutParams(lp);
			img1.setLayoutParams(lp);
			img2.setLayoutParams(lp);
			LinearLayout item = viewcache.getGoodslayout();
			LinearLayout item1 = viewcache.getGoodslayout1();
			LinearLayout item2 = viewcache.getGoodslayout2();
			if (3 * position < mlist.size()) {
				Goods goods = mlist.get(3 * position);
				if (goods != null) {
					Map<String, String> imgs = goods.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img.loadUrl(imgs.get("small"));
					}
					TextView name = viewcache.getName();
					name.setText(goods.getGoodsname());
					TextView showprice1 = viewcache.getShowprice();
					if (!TextUtils.isEmpty(goods.getShowprice())) {
						showprice1.setText("￥" + goods.getShowprice());
						if (!TextUtils.isEmpty(othercolor)) {
							showprice1.setTextColor(Color.parseColor(othercolor));
						}
						showprice1.setVisibility(View.VISIBLE);
					} else {
						showprice1.setVisibility(View.GONE);
					}
					item.setVisibility(View.VISIBLE);
					item.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									3 * position, "" + mlist.size(), lo);
						}
					});
				}
			}

			if (3 * position + 1 < mlist.size()) {
				Goods goods1 = mlist.get(3 * position + 1);
				if (goods1 != null) {
					Map<String, String> imgs = goods1.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img1.loadUrl(imgs.get("small"));
					}
					TextView name1 = viewcache.getName1();
					name1.setText(goods1.getGoodsname());

					TextView showprice1 = viewcache.getShowprice1();

					if (!TextUtils.isEmpty(goods1.getShowprice())) {
						showprice1.setText("￥" + goods1.getShowprice());
						if (!TextUtils.isEmpty(othercolor)) {
							showprice1.setTextColor(Color.parseColor(othercolor));
						}
						showprice1.setVisibility(View.VISIBLE);
					} else {
						showprice1.setVisibility(View.GONE);
					}
					item1.setVisibility(View.VISIBLE);
					item1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									3 * position + 1, "" + mlist.size(), lo);
						}
					});
				}

			}
			if (3 * position + 2 < mlist.size()) {
				Goods goods2 = mlist.get(3 * position + 2);
				if (goods2 != null) {
					Map<String, String> imgs = goods2.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img2.loadUrl(imgs.get("small"));
					}
					TextView name2 = viewcache.getName2();
					name2.setText(goods2.getGoodsname());

					TextView showprice2 = viewcache.getShowprice2();

					if (!TextUtils.isEmpty(goods2.getShowprice())) {
						showprice2.setText("￥" + goods2.getShowprice());
						if (!TextUtils.isEmpty(othercolor)) {
							showprice2.setTextColor(Color.parseColor(othercolor));
						}
						showprice2.setVisibility(View.VISIBLE);
					} else {
						showprice2.setVisibility(View.GONE);
					}

					item2.setVisibility(View.VISIBLE);
					item2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									3 * position + 2, "" + mlist.size(), lo);
						}
					});
				}

			}
		}
		// Single goods with the longimg URL. When an original price other than "0" exists, the rmb
		// view holds a literal prefix text before the struck-through price; otherwise both views
		// are hidden.
		if (layout_item.contains("12021")) {// app封面
			Goods goods = mlist.get(position);
			if (goods != null) {
				AsyncImageView img = viewcache.getImg();
				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					img.loadUrl(imgs.get("longimg"));
				}
				TextView name = viewcache.getName();
				String goodsname = goods.getGoodsname();
				if (!TextUtils.isEmpty(goodsname)) {
					name.setText(goodsname);
				}
				TextView showprice = viewcache.getShowprice();// 现价
				TextView rmb = viewcache.getRmb();
				TextView price = viewcache.getPrice();// 原价
				// The current price is set and made visible when present. When it is absent this
				// block does not change the view.
				if (!TextUtils.isEmpty(goods.getShowprice())) {
					showprice.setText("￥" + goods.getShowprice());
					showprice.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(goods.getPrice())
						&& !"0".equals(goods.getPrice())) {
					rmb.setText("原价：");
					price.setText("￥" + goods.getPrice());
					price.setVisibility(View.VISIBLE);
					price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					rmb.setVisibility(View.GONE);
					price.setVisibility(View.GONE);
				}

				LinearLayout item = viewcache.getGoodslayout();
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (istyle == null)
							istyle = new IStyle();
						if (goodsList != null) {
							String title = goodsList.getListstylecode();
							if (!TextUtils.isEmpty(title))
								istyle.setTitle(title);
						}
						mtoolbar.setIstyle(istyle);
						ListItem.onclick(mcontext, mtoolbar, mlist, position,
								"" + mlist.size(), lo);
					}
				});
			}
		}
		// Two columns whose images sit in a FrameLayout, hence the FrameLayout casts. Both cells
		// load the big URL.
		if (layout_item.contains("12023")) {// 比列长图双列
			AsyncImageView img = viewcache.getImg();
			AsyncImageView img1 = viewcache.getImg1();
			// 高度和宽度都是都是固定的但是还需要对比例进行控制
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) img
					.getLayoutParams();
			lp.height = imgHeight;
			lp.width = imgWidth;
			img.setLayoutParams(lp);

			FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) img1
					.getLayoutParams();
			lp1.height = imgHeight;
			lp1.width = imgWidth;
			img1.setLayoutParams(lp1);

			// The left goods is read without a bounds test. Since getCount rounds up, 2 * position
			// is below the list size for every row it reports.
			Goods goods = mlist.get(2 * position);
			if (goods != null) {
				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					img.loadUrl(imgs.get("big"));
				}
				TextView name = viewcache.getName();
				name.setText(goods.getGoodsname());

				LinearLayout item = viewcache.getGoodslayout();
				item.setVisibility(View.VISIBLE);
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (istyle == null)
							istyle = new IStyle();
						if (goodsList != null) {
							String title = goodsList.getListstylecode();
							if (!TextUtils.isEmpty(title))
								istyle.setTitle(title);
						}
						mtoolbar.setIstyle(istyle);
						ListItem.onclick(mcontext, mtoolbar, mlist,
								2 * position, "" + mlist.size(), lo);
					}
				});
			}

			if (2 * position + 1 < mlist.size()) {
				Goods goods1 = mlist.get(2 * position + 1);
				if (goods1 != null) {
					Map<String, String> imgs = goods1.getImgs();
					if (imgs != null && imgs.size() > 0) {
						img1.loadUrl(imgs.get("big"));
					}
					TextView name1 = viewcache.getName1();
					name1.setText(goods1.getGoodsname());
					LinearLayout item1 = viewcache.getGoodslayout1();
					item1.setVisibility(View.VISIBLE);
					item1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (istyle == null)
								istyle = new IStyle();
							if (goodsList != null) {
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title))
									istyle.setTitle(title);
							}
							mtoolbar.setIstyle(istyle);
							ListItem.onclick(mcontext, mtoolbar, mlist,
									2 * position + 1, "" + mlist.size(), lo);
						}
					});
				}
			}
			View partview = viewcache.getPartitionView();
			if (position == 0) {
				partview.setVisibility(View.VISIBLE);
			} else {
				partview.setVisibility(View.GONE);
			}
		}
		// Gallery cell. convertView is cast to ZoomLayout, so the root of the 12025 layout has to
		// be that class. The cell is given Gallery.LayoutParams of itemWidth by itemHeight plus
		// the converted 20, e.g. 720 by 576 + 60 = 636 px, and the image gets 720 by 403 px.
		if (layout_item.contains("12025")) {// app封面
			Goods goods = mlist.get(position);
			if (goods != null) {
				ZoomLayout item = (ZoomLayout) convertView;
				if(item == null){
					item = new ZoomLayout(mcontext);
				}
				// Set on every bind, so reused cells always get the current item size.
				item.setLayoutParams(new Gallery.LayoutParams(itemWidth,itemHeight+Config.convertDipOrPx(mcontext, 20)));
				Config.Log("shibin", " itemWidth::"+itemWidth+" itemHeight::"+itemHeight);
				AsyncImageView img = viewcache.getImg();
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();
				lp.width = imgWidth;
				lp.height = imgHeight;
				Config.Log("shibin", " imgWidth::"+imgWidth+" imgHeight::"+imgHeight);
				img.setLayoutParams(lp);
				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					img.loadUrl(imgs.get("longimg"));
				}
				TextView name = viewcache.getName();
				String goodsname = goods.getGoodsname();
				if (!TextUtils.isEmpty(goodsname)) {
					name.setText(goodsname);
				}
				TextView price = viewcache.getPrice();// 原价
				TextView rmb = viewcache.getRmb();
				// Unlike the other layouts, any non-empty original price is shown here, including
				// "0". Empty values blank the text of both views instead of hiding them.
				if (!TextUtils.isEmpty(goods.getPrice())) {
					rmb.setText("原价：￥");
					price.setText(goods.getPrice());
					price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					rmb.setText("");
					price.setText("");
				}
				TextView showprice = viewcache.getShowprice();// 现价
				if (!TextUtils.isEmpty(goods.getShowprice())) {
					showprice.setText("￥" + goods.getShowprice());
				} else {
					showprice.setText("");
				}
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (istyle == null)
							istyle = new IStyle();
						if (goodsList != null) {
							String title = goodsList.getListstylecode();
							if (!TextUtils.isEmpty(title))
								istyle.setTitle(title);
						}
						mtoolbar.setIstyle(istyle);
						ListItem.onclick(mcontext, mtoolbar, mlist, position,
								"" + mlist.size(), lo);
					}
				});
			}
		}
		
		// Default single-goods row. It shows the small image, name, description, prices and badge,
		// bound the same way as 12001 apart from the image URL key.
		if (layout_item.contains("12099")) {
			Goods goods = mlist.get(position);
			if (goods != null) {
				AsyncImageView img = viewcache.getImg();
				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					img.loadUrl(imgs.get("small"));
				}
				TextView name = viewcache.getName();
				name.setText(goods.getGoodsname());

				TextView desc = viewcache.getDesc();
				if (!TextUtils.isEmpty(goods.getGoodsdesc())) {
					desc.setText(goods.getGoodsdesc());
					desc.setVisibility(View.VISIBLE);
				} else {
					desc.setVisibility(View.GONE);
				}
				TextView showprice = viewcache.getShowprice();
				TextView price = viewcache.getPrice();
				LinearLayout priceLayout = viewcache.getPricelayout();
				if (!TextUtils.isEmpty(goods.getShowprice())) {
					priceLayout.setVisibility(View.VISIBLE);
					showprice.setText("￥" + goods.getShowprice());
					desc.setSingleLine(true);
				} else {
					priceLayout.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(goods.getPrice())
						&& !"0".equals(goods.getPrice())) {
					priceLayout.setVisibility(View.VISIBLE);
					price.setVisibility(View.VISIBLE);
					price.setText("￥" + goods.getPrice());
					price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					price.setVisibility(View.GONE);
				}
				RelativeLayout item = viewcache.getItemView();
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (istyle == null)
							istyle = new IStyle();
						if (goodsList != null) {
							String title = goodsList.getListstylecode();
							if (!TextUtils.isEmpty(title))
								istyle.setTitle(title);
						}
						mtoolbar.setIstyle(istyle);
						ListItem.onclick(mcontext, mtoolbar, mlist, position,
								"" + mlist.size(), lo);
					}
				});
				// Same badge rules as the other single-goods blocks: code 1 uses the fixed colour,
				// code 2 uses othercolor, and anything else hides the badge.
				String showicon = goods.getIcon();
				TextView icon = viewcache.getIcon();
				if ("1".equals(showicon)) {
					icon.setText("促");
					icon.setVisibility(View.VISIBLE);
					GradientDrawable gd = new GradientDrawable();// 创建drawable
					gd.setColor(Color.parseColor("#4dc64a"));
					gd.setCornerRadius(2);
					icon.setBackgroundDrawable(gd);
				} else if ("2".equals(showicon)) {
					icon.setText("会");
					icon.setVisibility(View.VISIBLE);
					GradientDrawable gd = new GradientDrawable();// 创建drawable
					if (!TextUtils.isEmpty(othercolor)) {
						gd.setColor(Color.parseColor(othercolor));
					}
					gd.setCornerRadius(2);
					icon.setBackgroundDrawable(gd);
				} else {
					icon.setVisibility(View.GONE);
				}
			}
		}
		
	}

	/**
	 * Stores the selection and requests a redraw only when the value changes, so repeated calls
	 * with the same value do nothing.
	 */
	public void setSelectItem(int selection) {
		if (selectItem != selection) {
			selectItem = selection;
			notifyDataSetChanged();
		}
	}

	/**
	 * Holds one inflated row and finds each child view the first time it is asked for, then keeps
	 * it so later binds of a reused row skip findViewById. Which ids exist depends on the layout
	 * that was inflated. A getter for an absent id returns null, and because the cached value
	 * stays null it searches again on every call.
	 */
	public class ViewCache {
		private RelativeLayout item;
		private RelativeLayout item1;
		private LinearLayout goodslayout;
		private AsyncImageView img;
		private TextView name;
		private TextView desc;
		private TextView icon;
		private LinearLayout pricelayout, pricelayout1;
		private TextView showprice, rmb, rmb1;
		private TextView price;
		private View partitionView;
		private View baseview;
		private TextView icon1;
		private RelativeLayout itemView;
		private LinearLayout goodslayout1;
		private AsyncImageView img1;
		private TextView showprice1;
		private TextView name1;
		private TextView desc1;
		private TextView price1;
		private TextView showprice2;
		private AsyncImageView img2;
		private TextView name2;
		private LinearLayout goodslayout2;
		private AsyncImageView img3;
		private TextView name3;
		private LinearLayout goodslayout3;
		private LinearLayout ll_content;
		private LinearLayout ll_content1;
		private View line;
		private View line1;
		private View line2;

		/**
		 * Keeps only the row root; no lookups happen until a getter is called.
		 */
		public ViewCache(View baseview) {
			this.baseview = baseview;
		}

		/**
		 * The view with id base is the click target of the single-goods layouts, and the cast
		 * requires it to be a RelativeLayout.
		 */
		public RelativeLayout getItemView() {
			if (itemView == null) {
				itemView = (RelativeLayout) baseview.findViewById(R.id.base);
			}
			return itemView;
		}

		/**
		 * item and item1 are the left and right cell containers of the 12005 and 12007 layouts.
		 */
		public RelativeLayout getItem() {
			if (item == null) {
				item = (RelativeLayout) baseview.findViewById(R.id.item);
			}
			return item;
		}

		public RelativeLayout getItem1() {
			if (item1 == null) {
				item1 = (RelativeLayout) baseview.findViewById(R.id.item1);
			}
			return item1;
		}

		/**
		 * The partition view is shown on row 0 by several layouts.
		 */
		public View getPartitionView() {
			if (partitionView == null) {
				partitionView = (View) baseview
						.findViewById(R.id.partition_view);
			}
			return partitionView;
		}

		/**
		 * ll_goods through ll_goods3 are the cell containers of the multi-column layouts, in the
		 * same order as the goods within the row; some single-goods layouts also use ll_goods as a
		 * click target.
		 */
		public LinearLayout getGoodslayout() {
			if (goodslayout == null) {
				goodslayout = (LinearLayout) baseview
						.findViewById(R.id.ll_goods);
			}
			return goodslayout;
		}

		/**
		 * img through img3 are the image views for the first to fourth goods in a row;
		 * single-goods layouts use only img.
		 */
		public AsyncImageView getImg() {
			if (img == null) {
				img = (AsyncImageView) baseview.findViewById(R.id.img);
			}
			return img;
		}

		public TextView getName() {
			if (name == null) {
				name = (TextView) baseview.findViewById(R.id.name);
			}
			return name;
		}

		public TextView getDesc() {
			if (desc == null) {
				desc = (TextView) baseview.findViewById(R.id.desc);
			}
			return desc;
		}

		public LinearLayout getPricelayout() {
			if (pricelayout == null) {
				pricelayout = (LinearLayout) baseview
						.findViewById(R.id.ll_price);
			}
			return pricelayout;
		}

		public TextView getShowprice() {
			if (showprice == null) {
				showprice = (TextView) baseview.findViewById(R.id.showprice);
			}
			return showprice;
		}

		/**
		 * rmb and rmb1 hold a currency sign or a literal prefix, depending on the layout.
		 */
		public TextView getRmb() {
			if (rmb == null) {
				rmb = (TextView) baseview.findViewById(R.id.rmb);
			}
			return rmb;
		}

		public TextView getRmb1() {
			if (rmb1 == null) {
				rmb1 = (TextView) baseview.findViewById(R.id.rmb1);
			}
			return rmb1;
		}

		/**
		 * price and price1 hold the original price in most layouts, while the showprice views hold
		 * the current one.
		 */
		public TextView getPrice() {
			if (price == null) {
				price = (TextView) baseview.findViewById(R.id.price);
			}
			return price;
		}

		/**
		 * icon and icon1 show the badge chosen by the goods' icon code.
		 */
		public TextView getIcon() {
			if (icon == null) {
				icon = (TextView) baseview.findViewById(R.id.icon);
			}
			return icon;
		}

		public LinearLayout getGoodslayout1() {
			if (goodslayout1 == null) {
				goodslayout1 = (LinearLayout) baseview
						.findViewById(R.id.ll_goods1);
			}
			return goodslayout1;
		}

		public AsyncImageView getImg1() {
			if (img1 == null) {
				img1 = (AsyncImageView) baseview.findViewById(R.id.img1);
			}
			return img1;
		}

		public TextView getName1() {
			if (name1 == null) {
				name1 = (TextView) baseview.findViewById(R.id.name1);
			}
			return name1;
		}

		public TextView getDesc1() {
			if (desc1 == null) {
				desc1 = (TextView) baseview.findViewById(R.id.desc1);
			}
			return desc1;
		}

		public LinearLayout getPricelayout1() {
			if (pricelayout1 == null) {
				pricelayout1 = (LinearLayout) baseview
						.findViewById(R.id.ll_price1);
			}
			return pricelayout1;
		}

		public TextView getIcon1() {
			if (icon1 == null) {
				icon1 = (TextView) baseview.findViewById(R.id.icon1);
			}
			return icon1;
		}

		public TextView getShowprice1() {
			if (showprice1 == null) {
				showprice1 = (TextView) baseview.findViewById(R.id.showprice1);
			}
			return showprice1;
		}

		public TextView getPrice1() {
			if (price1 == null) {
				price1 = (TextView) baseview.findViewById(R.id.price1);
			}
			return price1;
		}

		public LinearLayout getGoodslayout2() {
			if (goodslayout2 == null) {
				goodslayout2 = (LinearLayout) baseview
						.findViewById(R.id.ll_goods2);
			}
			return goodslayout2;
		}

		public AsyncImageView getImg2() {
			if (img2 == null) {
				img2 = (AsyncImageView) baseview.findViewById(R.id.img2);
			}
			return img2;
		}

		public TextView getName2() {
			if (name2 == null) {
				name2 = (TextView) baseview.findViewById(R.id.name2);
			}
			return name2;
		}

		public AsyncImageView getImg3() {
			if (img3 == null) {
				img3 = (AsyncImageView) baseview.findViewById(R.id.img3);
			}
			return img3;
		}

		/**
		 * These content areas take their background colour from itemcolors in 12006, 12007 and
		 * 12010.
		 */
		public LinearLayout getContentlayout() {
			if (ll_content == null) {
				ll_content = (LinearLayout) baseview
						.findViewById(R.id.ll_content);
			}
			return ll_content;
		}

		public LinearLayout getContentlayout1() {
			if (ll_content1 == null) {
				ll_content1 = (LinearLayout) baseview
						.findViewById(R.id.ll_content1);
			}
			return ll_content1;
		}

		public TextView getShowprice2() {
			if (showprice2 == null) {
				showprice2 = (TextView) baseview.findViewById(R.id.showprice2);
			}
			return showprice2;
		}

		public LinearLayout getGoodslayout3() {
			if (goodslayout3 == null) {
				goodslayout3 = (LinearLayout) baseview
						.findViewById(R.id.ll_goods3);
			}
			return goodslayout3;
		}

		public TextView getName3() {
			if (name3 == null) {
				name3 = (TextView) baseview.findViewById(R.id.name3);
			}
			return name3;
		}

		/**
		 * Separator views shown with the first, second and third cells in 12014, 12016, 12017 and
		 * 12018.
		 */
		public View getLine() {
			if (line == null) {
				line = baseview.findViewById(R.id.line);
			}
			return line;
		}

		public View getLine1() {
			if (line1 == null) {
				line1 = baseview.findViewById(R.id.line1);
			}
			return line1;
		}

		public View getLine2() {
			if (line2 == null) {
				line2 = baseview.findViewById(R.id.line2);
			}
			return line2;
		}

	}

	/**
	 * Appends a page of goods to the same list object and records the caller's total count string
	 * for the 12011 click handler. It does not call notifyDataSetChanged, so the new goods appear
	 * once the caller triggers a refresh.
	 */
	public void addItem(List<Goods> result, String size) {
		this.size = size;
		mlist.addAll(result);
	}
}
