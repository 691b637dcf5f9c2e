/*
 * Finishes a consume of a store purchase: on success the purchase leaves the payment's queue, the
 * player sees a success toast and a fresh state is fetched.
 */
package com.brarotra.fantasyland.payments.checkout3v;

import android.util.Log;

import com.brarotra.fantasyland.R;
import com.brarotra.fantasyland.server.GameState;
import com.brarotra.fantasyland.ui.ToastUtil;

class Checkout3vConsumeListener implements SetupListener {
	
	final Checkout3vPayment payment;
	
	Checkout3vConsumeListener(Checkout3vPayment payment) {
		this.payment = payment;
	}
	
	@Override
	public void onFinished(PurchaseResult result, Purchase purchase) {
		// A failed consume keeps the purchase queued.
		if (result.isSuccess()) {
			payment.removePurchase(purchase);
			ToastUtil.showResource(R.string.toast_payment_succeeded, true);
			// The state reply redraws the launcher, so the credited gems show.
			GameState.requestUpdate(true);
		}
		else Log.d("gv3", "Error while consuming: " + result);
	}
}
