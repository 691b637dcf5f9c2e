package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Alipay SDK's PayTask, which no registry serves. It takes the order and answers
 * unpaid: resultStatus 6001, the user cancelled.
 */
public class PayTask
{
    private final Activity activity;

    public PayTask(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Blocks its thread like the SDK and returns "resultStatus={...};memo={...};result={...}".
     */
    public String pay(String order)
    {
        Log.i("PayTask", "pay " + order + " for " + activity.getPackageName());
        return "resultStatus={6001};memo={Payment cancelled};result={}";
    }
}
