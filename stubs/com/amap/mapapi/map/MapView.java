/*
 * Stand-in for the AMap map SDK (com.amap.mapapi), which can't be had here.
 * The map view, without a map: it holds the overlays and the child views (such as a popup) placed
 * with MapView.LayoutParams. Nothing is rendered and there is no projection from points to pixels:
 * a child is placed by its alignment alone, as in a FrameLayout, and a touch is not turned into a
 * point; a tap on the map at a point reaches the overlays as Overlay.onTap(point, mapView).
 */
package com.amap.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No zoom controls: nothing is rendered to zoom. */
	public void setBuiltInZoomControls(boolean on) {
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	/** A child view pinned to a point of the map, y pixels below it, with an alignment (Gravity bits). */
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public GeoPoint point;
		public int y;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height, alignment);
			this.point = point;
		}
	}
}
