package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the wallet/pin payment SDK's client, which no registry serves. It takes the
 * request and answers unpaid on the main thread: "result" A10001, the user cancelled.
 */
public class a_2
{
    private static boolean debug;

    private final String appId;

    public a_2(Context context, String appId, String token)
    {
        this.appId = appId;
    }

    /**
     * The SDK's debug switch.
     */
    public static void a(boolean enabled)
    {
        debug = enabled;
    }

    /**
     * Pay with a pin card.
     */
    public void a(Activity activity, Bundle params, b_2 callback)
    {
        answer("pin", params, callback);
    }

    /**
     * Pay from the wallet.
     */
    public void b(Activity activity, Bundle params, b_2 callback)
    {
        answer("wallet", params, callback);
    }

    private void answer(String kind, Bundle params, final b_2 callback)
    {
        Log.i("a_2", kind + " " + params + " app " + appId + (debug ? " debug" : ""));
        final Bundle result = new Bundle();
        result.putString("result", "A10001");
        new Handler(Looper.getMainLooper()).post(() -> callback.a(1, result));
    }
}
