/*
 * Pays through the One9Pay SDK for the rate PaymentManager has selected; it needs no setup or
 * cleanup and is always offered.
 */
package com.brarotra.fantasyland.payments.one9pay;

import com.brarotra.fantasyland.activities.HandlerActivity;
import com.brarotra.fantasyland.data.DataManager;
import com.brarotra.fantasyland.payments.PaymentManager;
import com.brarotra.fantasyland.payments.PaymentMethod;
import com.one9pay.sdk.One9Pay;

public class One9PayProcessor implements PaymentMethod {
	
	private static String separator = "-";
	
	@Override
	public void init(HandlerActivity activity) {
	}
	
	/**
	 * For user "u1" buying 100 gems with key "k", the order id is "u1-100-k-" followed by the
	 * time; before any user id arrives, the first field reads "null".
	 */
	@Override
	public void pay(String description) {
		// Fields joined by "-": user id, amount, app key and the millisecond time.
		String orderId = new StringBuilder().append(DataManager.INSTANCE.getUserId()).append(separator).append(PaymentManager.INSTANCE.getSelectedAmount()).append(separator).append(PaymentManager.INSTANCE.getAppKey()).append(separator).append(System.currentTimeMillis()).toString();
		// The SDK's answer goes to One9PayCallback.
		One9Pay.pay(HandlerActivity.getCurrent(), orderId, PaymentManager.INSTANCE.getSelectedPrice(), PaymentManager.INSTANCE.getCurrencyCode(), description, new One9PayCallback(this));
	}
	
	@Override
	public boolean isAvailable() {
		return true;
	}
	
	@Override
	public void release() {
	}
}
