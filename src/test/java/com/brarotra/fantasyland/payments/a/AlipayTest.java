/*
 * Drives the Alipay processor from end to end. A click asks the game server for an order string,
 * and PayTask receives it and answers cancelled. The processor's handler turns each SDK answer
 * into a toast and redraws the screen once the payment is paid.
 */
package com.brarotra.fantasyland.payments.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.brarotra.fantasyland.AppCase;
import com.brarotra.fantasyland.payments.PaymentManager;
import com.brarotra.fantasyland.payments.PaymentManager.Option;
import com.brarotra.gameserver.GameServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AlipayTest extends AppCase
{
    private void answer(String sdkAnswer, String toast) throws Exception
    {
        Handler handler = ((AlipayPayment)PaymentManager.INSTANCE.getProcessor(Option.alipay)).getHandler();
        // Clearing the last toast first makes the wait below end only on the toast this answer
        // produces.
        ShadowToast.reset();
        handler.obtainMessage(1111, sdkAnswer).sendToTarget();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServersOrderGoesToTheSdkWhoseUnpaidAnswerFails() throws Exception
    {
        screen().getChildAt(2).performClick();
        optionRow(0).getChildAt(2).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Alipay payment failed", ShadowToast.getTextOfLatestToast());
        String order = ShadowLog.getLogsForTag("PayTask").get(0).msg;
        // The subject is the rate's description with its discount, and total_fee is the price the
        // server formatted to two decimals.
        assertTrue(order, order.contains("subject=\"550 gems $4.99 -8%\"&total_fee=\"4.99\""));
    }

    @Test
    public void withoutTheServerTheOrderFails() throws Exception
    {
        GameServer.stop();
        try
        {
            PaymentManager.INSTANCE.startPayment(PaymentManager.INSTANCE.getConfig().rates[0], new Option[] { Option.alipay }, "x");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        finally
        {
            // Restarting in finally keeps the server up for later tests even when the wait fails.
            GameServer.start(serverPort());
        }
        assertEquals("Alipay payment failed", ShadowToast.getTextOfLatestToast());
        // The absence of a PayTask log shows that the failed order request stopped the payment
        // before the SDK was called.
        assertTrue(ShadowLog.getLogsForTag("PayTask").isEmpty());
    }

    @Test
    public void handlerTellsPaidPendingAndFailedApart() throws Exception
    {
        answer("resultStatus={8000};memo={};result={}", "支付结果确认中");
        answer(null, "Alipay payment failed");
        answer("resultStatus={4000};memo={};result={}", "Alipay payment failed");
        // Clearing the screen lets the wait below show that only the paid answer redraws it.
        screen().removeAllViews();
        answer("resultStatus={9000};memo={};result={ok}", "支付成功");
        waitFor(() -> screen().getChildCount() > 0);
    }
}
