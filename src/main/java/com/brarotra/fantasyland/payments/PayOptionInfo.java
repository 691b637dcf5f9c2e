/*
 * Plain holder pairing a payment option with its icon and label resource ids.
 */
package com.brarotra.fantasyland.payments;

import com.brarotra.fantasyland.payments.PaymentManager.Option;

public class PayOptionInfo
{
    public int iconRes;

    public int textRes;

    public Option option;
}
