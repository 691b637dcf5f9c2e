/*
 * Handles the server's verdict on one purchase. Success consumes the purchase with the payment's
 * consume listener. Failure consumes it only for error code 35 and otherwise just logs the code.
 * Nothing here removes the purchase from the pending map.
 */
package com.brarotra.fantasyland.payments.checkout3v;

import android.util.Log;

import com.brarotra.fantasyland.server.JsonUtils;
import com.brarotra.fantasyland.server.ServerCallback;

import org.json.JSONObject;

class Checkout3vVerifyCallback extends ServerCallback {
	
	final Checkout3vPayment payment;
	private final Purchase purchase;
	
	Checkout3vVerifyCallback(Checkout3vPayment payment, Purchase purchase) {
		this.payment = payment;
		this.purchase = purchase;
	}
	
	private void consumePurchase(Purchase purchase) {
		try {
			// After release the client is null, so the consume is skipped.
			if (payment.billingClient != null) {
				payment.billingClient.consume(purchase, payment.consumeListener);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSuccess(JSONObject result) {
		consumePurchase(purchase);
	}
	
	@Override
	public void onFailure(JSONObject result) {
		// Error code 35 still consumes the purchase
		if (JsonUtils.getErrorCode(result) == 35) {
			consumePurchase(purchase);
			Log.d("gv3", "CheckoutV3 verify failed!");
		}
		else Log.d("gv3", "Consume failed " + JsonUtils.getErrorCode(result));
		
	}
}
