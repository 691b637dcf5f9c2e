/*
 * Turns the One9Pay SDK's result into a toast, and on payment into a state refresh.
 */
package com.brarotra.fantasyland.payments.one9pay;

import com.brarotra.fantasyland.R;
import com.brarotra.fantasyland.server.GameState;
import com.brarotra.fantasyland.ui.ToastUtil;
import com.one9pay.sdk.One9Pay;

class One9PayCallback implements One9Pay.Listener {
	
	final One9PayProcessor processor;
	
	One9PayCallback(One9PayProcessor processor) {
		this.processor = processor;
	}
	
	@Override
	public void onResult(boolean paid, String orderId) {
		// Only a paid result refreshes; the reply redraws the launcher with the new gem count.
		if (paid) {
			ToastUtil.showResource(R.string.toast_payment_succeeded, true);
			GameState.requestUpdate(true);
		}
		else ToastUtil.showResource(R.string.toast_payment_failed, true);
	}
}
