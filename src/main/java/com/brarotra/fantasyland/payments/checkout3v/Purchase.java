package com.brarotra.fantasyland.payments.checkout3v;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store signed it. The game server verifies the data with its signature.
 */
public class Purchase {
	
	private final String purchaseData;
	private final String signature;
	private final String orderId;
	final String token;
	
	Purchase(String purchaseData, String signature) throws JSONException {
		JSONObject data = new JSONObject(purchaseData);
		this.purchaseData = purchaseData;
		this.signature = signature;
		orderId = data.getString("orderId");
		token = data.getString("purchaseToken");
	}
	
	public String getOrderId() {
		return orderId;
	}
	
	public String getPurchaseData() {
		return purchaseData;
	}
	
	public String getSignature() {
		return signature;
	}
}
