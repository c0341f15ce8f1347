// Stand-in for the WeChat SDK, which can't be had: a reply from WeChat, with its error
// code (0 means success).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public int errCode;
}
