package com.brarotra.fantasyland.payments.checkout3v;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.BillingService;
import com.brarotra.fantasyland.activities.HandlerActivity;

/**
 * Talks to the store's billing service: setup, one purchase flow at a time, and consuming.
 */
public class BillingHelper {
	
	private final HandlerActivity activity;
	private BillingService service;
	private boolean setupDone;
	
	/**
	 * Set while a purchase flow is open.
	 */
	private PurchaseListener purchaseListener;
	private int requestCode;
	
	public BillingHelper(HandlerActivity activity) {
		this.activity = activity;
	}
	
	public void startSetup(SetupListener listener) {
		service = BillingService.instance;
		int response = service.isBillingSupported(activity.getPackageName());
		setupDone = response == 0;
		listener.onFinished(new PurchaseResult(response, setupDone ? "Billing supported" : "Billing unavailable"), null);
	}
	
	public boolean isSetupDone() {
		return setupDone;
	}
	
	public boolean isBusy() {
		return purchaseListener != null;
	}
	
	/**
	 * The store's answer comes back through handleActivityResult with the same request code.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseListener listener, String payload) {
		Bundle answer = service.getBuyIntent(act.getPackageName(), sku, payload);
		int response = answer.getInt(BillingService.RESPONSE_CODE);
		if (response != 0) {
			listener.onPurchaseFinished(new PurchaseResult(response, "Unable to buy " + sku), null);
			return;
		}
		this.requestCode = requestCode;
		purchaseListener = listener;
		act.startActivityForResult((Intent)answer.getParcelable(BillingService.BUY_INTENT), requestCode);
	}
	
	/**
	 * Ends the open flow: the result's purchase data and signature become a Purchase.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (purchaseListener == null || requestCode != this.requestCode) return;
		
		PurchaseListener listener = purchaseListener;
		purchaseListener = null;
		// 1: the user cancelled; 6: an error, no result or unreadable purchase data.
		int response = data != null ? data.getIntExtra(BillingService.RESPONSE_CODE, 0) : 6;
		if (resultCode != Activity.RESULT_OK && response == 0) response = 1;
		Purchase purchase = null;
		if (response == 0) {
			try {
				purchase = new Purchase(data.getStringExtra(BillingService.PURCHASE_DATA), data.getStringExtra(BillingService.SIGNATURE));
			} catch (Exception e) {
				response = 6;
			}
		}
		listener.onPurchaseFinished(new PurchaseResult(response, response == 0 ? "Purchased" : "Purchase failed"), purchase);
	}
	
	public void consume(Purchase purchase, SetupListener listener) {
		if (!setupDone) throw new IllegalStateException("Billing is not set up");
		int response = service.consumePurchase(activity.getPackageName(), purchase.token);
		listener.onFinished(new PurchaseResult(response, "Consume " + purchase.getOrderId()), purchase);
	}
	
	public void dispose() {
		setupDone = false;
		service = null;
		purchaseListener = null;
	}
}
