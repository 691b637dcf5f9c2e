package com.brarotra.fantasyland.payments.checkout3v;

/**
 * The store's response code, 0 for success, with a message.
 */
public class PurchaseResult {
	
	private final int response;
	private final String message;
	
	PurchaseResult(int response, String message) {
		this.response = response;
		this.message = message;
	}
	
	public boolean isSuccess() {
		return response == 0;
	}
	
	@Override
	public String toString() {
		return message + " (response " + response + ")";
	}
}
