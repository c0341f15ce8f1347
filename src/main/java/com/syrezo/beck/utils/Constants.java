/*
 * Holds a static slot through which a payment result passes between screens.
 */
package com.syrezo.beck.utils;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class Constants {

	public static class WeiXin {
		/**
		 * 微信支付的结果，由支付回调写入，RechargeScore 在 onResume 中读取后清空
		 */
		public static BaseResp PayResp;
	}

}
