/*
 * Stand-in for the Alipay SDK's PayTask (no Alipay here): every payment answers unpaid, result
 * code "6001" (cancelled by the user); only a test's own call to setPaid(true) makes it answer
 * paid, "9000".
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean paid) {
		PayTask.paid = paid;
	}

	public PayTask(Activity activity) {
	}

	/** Pays the order; answers in Alipay's form resultStatus={..};memo={..};result={..}. */
	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
