package com.one9pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the one9pay payment SDK, which no registry serves. It takes the order and answers
 * unpaid on the main thread.
 */
public class One9Pay
{
    public interface Listener
    {
        void onResult(boolean paid, String orderId);
    }

    public static void pay(Activity activity, String orderId, float price, String currencyCode, String description, final Listener listener)
    {
        Log.i("One9Pay", "pay " + orderId + " " + price + " " + currencyCode + " " + description + " for " + activity.getPackageName());
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(false, orderId));
    }
}
