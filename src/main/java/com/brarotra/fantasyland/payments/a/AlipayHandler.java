/*
 * Turns the result string that AlipayTask posts under what 1111 into a toast. Status 9000 shows a
 * success text and asks GameState for an update, and 8000 shows a pending text. Any other status
 * shows the failure resource, and messages with any other what value are ignored.
 */
package com.brarotra.fantasyland.payments.a;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brarotra.fantasyland.R;
import com.brarotra.fantasyland.server.GameState;
import com.brarotra.fantasyland.ui.ToastUtil;

class AlipayHandler extends Handler
{
	final AlipayPayment payment;
	
	AlipayHandler(AlipayPayment payment)
	{
		this.payment = payment;
	}
	
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1111:
        {
			AlipayResult result = new AlipayResult((String) msg.obj);
            
            String status = result.status;
            // TextUtils.equals accepts a null status, which then falls through to the failure
            // branch.
            if (TextUtils.equals(status, "9000")) {
                ToastUtil.showText("支付成功", true);
                GameState.requestUpdate(true);
            } 
            else if (TextUtils.equals(status, "8000")) {
                ToastUtil.showText("支付结果确认中", true);
            } 
			else
			{
				ToastUtil.showResource(R.string.alipay_payment_failed, true);
			}
			
			break;
        }
		}
    }
}
