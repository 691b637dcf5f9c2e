package com.android.vending.billing;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the store's in-app billing service, which these machines lack. Billing is
 * supported, but nothing is sold here: a purchase answers 1 (the user cancelled), so nothing is
 * owned and nothing can be consumed. BillingHelper talks to the service in instance.
 */
public class BillingService
{
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String BUY_INTENT = "BUY_INTENT";
    public static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String SIGNATURE = "INAPP_DATA_SIGNATURE";

    /**
     * The service as the store binds it.
     */
    public static BillingService instance = new BillingService();

    /**
     * 0 when in-app billing is supported for the package.
     */
    public int isBillingSupported(String packageName)
    {
        return 0;
    }

    /**
     * RESPONSE_CODE and, when it is 0, the store's BUY_INTENT: started for a result, it answers
     * with PURCHASE_DATA and SIGNATURE.
     */
    public Bundle getBuyIntent(String packageName, String sku, String payload)
    {
        Log.i("BillingService", "buy " + sku + " for " + packageName + " with " + payload);
        Bundle answer = new Bundle();
        answer.putInt(RESPONSE_CODE, 1);
        return answer;
    }

    /**
     * 0 when consumed; 8, the item is not owned.
     */
    public int consumePurchase(String packageName, String purchaseToken)
    {
        return 8;
    }
}
