// Stand-in for the WeChat SDK, which can't be had: a pay request, with the order it pays.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String prepayId;
	public String extData;
}
