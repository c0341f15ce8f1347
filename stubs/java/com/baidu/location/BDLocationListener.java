// Stand-in for the Baidu location SDK, which can't be had: the listener interface.
// The stand-in LocationClient never reports a location.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
