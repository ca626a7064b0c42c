/*
 * Stand-in for the AMap map SDK (com.amap.mapapi), which can't be had here.
 * A point on the map in millionths of a degree, as the app's callers build and read it.
 */
package com.amap.mapapi.core;

public class GeoPoint {
	private final int latE6;
	private final int lonE6;

	public GeoPoint(int latE6, int lonE6) {
		this.latE6 = latE6;
		this.lonE6 = lonE6;
	}

	public int getLatitudeE6() {
		return latE6;
	}

	public int getLongitudeE6() {
		return lonE6;
	}
}
