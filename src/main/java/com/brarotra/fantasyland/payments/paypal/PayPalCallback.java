/*
 * Turns PayPal's checkout answer into a toast.
 */
package com.brarotra.fantasyland.payments.paypal;

import com.brarotra.fantasyland.R;
import com.brarotra.fantasyland.server.GameState;
import com.brarotra.fantasyland.ui.ToastUtil;
import com.paypal.sdk.PayPalClient;

class PayPalCallback implements PayPalClient.Listener {
	
	final PayPalProcessor processor;
	
	PayPalCallback(PayPalProcessor processor) {
		this.processor = processor;
	}
	
	@Override
	public void onCheckoutFinished(String invoiceId, String status) {
		// Only the exact status "COMPLETED" counts as paid, and only then is a fresh state fetched
		// to redraw the gems; any other status, null included, shows the failure toast.
		if ("COMPLETED".equals(status)) {
			ToastUtil.showResource(R.string.toast_payment_succeeded, true);
			GameState.requestUpdate(true);
		}
		else ToastUtil.showResource(R.string.toast_payment_failed, true);
	}
}
