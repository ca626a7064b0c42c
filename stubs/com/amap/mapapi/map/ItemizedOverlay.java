/*
 * Stand-in for the AMap map SDK (com.amap.mapapi), which can't be had here.
 * A layer of markers: a subclass gives size() and createItem(i) and calls populate() after a change;
 * a tap on the map at or near a populated marker's point calls onTap(index) with that marker's index.
 * No marker is drawn (there is no map renderer here), so the marker drawable and the focus are not kept.
 */
package com.amap.mapapi.map;

import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	/** How far from a marker's point a tap still hits it, in millionths of a degree (about 50 m). */
	static final int TAP_REACH_E6 = 500;

	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	/** Finds the populated marker nearest to p, within TAP_REACH_E6, and hands its index to onTap(int). */
	public boolean onTap(GeoPoint p, MapView mapView) {
		int hit = -1;
		long nearest = Long.MAX_VALUE;
		for (int i = 0; i < items.size(); i++) {
			GeoPoint point = items.get(i).getPoint();
			long dLat = Math.abs((long) point.getLatitudeE6() - p.getLatitudeE6());
			long dLon = Math.abs((long) point.getLongitudeE6() - p.getLongitudeE6());
			if (dLat <= TAP_REACH_E6 && dLon <= TAP_REACH_E6 && dLat + dLon < nearest) {
				nearest = dLat + dLon;
				hit = i;
			}
		}
		return hit >= 0 && onTap(hit);
	}

	/** The marker at index was tapped; true when it was handled. */
	protected boolean onTap(int index) {
		return false;
	}

	/** In a map the focused marker is drawn on top; nothing is drawn here. */
	public void setFocus(Item item) {
	}
}
