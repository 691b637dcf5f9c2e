/*
 * Handles the outcome of the wallet payment. A result value of A10000 shows the success toast and
 * requests a GameState update; any other value, including a missing one, shows the failure toast.
 * The status argument is never read.
 */
package com.brarotra.fantasyland.payments.b;

import android.os.Bundle;

import com.brarotra.fantasyland.R;
import com.brarotra.fantasyland.server.GameState;
import com.brarotra.fantasyland.ui.ToastUtil;

class MojoWalletCallback implements com.a.a.b_2 {
	
	final MojoWalletPayment payment;
	
	MojoWalletCallback(MojoWalletPayment payment) {
		this.payment = payment;
	}
	
	@Override
	public void a(int status, Bundle result) {
		String resultCode = result.getString("result");
		if ("A10000".equals(resultCode)) {
			ToastUtil.showResource(R.string.toast_payment_succeeded, true);
			GameState.requestUpdate(true);
		}
		else ToastUtil.showResource(R.string.toast_payment_failed, true);
	}

}
