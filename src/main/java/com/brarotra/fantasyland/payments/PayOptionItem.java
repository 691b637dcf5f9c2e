/*
 * A list row for one payment option. initView inflates the pay_option_item layout into this
 * vertical LinearLayout and keeps its title and icon views. bind fills those views from a
 * PayOptionInfo and appends an option-specific control that receives the click listener. For
 * paypal the control is the button PayPalProcessor creates, and for every other option it is a
 * styled buy button.
 */
package com.brarotra.fantasyland.payments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarotra.fantasyland.R;
import com.brarotra.fantasyland.payments.PaymentManager.Option;
import com.brarotra.fantasyland.payments.paypal.PayPalProcessor;
import com.brarotra.framework.ui.UiStrings;

public class PayOptionItem extends LinearLayout
{
    public PayOptionItem(Context context)
    {
        super(context);
        initView(context);
    }

    public PayOptionItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private View createOptionView(Option option)
    {
        View view = null;
        switch (option)
        {
        default:
            Button button = new Button(getContext());
            button.setBackgroundResource(R.drawable.main_btn);
            button.setText(R.string.action_buy);
            button.setTextAppearance(getContext(), R.style.font_normal_black);
            button.setPadding(10, 4, 10, 4);
            view = button;
            break;

        case paypal:
            // If no paypal processor is registered, the row gets no control at all, so bind adds
            // nothing and the row cannot be clicked.
            final PayPalProcessor processor = (PayPalProcessor)PaymentManager.INSTANCE.getProcessor(Option.paypal);
            if (processor != null)
                view = processor.createPayButton(getContext());
            break;
        }

        // The control is centered with 4-pixel side margins, and these values are raw pixels.
        if (view != null)
        {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            lp.setMargins(4, 0, 4, 0);
            view.setLayoutParams(lp);
        }
        return view;
    }

    private void initView(Context context)
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pay_option_item, this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.list_background2);
        titleView = (TextView)findViewById(R.id.title);
        iconView = (ImageView)findViewById(R.id.icon);
    }

    public void bind(PayOptionInfo item, OnClickListener listener)
    {
        // Title
        String[] strs = UiStrings.getStringParts(item.textRes);
        // The label string is split into parts and only the second part is shown. With a single
        // part, the title keeps whatever text the layout gave it.
        if (strs.length > 1)
            titleView.setText(strs[1]);

        // Icon
        iconView.setImageResource(item.iconRes);

        // Option view
        View view = createOptionView(item.option);
        if (view != null)
        {
            addView(view);
            // The listener goes on the control only, so taps elsewhere on the row do nothing.
            view.setOnClickListener(listener);
        }
    }

    private TextView titleView;
    private ImageView iconView;
}
