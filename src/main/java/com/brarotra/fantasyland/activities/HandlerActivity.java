package com.brarotra.fantasyland.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarotra.fantasyland.R;
import com.brarotra.fantasyland.payments.PayOptionDialog;
import com.brarotra.fantasyland.payments.PaymentController;
import com.brarotra.fantasyland.payments.PaymentManager;
import com.brarotra.fantasyland.payments.PaymentManager.Option;
import com.brarotra.fantasyland.payments.PaymentMethod;
import com.brarotra.fantasyland.payments.PaymentRate;
import com.brarotra.fantasyland.payments.checkout3v.Checkout3vPayment;
import com.brarotra.fantasyland.server.GameState;
import com.brarotra.fantasyland.ui.ToastUtil;
import com.brarotra.framework.ui.UiStrings;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: shows the player's gems and one button per rate of the payment config. It also
 * carries the extras, dialogs and events that the payment classes hand on.
 */
public class HandlerActivity extends Activity
{
    private static HandlerActivity current;

    private static final Map<String, Object> extras = new HashMap<String, Object>();

    private LinearLayout screen;

    public static HandlerActivity getCurrent()
    {
        return current;
    }

    public static void putExtraData(String key, Object value)
    {
        extras.put(key, value);
    }

    public static Object getExtraData(String key)
    {
        return extras.get(key);
    }

    public static String getExtraString(String key)
    {
        return (String)extras.get(key);
    }

    /**
     * 307 is the pay-option dialog. A managed dialog is created once and reused, and reads its
     * extras again in onStart.
     */
    public static void openDialog(int id)
    {
        current.showDialog(id);
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        return id == 307 ? new PayOptionDialog(this) : super.onCreateDialog(id);
    }

    /**
     * The event reaches the current activity on the main thread.
     */
    public static void postEvent(final int event)
    {
        new Handler(Looper.getMainLooper()).post(() -> current.onEvent(event));
    }

    private void onEvent(int event)
    {
        // 311: the store's billing is not ready.
        if (event == 311)
            ToastUtil.showResource(R.string.billing_unavailable, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        current = this;
        UiStrings.init(getApplicationContext());
        screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        setContentView(screen);
        GameState.requestUpdate(true);
    }

    /**
     * Called when a new game state has arrived.
     */
    public void redraw()
    {
        screen.removeAllViews();
        addText(getString(R.string.gems, GameState.getGems()));
        String description = PaymentController.INSTANCE.getDescription();
        if (description != null)
            addText(description);

        PaymentManager manager = PaymentManager.INSTANCE;
        if (!manager.hasOptions())
            return;
        for (final PaymentRate rate : manager.getConfig().rates)
        {
            final String label = getString(R.string.rate_label, rate.amount, manager.getCurrencySymbol(), PaymentManager.formatPrice(rate.price), rate.discount);
            Button button = new Button(this);
            button.setText(label);
            button.setOnClickListener(view -> buy(rate, label));
            screen.addView(button);
        }
    }

    private void addText(String text)
    {
        TextView view = new TextView(this);
        view.setText(text);
        screen.addView(view);
    }

    private void buy(PaymentRate rate, String label)
    {
        // PaymentController handles molpin alone, and only as the config's sole option.
        PaymentController controller = PaymentController.INSTANCE;
        if (controller.hasSingleOption() && controller.getConfig().options[0] == Option.molpin)
            controller.start(rate);
        else
            PaymentManager.INSTANCE.startPayment(rate, PaymentManager.INSTANCE.getOptions(false), label);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Store purchases come back here; each checkout processor takes its own request.
        for (Option option : new Option[] { Option.checkout, Option.checkout3 })
        {
            PaymentMethod processor = PaymentManager.INSTANCE.getProcessor(option);
            if (processor != null)
                ((Checkout3vPayment)processor).handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy()
    {
        PaymentManager.INSTANCE.release();
        PaymentController.INSTANCE.release();
        super.onDestroy();
    }
}
