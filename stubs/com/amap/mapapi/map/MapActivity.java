/*
 * Stand-in for the AMap map SDK (com.amap.mapapi), which can't be had here.
 * The Activity a MapView lives in; the stand-in map needs nothing from it, so it is a plain Activity.
 */
package com.amap.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
