// Stand-in for the WeChat SDK, which can't be had: WeChat's answer to a pay request. There is no
// WeChat here, so every payment answers unpaid (errCode -2, cancelled by the user); only a test's
// own call to setPaid(true) makes it answer paid (errCode 0).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean paid) {
		PayResp.paid = paid;
	}

	public PayResp() {
		errCode = paid ? 0 : -2;
	}
}
