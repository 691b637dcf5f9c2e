package com.paypal.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the PayPal payment SDK, which no registry serves. It takes the checkout and answers
 * unpaid (cancelled) on the main thread.
 */
public class PayPalClient
{
    public interface Listener
    {
        void onCheckoutFinished(String invoiceId, String status);
    }

    private final Activity activity;

    public PayPalClient(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * status is "COMPLETED" when paid.
     */
    public void checkout(String invoiceId, String amount, String currencyCode, String description, final Listener listener)
    {
        Log.i("PayPalClient", "checkout " + invoiceId + " " + amount + " " + currencyCode + " " + description + " for " + activity.getPackageName());
        new Handler(Looper.getMainLooper()).post(() -> listener.onCheckoutFinished(invoiceId, "CANCELLED"));
    }
}
