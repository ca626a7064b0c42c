/*
 * Checks the map screen that shows a page's shop markers and returns the chosen shop to the page
 * as an openMap result. open() starts WebMapActivity with the markers' JSON in the "data" extra,
 * and tap() offers a point to the map's overlays in order until one handles it.
 */
package com.quasarel.wdt.web.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.google.gson.JsonParser;
import com.quasarel.wdt.web.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebMapActivityTest {

	/** What HostJsScope.openmap(data) sends: the page's markers in the extra "data". */
	private WebMapActivity open(String data) {
		Intent intent = new Intent().putExtra("data", data);
		return Robolectric.buildActivity(WebMapActivity.class, intent).setup().get();
	}

	/** A tap on the map reaches its overlays at the tapped point. */
	private void tap(MapView map, double lat, double lon) {
		// Map points are integer microdegrees: 31.2502 becomes 31250200.
		GeoPoint point = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
		for (Overlay overlay : map.getOverlays()) {
			// Stops at the first overlay that consumes the tap.
			if (overlay.onTap(point, map))
				return;
		}
	}

	@Test
	public void tappingAMarkerAndItsPopupAnswersThePageWithThePlace() {
		// Coordinates may come as strings or as JSON numbers.
		WebMapActivity activity = open("[{\"lat\":\"39.90625\",\"lon\":\"116.3125\",\"title\":\"王府井店\",\"id\":\"101\"},"
				+ "{\"lat\":31.25,\"lon\":121.5,\"title\":\"陆家嘴店\",\"id\":\"102\"}]");
		MapView map = (MapView) activity.findViewById(R.id.mapView);
		TextView popup = (TextView) map.findViewById(R.id.map_shopname);
		assertEquals(View.GONE, popup.getVisibility());

		tap(map, 31.2502, 121.4999);// a finger lands near the marker, not on its point
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertEquals("陆家嘴店", popup.getText().toString());

		// Clicking the popup sets result MAP_SELECT and finishes. The location reads lon first,
		// then lat ("121.5,31.25"), and parsed JSON is compared so key order does not matter.
		popup.performClick();
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(WebMapActivity.MAP_SELECT, shadow.getResultCode());
		assertEquals(JsonParser.parseString(
				"{\"cmd\":\"openMap\",\"result\":{\"ret\":\"0\",\"location\":\"121.5,31.25\",\"id\":\"102\"}}"),
				JsonParser.parseString(shadow.getResultIntent().getStringExtra("result")));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aMarkerWithoutUsableCoordinatesIsLeftOff() {
		// The first marker's lat is not a number and the second has no lat, so only the third gets
		// onto the overlay.
		WebMapActivity activity = open("[{\"lat\":\"北纬39度\",\"lon\":\"116.3125\",\"title\":\"王府井店\",\"id\":\"101\"},"
				+ "{\"lon\":\"121.5\",\"title\":\"陆家嘴店\",\"id\":\"102\"},"
				+ "{\"lat\":\"22.5\",\"lon\":\"114.0625\",\"title\":\"福田店\",\"id\":\"103\"}]");
		MapView map = (MapView) activity.findViewById(R.id.mapView);
		assertEquals(1, ((ItemizedOverlay<?>) map.getOverlays().get(0)).size());
	}
}
