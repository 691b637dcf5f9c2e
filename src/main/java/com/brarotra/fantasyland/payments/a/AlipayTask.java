/*
 * Runnable that calls the SDK's pay with the order string, which returns its result directly. It
 * then posts that result to the handler as a message with what 1111, the value AlipayHandler
 * switches on.
 */
package com.brarotra.fantasyland.payments.a;

import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTask implements Runnable
{
	private final String order;
	private final Handler callbackHandler;
	final AlipayPayment payment;
	
	AlipayTask(AlipayPayment payment, String order, Handler callbackHandler)
	{
		this.payment = payment;
		this.order = order;
		this.callbackHandler = callbackHandler;
	}
	
	@Override
	public void run()
	{
		PayTask alipay = new PayTask(payment.activity);
		String result = alipay.pay(order);
		
		Message msg = new Message();
		msg.what = 1111;
		msg.obj = result;
		callbackHandler.sendMessage(msg);
	}
}
