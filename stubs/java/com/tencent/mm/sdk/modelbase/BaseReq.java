// Stand-in for the WeChat SDK, which can't be had: a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
