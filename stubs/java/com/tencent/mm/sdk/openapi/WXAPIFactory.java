// Stand-in for the WeChat SDK, which can't be had: hands out an API handle that talks
// to nothing; there is no WeChat app here, so registering answers false. A pay request
// is answered at once with the pay stand-in's answer (unpaid),
// handed over by the next handleIntent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			private BaseResp answer;

			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				answer = req instanceof PayReq ? new PayResp() : null;
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (answer == null)
					return false;
				handler.onResp(answer);
				answer = null;
				return true;
			}
		};
	}
}
