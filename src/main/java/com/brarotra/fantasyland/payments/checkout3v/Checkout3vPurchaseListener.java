/*
 * Queues each successful purchase on the payment and then starts verification of everything
 * pending. A failed result is only logged and queues nothing.
 */
package com.brarotra.fantasyland.payments.checkout3v;

import android.util.Log;

class Checkout3vPurchaseListener implements PurchaseListener {
	
	final Checkout3vPayment payment;
	
	Checkout3vPurchaseListener(Checkout3vPayment payment) {
		this.payment = payment;
	}
	
    @Override
    public void onPurchaseFinished(PurchaseResult result, Purchase purchase) {
        if (result.isSuccess()) {
        	payment.addPurchase(purchase);
        	payment.verifyPending();
        }
        else {
        	Log.d("gv3", "Error while Purchasing: " + result);
        }
    }
}
