/*
 * Shows the list of pay options in a dialog with a width ratio of 0.5. Each time it starts, it
 * rereads the header text and the option array from the HandlerActivity extras "h_t" and "ops",
 * which PaymentManager.startPayment writes. It then refreshes the adapter.
 */
package com.brarotra.fantasyland.payments;

import android.widget.ListView;

import com.brarotra.fantasyland.R;
import com.brarotra.fantasyland.activities.HandlerActivity;
import com.brarotra.fantasyland.dialog.BaseDialog;
import com.brarotra.fantasyland.payments.PaymentManager.Option;

public class PayOptionDialog extends BaseDialog
{
    private PayOptionAdapter adapter;
    private ListView listView;

    /**
     * Read by PayOptionClickListener as the description passed to the chosen processor.
     */
    String headerText;

    public PayOptionDialog(HandlerActivity activity)
    {
        super(activity, R.layout.pay_option_dialog);
        listView = (ListView)getBodyView();
        adapter = new PayOptionAdapter(this, activity);
        listView.setAdapter(adapter);
        setHeaderTitle(R.string.pay_options);
        setWidthRatio(.5f);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        headerText = HandlerActivity.getExtraString("h_t");
        adapter.setOptions((Option[])HandlerActivity.getExtraData("ops"));
        adapter.notifyDataSetChanged();
    }
}
