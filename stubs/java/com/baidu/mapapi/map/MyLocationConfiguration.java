// Stand-in for the Baidu map SDK's location display settings, which can't be had: only
// the location mode the app names.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}
}
