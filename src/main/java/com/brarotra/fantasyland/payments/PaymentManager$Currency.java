package com.brarotra.fantasyland.payments;

public enum PaymentManager$Currency
{
    /**
     * Names in "mt" are matched to these constant names through valueOf.
     */
    rmb,
    usd
}
