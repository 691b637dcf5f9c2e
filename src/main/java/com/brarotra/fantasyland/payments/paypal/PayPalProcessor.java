/*
 * Sends a payment through the PayPal client. pay builds an invoice id from the player's user id,
 * the selected amount, the app key and the time. It then checks out PaymentManager's formatted
 * price and currency code and hands the answer to a PayPalCallback.
 */
package com.brarotra.fantasyland.payments.paypal;

import android.content.Context;
import android.widget.Button;

import com.brarotra.fantasyland.activities.HandlerActivity;
import com.brarotra.fantasyland.data.DataManager;
import com.brarotra.fantasyland.payments.PaymentManager;
import com.brarotra.fantasyland.payments.PaymentMethod;
import com.paypal.sdk.PayPalClient;

public class PayPalProcessor implements PaymentMethod {
	
	private PayPalClient client;
	
	private static String separator = "-";
	
	@Override
	public void init(HandlerActivity activity) {
	}
	
	@Override
	public void pay(String description) {
		if (client == null) {
			// The client is made on the first pay, not in init, from the activity current at that
			// moment; later pays reuse it.
			client = new PayPalClient(HandlerActivity.getCurrent());
		}
		
		// Fields joined by "-": user id, amount, app key and the millisecond time.
		String invoiceId = new StringBuilder().append(DataManager.INSTANCE.getUserId()).append(separator).append(PaymentManager.INSTANCE.getSelectedAmount()).append(separator).append(PaymentManager.INSTANCE.getAppKey()).append(separator).append(System.currentTimeMillis()).toString();
		client.checkout(invoiceId, PaymentManager.INSTANCE.getFormattedPrice(), PaymentManager.INSTANCE.getCurrencyCode(), description, new PayPalCallback(this));
	}
	
	/**
	 * The PayPal row shows this button in place of the generic buy button.
	 */
	public Button createPayButton(Context context) {
		Button button = new Button(context);
		button.setText("PayPal");
		return button;
	}
	
	@Override
	public boolean isAvailable() {
		// Always true, so this processor is listed in the pay-option dialog whatever its state.
		return true;
	}
	
	@Override
	public void release() {
	}
}
