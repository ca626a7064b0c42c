/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which can't be had here: the listener
 * that LocationClient reports a location to.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
