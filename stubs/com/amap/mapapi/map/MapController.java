/*
 * Stand-in for the AMap map SDK (com.amap.mapapi), which can't be had here.
 * A MapView's controller (centre, zoom). The stand-in map is not rendered, so there is nothing to control.
 */
package com.amap.mapapi.map;

public class MapController {
	MapController() {
	}
}
