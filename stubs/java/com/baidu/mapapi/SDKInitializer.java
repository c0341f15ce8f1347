// Stand-in for the Baidu map SDK's initializer, which can't be had: initialize does
// nothing. No network.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
