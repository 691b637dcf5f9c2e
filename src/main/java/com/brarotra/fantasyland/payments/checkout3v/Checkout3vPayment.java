/*
 * Runs in-app purchases through BillingHelper and has the server verify each successful purchase
 * before it is consumed. Purchases wait in a map keyed by order id: Checkout3vPurchaseListener
 * adds them, verifyPending sends one server request per entry, and Checkout3vVerifyCallback
 * consumes them. Init must run before pay because it creates the client and starts setup. Release
 * disposes the client and drops all pending purchases.
 */
package com.brarotra.fantasyland.payments.checkout3v;

import android.content.Intent;

import com.brarotra.fantasyland.activities.HandlerActivity;
import com.brarotra.fantasyland.data.DataManager;
import com.brarotra.fantasyland.payments.PaymentManager;
import com.brarotra.fantasyland.payments.PaymentMethod;
import com.brarotra.fantasyland.server.ServerApi;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Checkout3vPayment implements PaymentMethod {
	
	BillingHelper billingClient;
	boolean ready;
	
	/**
	 * This map is accessed only through synchronized methods. A purchase whose order id is already
	 * present replaces the earlier entry.
	 */
	private HashMap<String, Purchase> pendingPurchases = new HashMap<>();
	
	
	@Override
    public void init(HandlerActivity activity) {
		if (billingClient == null) billingClient = new BillingHelper(activity);
		if (!billingClient.isSetupDone()) {
			billingClient.startSetup(new Checkout3vSetupCallback(this));
		}
		else verifyPending();
    }
	
	final synchronized void addPurchase(Purchase purchase) {
    	if (purchase != null) pendingPurchases.put(purchase.getOrderId(), purchase);
    }
	
	final synchronized void removePurchase(Purchase purchase) {
		if (purchase != null) pendingPurchases.remove(purchase.getOrderId());
	}
	
	private void verifyPurchase(Purchase purchase) {
		ServerApi.verifyPurchase(purchase.getPurchaseData(), purchase.getSignature(), new Checkout3vVerifyCallback(this, purchase)).submit();
    }
	
	final synchronized void verifyPending() {
		// With nothing pending, or no logged-in user, the purchases stay queued for a later call
		// from init, pay or the purchase listener.
		if (pendingPurchases.isEmpty()) return;
		
		if (!DataManager.INSTANCE.isLoggedIn()) return;
		
		// Takes a snapshot array so the requests are sent from a copy rather than from a live view
		// of the map.
		Purchase[] purchaseList = new Purchase[pendingPurchases.size()];
		pendingPurchases.values().toArray(purchaseList);
		for (Purchase purchase : purchaseList) {
			verifyPurchase(purchase);
		}
	}
	
	@Override
	public void pay(String description) {
		verifyPending();
		
		// Until ready is set, pay posts event 311 and stops. A client that is still setting up, or
		// is busy, makes pay return without any feedback.
		if (!ready) {
			HandlerActivity.postEvent(311);
			return;
		}
		
		if (!billingClient.isSetupDone() || billingClient.isBusy()) return;
		
		JSONObject profile = new JSONObject();
		try {
			profile.put("key", DataManager.INSTANCE.getUserId());
			profile.put("amo", PaymentManager.INSTANCE.getSelectedPrice());
			profile.put("pay_k", PaymentManager.INSTANCE.getAppKey());
			profile.put("h_t", description);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// Product ids count from one, so rate index 0 selects pack1. The profile JSON is
			// passed as the extra string argument.
			String itemId = "pack" + (PaymentManager.INSTANCE.getSelectedRateIndex() + 1);
			billingClient.launchPurchaseFlow(HandlerActivity.getCurrent(), itemId, 10001, purchaseListener, profile.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	SetupListener consumeListener = new Checkout3vConsumeListener(this);
	PurchaseListener purchaseListener = new Checkout3vPurchaseListener(this);
	
	@Override
	public boolean isAvailable() {
		return true;
	}
	
	@Override
	public void release() {
		if (billingClient != null) {
			billingClient.dispose();
			billingClient = null;
		}
		
		ready = false;
		pendingPurchases.clear();
	}
	
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (billingClient.isSetupDone() && ready) {
			billingClient.handleActivityResult(requestCode, resultCode, data);
			
		}
	}
}
