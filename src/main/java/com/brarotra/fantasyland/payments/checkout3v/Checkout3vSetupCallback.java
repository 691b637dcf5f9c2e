package com.brarotra.fantasyland.payments.checkout3v;

import android.util.Log;

class Checkout3vSetupCallback implements SetupListener {
	
	final Checkout3vPayment payment;
	
	Checkout3vSetupCallback(Checkout3vPayment payment) {
		this.payment = payment;
	}
	
	@Override
	public void onFinished(PurchaseResult result, Purchase purchase) {
		// Without billing the processor stays not ready, and pay posts event 311.
		if (result.isSuccess()) {
			payment.ready = true;
			payment.verifyPending();
		}
		else Log.d("gv3", "Billing setup failed: " + result);
	}
}
