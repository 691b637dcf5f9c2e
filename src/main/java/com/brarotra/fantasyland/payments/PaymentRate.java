package com.brarotra.fantasyland.payments;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One pack of the config: amount of gems for a price. basePrice and discount are set by
 * PaymentConfig.parse against the cheapest rate.
 */
public class PaymentRate
{
    public int amount;

    public float price;

    public float basePrice;

    public int discount;

    /**
     * One "m_l" entry: [amount, price].
     */
    public void parse(JSONArray j) throws JSONException
    {
        amount = j.getInt(0);
        price = (float)j.getDouble(1);
    }
}
