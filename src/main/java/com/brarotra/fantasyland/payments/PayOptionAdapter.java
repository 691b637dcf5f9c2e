/*
 * Feeds the pay-option list of PayOptionDialog. setOptions keeps only options whose processor
 * PaymentManager reports ready, and buildItem maps each one to an icon and a label resource.
 * getView wraps each entry in a fresh PayOptionItem, and that row's button gets a
 * PayOptionClickListener. Rows change only after the dialog calls setOptions and then
 * notifyDataSetChanged. Until setOptions gets a non-null array, getCount is 0.
 */
package com.brarotra.fantasyland.payments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.brarotra.fantasyland.R;
import com.brarotra.fantasyland.payments.PaymentManager.Option;

import java.util.ArrayList;

class PayOptionAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<PayOptionInfo> items;
    /**
     * Kept so the click listeners can read the dialog's header text and dismiss the dialog.
     */
    final PayOptionDialog dialog;

    public PayOptionAdapter(PayOptionDialog dialog, Context context)
    {
        super();
        this.dialog = dialog;
        this.context = context;
    }

    /**
     * checkout and checkout3 share one icon and one label. Any option without a case here, such as
     * molpin, keeps iconRes and textRes at 0.
     */
    private PayOptionInfo buildItem(Option option)
    {
        PayOptionInfo item = new PayOptionInfo();
        item.option = option;

        switch (option)
        {
        case alipay:
            item.iconRes = R.drawable.alipay;
            item.textRes = R.string.pay_option_alipay;
            break;

        case one9pay:
            item.iconRes = R.drawable.one9pay;
            item.textRes = R.string.pay_option_one9pay;
            break;

        case amazon:
            item.iconRes = R.drawable.amazon;
            item.textRes = R.string.pay_option_amazon;
            break;

        case paypal:
            item.iconRes = R.drawable.paypal;
            item.textRes = R.string.pay_option_paypal;
            break;

        case checkout:
        case checkout3:
            item.iconRes = R.drawable.vpt;
            item.textRes = R.string.pay_option_vpt;
            break;

        case mokredit:
            item.iconRes = R.drawable.moklogo;
            item.textRes = R.string.pay_option_mojo_credit;
            break;

        case molewallet:
        	item.iconRes = R.drawable.mojowallet;
        	item.textRes = R.string.pay_option_wallet;
        	break;

        default:
            break;
        }
        return item;
    }

    public void setOptions(Option[] options)
    {
        // A null array leaves the previous list in place instead of clearing it.
        if (options == null)
            return;

        items = new ArrayList<PayOptionInfo>();
        for (int i = 0; i < options.length; i++)
        {
            Option option = options[i];
            // Options with no processor, or with an unavailable one, are dropped, so the list can
            // be shorter than the array or empty.
            if (PaymentManager.INSTANCE.isProcessorReady(option))
                items.add(buildItem(option));
        }
    }

    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position)
    {
        // Returns the position itself as the item, not the PayOptionInfo.
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is built on every call instead of reusing convertView. PayOptionItem.bind
        // appends a child view each time it runs, so a reused row would collect several buttons.
        PayOptionItem vi = new PayOptionItem(context);
        vi.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
        PayOptionInfo item = items.get(position);
        vi.bind(item, new PayOptionClickListener(this, item));
        return vi;
    }
}
