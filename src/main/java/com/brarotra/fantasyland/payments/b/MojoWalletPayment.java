/*
 * Follows the pin flow but adds the price in cents and a USD currency code, and calls the client's
 * b entry point with MojoWalletCallback. It is offered only when the selected currency is usd. The
 * client is created on the first pay and kept across release.
 */
package com.brarotra.fantasyland.payments.b;

import android.os.Bundle;

import com.brarotra.fantasyland.R;
import com.brarotra.fantasyland.activities.HandlerActivity;
import com.brarotra.fantasyland.data.DataManager;
import com.brarotra.fantasyland.payments.PaymentManager;
import com.brarotra.fantasyland.payments.PaymentManager.Currency;
import com.brarotra.fantasyland.payments.PaymentMethod;
import com.brarotra.fantasyland.ui.ToastUtil;
import com.brarotra.framework.ui.UiStrings;

public class MojoWalletPayment implements PaymentMethod {
	
	private com.a.a.a_2 client;
	
	private static String separator = "-";

	@Override
	public void init(HandlerActivity activity) {
		com.a.a.a_2.a(false);
    }
	
	@Override
	public void pay(String description) {
		if (client == null) {
			client = new com.a.a.a_2(HandlerActivity.getCurrent(), UiStrings.getString(R.string.mojo_appId), UiStrings.getString(R.string.mojo_token));
		}
		
		Bundle params = new Bundle();
		// Uses the same dash-joined reference id as the pin flow, but takes the amount and app key
		// from PaymentManager.
		String orderId = new StringBuilder().append(DataManager.INSTANCE.getUserId()).append(separator).append(PaymentManager.INSTANCE.getSelectedAmount()).append(separator).append(PaymentManager.INSTANCE.getAppKey()).append(separator).append(System.currentTimeMillis()).toString();
		params.putString("referenceId", orderId);
		
		// Converts the price to cents, rounding half up by adding 0.5 before the cast truncates.
		// For example, 4.99 times 100 is about 499.0, plus 0.5 gives 499.5, which is stored as
		// 499.
		int amount = (int)(PaymentManager.INSTANCE.getSelectedPrice() * 100 + 0.5);
		params.putInt("amount", amount);
		params.putString("currencyCode", "USD");
		params.putString("description", "Little Empire MOJO");
		// The customer id is the user id plus a fixed suffix, for example 42-molewallet.
		String customerId = new StringBuilder().append(DataManager.INSTANCE.getUserId()).append(separator).append("molewallet").toString();
		params.putString("customerId", customerId);
		
		// An exception from the client shows the failure toast.
		try {
			client.b(HandlerActivity.getCurrent(), params, new MojoWalletCallback(this));
		}
		catch (Exception e) {
			ToastUtil.showResource(R.string.toast_payment_failed, true);
		}
	}
	
	
	
	
	@Override
	public boolean isAvailable() {
		return PaymentManager.INSTANCE.getCurrency() == Currency.usd;
	}
	
	@Override
	public void release() {
		
	}
}
