/*
 * Builds an order string from the order number, subject, body and price, then runs Alipay's
 * PayTask.pay on a new thread, because pay blocks until the payment ends. The result reaches the
 * caller through the given Handler. Its handleMessage therefore runs on that handler's thread, not
 * on the worker.
 */
package com.syrezo.beck.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Pays an order through Alipay; the answer goes to the handler as message 1 with Alipay's result
 * string.
 */
public class AlipayUtil {
	private static final int SDK_PAY_FLAG = 1;
	private Activity activity;
	private String subject;
	private String body;
	private String orderSn;
	private String price;

	public AlipayUtil(Activity activity, Context context, String subject, String body, String orderSn, String price) {
		this.activity = activity;
		this.subject = subject;
		this.body = body;
		this.orderSn = orderSn;
		this.price = price;
	}

	public void startPay(final Handler handler) {
		// Each value goes between double quotes and the pairs are joined with &. For example,
		// order A1 with price 0.01 ends in total_fee="0.01".
		final String orderInfo = "out_trade_no=\"" + orderSn + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + price + "\"";
		new Thread() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}.start();
	}
}
