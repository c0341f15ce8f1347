// Stand-in for the WeChat SDK, which can't be had: WeChat's answer to a pay request. There is no
// WeChat here, so every payment answers unpaid (errCode -2, cancelled by the user).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	public PayResp() {
		errCode = -2;
	}
}
