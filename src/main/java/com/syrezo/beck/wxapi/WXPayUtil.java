package com.syrezo.beck.wxapi;

import android.app.Activity;

import com.syrezo.beck.utils.Constants;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Pays an order through WeChat; WeChat's answer is left in Constants.WeiXin.PayResp, which the
 * pay screens read when they come back to the front.
 */
public class WXPayUtil {
	/** The id RechargeScore registers too. */
	private static final String APP_ID = "YOUR_WX_APP_ID";
	private Activity activity;
	private IWXAPI api;

	public WXPayUtil(Activity activity) {
		this.activity = activity;
		api = WXAPIFactory.createWXAPI(activity, null);
		api.registerApp(APP_ID);
	}

	/** price: the caller's amount, kept with the body as the order's note. */
	public void startPay(String body, String orderSn, String price) {
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.prepayId = orderSn;
		req.extData = body + "," + price;
		api.sendReq(req);
		api.handleIntent(activity.getIntent(), new IWXAPIEventHandler() {
			@Override
			public void onResp(BaseResp resp) {
				Constants.WeiXin.PayResp = resp;
			}
		});
	}
}
