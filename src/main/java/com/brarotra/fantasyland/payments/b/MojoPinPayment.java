/*
 * Builds a request bundle from the user id, selected amount and app key, and passes it to the a
 * entry point of a client that is created on the first pay and then reused. The outcome arrives in
 * MojoPinCallback. Init makes only a static call and release does nothing, so the client outlives
 * release.
 */
package com.brarotra.fantasyland.payments.b;

import android.os.Bundle;

import com.brarotra.fantasyland.R;
import com.brarotra.fantasyland.activities.HandlerActivity;
import com.brarotra.fantasyland.data.DataManager;
import com.brarotra.fantasyland.payments.PaymentMethod;
import com.brarotra.fantasyland.payments.PaymentController;
import com.brarotra.fantasyland.ui.ToastUtil;
import com.brarotra.framework.ui.UiStrings;

public class MojoPinPayment implements PaymentMethod {
	
	private com.a.a.a_2 client;
	
	private static String separator = "-";
	
	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public void init(HandlerActivity activity) {
		com.a.a.a_2.a(false);
    }

	@Override
    public void pay(String description)
    {
		// Later pays reuse the client built with the activity that was current at the first pay,
		// even if another activity is current now.
		if (client == null) {
			client = new com.a.a.a_2(HandlerActivity.getCurrent(), UiStrings.getString(R.string.mojo_appId), UiStrings.getString(R.string.mojo_token));
		}
		
		Bundle params = new Bundle();
		// The reference id joins user id, amount, app key and current millis with dashes, so user
		// 42, amount 100 and key k give 42-100-k- followed by the millis. Here the amount and key
		// come from PaymentController.
		String orderId = new StringBuilder().append(DataManager.INSTANCE.getUserId()).append(separator).append(PaymentController.INSTANCE.getSelectedAmount()).append(separator).append(PaymentController.INSTANCE.getAppKey()).append(separator).append(System.currentTimeMillis()).toString();
		params.putString("referenceId", orderId);
		
		params.putString("description", "Little Empire MOJO");
		// For the same user 42 this gives 42-molpin.
		String customerId = new StringBuilder().append(DataManager.INSTANCE.getUserId()).append(separator).append("molpin").toString();
		params.putString("customerId", customerId);
		
		try {
			// Uses the client's a entry point, where the wallet flow uses b. An exception shows the
			// failure toast.
			client.a(HandlerActivity.getCurrent(), params, new MojoPinCallback(this));
		}
		catch (Exception e) {
			ToastUtil.showResource(R.string.toast_payment_failed, true);
		}
    }
	
	@Override
	public void release() {
		
	}
}
