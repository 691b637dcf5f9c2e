package com.brarotra.fantasyland.payments;

/**
 * Both resource ids stay 0 for options PayOptionAdapter has no case for.
 */
public class PayOptionInfo
{
    public int iconRes;

    public int textRes;

    public PaymentManager$Option option;
}
