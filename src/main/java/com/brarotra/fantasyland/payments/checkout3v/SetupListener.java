package com.brarotra.fantasyland.payments.checkout3v;

/**
 * Reports the end of BillingHelper.startSetup (purchase null) and of consume.
 */
public interface SetupListener {
	
	void onFinished(PurchaseResult result, Purchase purchase);
}
