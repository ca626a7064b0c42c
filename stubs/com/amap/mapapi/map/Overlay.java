/*
 * Stand-in for the AMap map SDK (com.amap.mapapi), which can't be had here.
 * A layer of a MapView (MapView.getOverlays()). A tap on the map reaches each layer as onTap(point, map).
 */
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public abstract class Overlay {

	/** A tap on the map at point p; true when this layer took it. */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
