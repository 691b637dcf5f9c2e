package com.brarotra.fantasyland.payments.checkout3v;

public interface PurchaseListener {
	
	/**
	 * purchase is null unless the result is a success.
	 */
	void onPurchaseFinished(PurchaseResult result, Purchase purchase);
}
