/*
 * Handles the server's reply to an Alipay order request: a reply with code 0 hands its order
 * string to the payment, and any other code only tells the player that the payment failed.
 */
package com.brarotra.fantasyland.payments.a;

import com.brarotra.fantasyland.R;
import com.brarotra.fantasyland.server.JsonUtils;
import com.brarotra.fantasyland.server.ServerCallback;
import com.brarotra.fantasyland.ui.ToastUtil;

import org.json.JSONObject;

class AlipayOrderCallback extends ServerCallback
{
	final AlipayPayment payment;
	
	AlipayOrderCallback(AlipayPayment payment)
	{
		this.payment = payment;
	}
	
	/**
	 * A reply without "order", or with a null one, passes null on.
	 */
	@Override
	public void onSuccess(JSONObject result)
	{
		// The server's signed order string goes to the SDK on a worker thread.
		payment.payAsync(JsonUtils.optString(result, "order", null), payment.getHandler());
	}
	
	@Override
	public void onFailure(JSONObject result)
	{
		ToastUtil.showResource(R.string.alipay_payment_failed, true);
	}
}
