// Stand-in for the WeChat SDK, which can't be had: the API handle the app registers.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);
}
