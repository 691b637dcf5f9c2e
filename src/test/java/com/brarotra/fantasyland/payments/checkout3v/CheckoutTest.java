/*
 * Tests the checkout3 in-app purchase flow by swapping BillingService.instance. PaidStore sells by
 * returning a buy intent that carries the SKU and payload, and it records consumed tokens, while
 * the default service declines. A purchase result goes to the game server for verification, which
 * credits gems once per order and answers code 35 for an order it has already credited. The
 * processor consumes the purchase on success or on 35, and the default store is put back after
 * each test.
 */
package com.brarotra.fantasyland.payments.checkout3v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.BillingService;
import com.brarotra.fantasyland.AppCase;
import com.brarotra.fantasyland.data.DataManager;
import com.brarotra.fantasyland.payments.PaymentManager;
import com.brarotra.fantasyland.payments.PaymentManager.Option;
import com.brarotra.fantasyland.server.GameState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class CheckoutTest extends AppCase
{
    /**
     * The store as a paying player meets it: only this test sells.
     */
    static class PaidStore extends BillingService
    {
        /**
         * Purchase tokens in the order consumePurchase received them, so tests can count
         * consumptions.
         */
        final List<String> consumed = new ArrayList<>();

        @Override
        public Bundle getBuyIntent(String packageName, String sku, String payload)
        {
            Bundle answer = new Bundle();
            answer.putInt(RESPONSE_CODE, 0);
            // The intent echoes the SKU and developer payload so the test can read back what the
            // processor asked for.
            answer.putParcelable(BUY_INTENT, new Intent("buy").putExtra("sku", sku).putExtra("payload", payload));
            return answer;
        }

        @Override
        public int consumePurchase(String packageName, String purchaseToken)
        {
            consumed.add(purchaseToken);
            return 0;
        }
    }

    private Checkout3vPayment payment()
    {
        return (Checkout3vPayment)PaymentManager.INSTANCE.getProcessor(Option.checkout3);
    }

    /**
     * Sets the processor up again against this store.
     */
    private <T extends BillingService> T use(T store)
    {
        // The store is installed before release and init, so the re-initialised processor uses it.
        BillingService.instance = store;
        payment().release();
        payment().init(activity);
        return store;
    }

    private void buyPack(int pack)
    {
        // Packs are 1-based: pack 2 buys rates[1].
        PaymentManager.INSTANCE.startPayment(PaymentManager.INSTANCE.getConfig().rates[pack - 1], new Option[] { Option.checkout3 }, "desc");
    }

    private static String purchaseData(String orderId, String pack, JSONObject payload) throws Exception
    {
        // purchaseToken is t- plus the order id so consumed tokens can be matched to orders;
        // developerPayload carries, under its key, the player the server credits.
        return new JSONObject().put("orderId", orderId).put("productId", pack).put("purchaseToken", "t-" + orderId).put("developerPayload", payload.toString()).toString();
    }

    @After
    public void restoreStore()
    {
        // Putting back a default service means later tests again meet a store that sells nothing.
        BillingService.instance = new BillingService();
    }

    @Test
    public void aPaidPurchaseIsVerifiedConsumedAndCredited() throws Exception
    {
        PaidStore store = use(new PaidStore());
        int gems = GameState.getGems();
        buyPack(2);
        Intent buy = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("pack2", buy.getStringExtra("sku"));
        JSONObject payload = new JSONObject(buy.getStringExtra("payload"));
        assertEquals(DataManager.INSTANCE.getUserId(), payload.getString("key"));
        assertEquals("desc", payload.getString("h_t"));

        // Each run gets a fresh order id, since the server remembers credited orders for as long
        // as it runs and would answer 35 to a repeat.
        String orderId = "order-" + System.nanoTime();
        String data = purchaseData(orderId, "pack2", payload);
        shadowOf(activity).receiveResult(buy, Activity.RESULT_OK, new Intent().putExtra(BillingService.PURCHASE_DATA, data).putExtra(BillingService.SIGNATURE, "signature"));
        // Waits until the server has credited the 550 gems of pack 2 and the redrawn screen shows
        // the new total.
        waitFor(() -> GameState.getGems() == gems + 550 && screen().getChildCount() > 0 && texts().get(0).equals("Gems: " + (gems + 550)));
        assertEquals("Payment succeeded", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("t-" + orderId), store.consumed);

        // Consumed purchases leave the queue: nothing is verified again.
        payment().verifyPending();
        settle();
        assertEquals(1, store.consumed.size());
    }

    @Test
    public void anUnpaidOrUnreadyStoreSellsNothing() throws Exception
    {
        buyPack(1);
        // The default service answers response code 1 to the buy request, so the processor logs a
        // purchase error and starts nothing.
        assertTrue(ShadowLog.getLogsForTag("BillingService").get(0).msg.startsWith("buy pack1 for com.brarotra.fantasyland with {"));
        assertTrue(ShadowLog.getLogsForTag("gv3").get(0).msg.startsWith("Error while Purchasing"));

        use(new BillingService()
        {
            @Override
            public int isBillingSupported(String packageName)
            {
                // A nonzero answer marks billing unsupported; the test expects a toast and no
                // started activity.
                return 3;
            }
        });
        buyPack(1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("In-app purchases are unavailable right now", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void verifyBranches() throws Exception
    {
        PaidStore store = use(new PaidStore());
        String orderId = "order-" + System.nanoTime();
        // A purchase of pack1 whose payload key is the current player.
        Purchase purchase = new Purchase(purchaseData(orderId, "pack1", new JSONObject().put("key", DataManager.INSTANCE.getUserId())), "signature");

        // Logged out: the purchase waits in the queue.
        String user = DataManager.INSTANCE.getUserId();
        DataManager.INSTANCE.setUserId(null);
        payment().addPurchase(purchase);
        payment().verifyPending();
        // settle lets queued work run, so the empty consumed list shows that the logged-out state
        // held the purchase back.
        settle();
        DataManager.INSTANCE.setUserId(user);
        assertTrue(store.consumed.isEmpty());

        // Any failure but 35 keeps it unconsumed; 35, credited before, consumes it.
        Checkout3vVerifyCallback callback = new Checkout3vVerifyCallback(payment(), purchase);
        // The callback is called directly here, without the server, so its failure branches can be
        // checked one code at a time.
        callback.onFailure(new JSONObject().put("code", 7));
        assertTrue(store.consumed.isEmpty());
        callback.onFailure(new JSONObject().put("code", 35));
        assertEquals(1, store.consumed.size());

        // Logged in, the queue is verified with the server; a second verification answers 35.
        payment().addPurchase(purchase);
        payment().verifyPending();
        // The server has not credited this order yet, so verification succeeds with code 0 and the
        // purchase is consumed.
        waitFor(() -> store.consumed.size() == 2);
        payment().addPurchase(purchase);
        // Resubmitting the same purchase makes the server answer 35, which still consumes it and
        // logs a verify failure.
        payment().verifyPending();
        waitFor(() -> store.consumed.size() == 3);
        assertTrue(ShadowLog.getLogsForTag("gv3").stream().anyMatch(log -> log.msg.equals("CheckoutV3 verify failed!")));
    }
}
