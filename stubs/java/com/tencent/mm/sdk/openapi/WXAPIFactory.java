// Stand-in for the WeChat SDK, which can't be had: hands out an API handle that talks
// to nothing; there is no WeChat app here, so registering answers false.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}
		};
	}
}
