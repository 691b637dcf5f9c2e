package com.brarotra.fantasyland.payments;

public enum PaymentManager$Option
{
    /**
     * Names in "p_l" are matched to these constant names through valueOf, so renaming a constant
     * stops that config entry from parsing.
     */
    alipay,
    one9pay,
    amazon,
    paypal,
    checkout,
    mokredit,
    checkout3,
    molewallet,
    molpin;

    /**
     * Only these options are copied into recurringOptions by PaymentConfig.parse.
     */
    boolean isAvailableOnline()
    {
        switch (this)
        {
        case alipay:
        case one9pay:
        case paypal:
        case mokredit:
        case checkout3:
            return true;

        default:
            return false;
        }
    }
}
