/*
 * Shows a map with one marker per store, parsed from the "data" string extra, and returns the
 * store the user picks. onCreate parses the stores, builds the map and a hidden popup view, then
 * initTap adds every store with valid coordinates to a single overlay. Tapping a marker moves the
 * popup onto that marker and shows the store name. Tapping the popup sends back an "openMap" JSON
 * result with the store's location and id, then closes the activity. Tapping elsewhere on the map
 * hides the popup.
 */
package com.quasarel.wdt.web.map;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.quasarel.wdt.web.R;
import com.quasarel.wdt.web.callback.H5CallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图上显示标注点，点击泡泡后回传位置和id
 */
public class WebMapActivity extends MapActivity {
	/**
	 * Passed to setResult as the result code when a store is chosen.
	 */
	public static final int MAP_SELECT = 701;
	private SharedPreferences settings;
	private ArrayList<TapParser.Tap> taps;
	private MapView mapView;
	private MapController mapController;
	private List<Overlay> mapOverlays;
	private WebItemOverlay itemOverlay;
	private View popView;
	private ImageView btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web_amapview);
		settings = getBaseContext().getSharedPreferences("prefs_wdt", 0);
		// With an empty or missing extra, taps stays null and initTap adds an empty overlay.
		String data = getIntent().getStringExtra("data");// 获取门店信息
		if (!TextUtils.isEmpty(data)) {
			TapParser tapParser = new TapParser();
			tapParser.parser(data);
			taps = tapParser.getTaps();
		}
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebMapActivity.this.finish();
			}
		});
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.setBuiltInZoomControls(true);
		mapOverlays = mapView.getOverlays();
		mapController = mapView.getController();
		popView = getLayoutInflater().inflate(R.layout.web_mappopview, null);
		// The popup is attached with no geo point and hidden; onTap(int) sets its point and shows
		// it.
		mapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null,
				81));
		popView.setVisibility(View.GONE);
		itemOverlay = new WebItemOverlay(getResources().getDrawable(R.drawable.moren));
		initTap();
	}

	// 加载门店覆盖层
	private void initTap() {
		if (taps != null && taps.size() > 0) {
			int len = taps.size();
			for (int i = 0; i < len; i++) {
				TapParser.Tap shop = taps.get(i);
				GeoPoint geopoint = null;
				if (!TextUtils.isEmpty(shop.getLat())
						&& !TextUtils.isEmpty(shop.getLon())) {
					try {
						float longitude = Float.parseFloat(shop.getLon());
						float latitude = Float.parseFloat(shop.getLat());
						// Degrees are scaled to integer microdegrees, e.g. latitude 31.5 becomes
						// 31500000.
						geopoint = new GeoPoint((int) (latitude * 1e6),
								(int) (longitude * 1e6));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				if (geopoint != null) {
					MyOverlayItem myitem = new MyOverlayItem(geopoint,
							shop.getTitle(), "", shop.getId());
					itemOverlay.addOverlay(myitem);
				}
			}
		}
		// The check stops the overlay from being added twice if this method runs again.
		if (!mapOverlays.contains(itemOverlay)) {
			mapOverlays.add(itemOverlay);
		}
	}

	public class WebItemOverlay extends ItemizedOverlay<OverlayItem> {
		private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
		int layout_y;

		public WebItemOverlay(Drawable defaultMarker) {
			super(defaultMarker);
			// Negative drawable height, used as the popup's y offset so it sits above the marker;
			// it reads the bounds as they are when the overlay is built.
			layout_y = -defaultMarker.getBounds().height();
		}

		protected OverlayItem createItem(int i) {
			return mOverlays.get(i);
		}

		public int size() {
			return mOverlays.size();
		}

		public void addOverlay(MyOverlayItem overlay) {
			mOverlays.add(overlay);
			// populate() runs after each add so the base class picks up the new item through
			// size() and createItem().
			populate();
		}

		/**
		 * Any map tap first hides an open popup, then leaves the rest to the base class.
		 */
		public boolean onTap(GeoPoint p, MapView mapView) {
			if (popView != null && popView.getVisibility() == View.VISIBLE) {
				popView.setVisibility(View.GONE);
			}
			return super.onTap(p, mapView);
		}

		/**
		 * The popup's layout is reused: its point and offset are updated and its click listener is
		 * replaced each time, so it always reports the item tapped last.
		 */
		protected boolean onTap(int index) {
			if (popView != null) {
				final MyOverlayItem selectItem = (MyOverlayItem) mOverlays
						.get(index);
				if (selectItem != null) {
					setFocus(selectItem);
					MapView.LayoutParams geoLP = (MapView.LayoutParams) popView
							.getLayoutParams();
					TextView shopName = (TextView) popView
							.findViewById(R.id.map_shopname);
					shopName.setText(selectItem.getTitle());
					geoLP.y = layout_y;
					geoLP.point = selectItem.getPoint();
					mapView.updateViewLayout(popView, geoLP);
					popView.setVisibility(View.VISIBLE);
					// 点击门店泡泡
					popView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							H5CallBack callBack = new H5CallBack();
							callBack.setCmd("openMap");
							Map<String, Object> result = new HashMap<String, Object>();
							result.put("ret", "0");
							// Sent as "longitude,latitude" in degrees, e.g. longitude 121473700
							// and latitude 31230400 give "121.4737,31.2304".
							result.put(
									"location",
									selectItem.getPoint().getLongitudeE6()
											/ 1E6
											+ ","
											+ selectItem.getPoint()
													.getLatitudeE6() / 1E6);
							result.put("id", selectItem.id);
							callBack.setResult(result);
							Intent intent = new Intent();

							intent.putExtra("result", callBack.toJSON());
							setResult(MAP_SELECT, intent);
							finish();
						}
					});
				}
				mapView.invalidate();
			}
			// Returns true for every index, so the marker tap counts as handled.
			return true;
		}
	}

	public class MyOverlayItem extends OverlayItem {

		/**
		 * The store id from the parsed data, returned as "id" in the selection result.
		 */
		public String id;

		/**
		 * 参数1：GEO坐标点 参数2：标题 参数3：Snippet
		 */
		public MyOverlayItem(GeoPoint point, String title, String snippet,
				String id) {
			super(point, title, snippet);
			this.id = id;
		}
	}

}
