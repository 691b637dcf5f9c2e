package com.brarotra.fantasyland.payments;

import com.brarotra.fantasyland.activities.HandlerActivity;

/**
 * One payment provider. PaymentManager and PaymentController create one per configured option.
 */
public interface PaymentMethod
{
    void init(HandlerActivity activity);

    void pay(String description);

    /**
     * Only available processors are listed in the pay-option dialog.
     */
    boolean isAvailable();

    void release();
}
