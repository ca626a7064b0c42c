/*
 * Stand-in for the AMap map SDK (com.amap.mapapi), which can't be had here.
 * A marker of an ItemizedOverlay: its point and title (no map draws the snippet here, so it is not kept).
 */
package com.amap.mapapi.core;

public class OverlayItem {
	private final GeoPoint point;
	private final String title;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
