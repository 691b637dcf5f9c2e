/*
 * Handles a tap on a pay-option button: it passes the row's option and the dialog's header text to
 * PaymentManager, then closes the dialog.
 */
package com.brarotra.fantasyland.payments;

import android.view.View;

class PayOptionClickListener implements View.OnClickListener
{
    private final PayOptionInfo item;
    final PayOptionAdapter adapter;

    PayOptionClickListener(PayOptionAdapter adapter, PayOptionInfo item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view)
    {
        PaymentManager.INSTANCE.dispatchToProcessor(item.option, adapter.dialog.headerText);
        adapter.dialog.dismiss();
    }
}
