/*
 * Tests the wallet and pin payments. The SDK logs each request bundle under a_2 and answers
 * A10001, so every payment sent this way fails, and the tests read the logged request to check
 * what was sent. The result callbacks are also fed results directly.
 */
package com.brarotra.fantasyland.payments.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.brarotra.fantasyland.AppCase;
import com.brarotra.fantasyland.data.DataManager;
import com.brarotra.fantasyland.payments.PaymentController;
import com.brarotra.fantasyland.payments.PaymentManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MojoTest extends AppCase
{
    /**
     * Waits for the failure toast that the SDK's unpaid answer causes, then returns the first
     * logged request.
     */
    private String sent() throws Exception
    {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        return ShadowLog.getLogsForTag("a_2").get(0).msg;
    }

    @Test
    public void walletSendsTheOrderInCentsAndUsd() throws Exception
    {
        screen().getChildAt(1).performClick();
        optionRow(4).getChildAt(2).performClick();
        String sent = sent();
        String user = DataManager.INSTANCE.getUserId();
        assertTrue(sent, sent.startsWith("wallet ") && sent.contains("referenceId=" + user + "-100-fl-pay-1-"));
        // amount is the price in cents, 99 here, and customerId is the user id with -molewallet
        // appended.
        assertTrue(sent, sent.contains("amount=99") && sent.contains("currencyCode=USD") && sent.contains("customerId=" + user + "-molewallet"));
    }

    @Test
    public void aMolpinOnlyConfigPaysThroughThePin() throws Exception
    {
        JSONObject config = new JSONObject("{key: pin-k, m_l: [[300, 2.99]], p_l: [molpin]}");
        // The config goes into both the manager and the controller, then the activity redraws so
        // the screen reflects it.
        PaymentManager.INSTANCE.loadConfig(config);
        PaymentController.INSTANCE.loadConfig(config);
        activity.redraw();
        assertEquals(PaymentController.INSTANCE.getDescription(), texts().get(1));

        screen().getChildAt(2).performClick();
        String sent = sent();
        // Here the referenceId carries the pack's 300 gems and the config's key, pin-k.
        assertTrue(sent, sent.startsWith("pin ") && sent.contains("referenceId=" + DataManager.INSTANCE.getUserId() + "-300-pin-k-"));
    }

    @Test
    public void onlyA10000IsPaid() throws Exception
    {
        for (com.a.a.b_2 callback : new com.a.a.b_2[] { new MojoWalletCallback(null), new MojoPinCallback(null) })
        {
            Bundle result = new Bundle();
            // A bundle without a result string counts as failed; the status argument is 0 in both
            // calls, so only the result string decides.
            callback.a(0, result);
            assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
            result.putString("result", "A10000");
            screen().removeAllViews();
            callback.a(0, result);
            assertEquals("Payment succeeded", ShadowToast.getTextOfLatestToast());
            waitFor(() -> screen().getChildCount() > 0);
        }
    }
}
