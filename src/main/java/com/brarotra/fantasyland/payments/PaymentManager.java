/*
 * Singleton that owns the payment processors and the current PaymentConfig. loadConfig parses the
 * server JSON, then creates each configured processor once and initialises it with the current
 * activity; processors persist across later loads until release. startPayment records the chosen
 * rate. It then pays through the only option directly, or passes the options and description to a
 * dialog through HandlerActivity extras, where the pay-option list uses isProcessorReady and
 * dispatchToProcessor. The price and currency getters read the stored config and selected rate, so
 * they need loadConfig and startPayment first.
 */
package com.brarotra.fantasyland.payments;

import com.brarotra.fantasyland.activities.HandlerActivity;
import com.brarotra.fantasyland.payments.a.AlipayPayment;
import com.brarotra.fantasyland.payments.checkout3v.Checkout3vPayment;
import com.brarotra.fantasyland.payments.b.MojoWalletPayment;
import com.brarotra.fantasyland.payments.one9pay.One9PayProcessor;
import com.brarotra.fantasyland.payments.paypal.PayPalProcessor;
import com.brarotra.fantasyland.server.JsonUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentManager
{
    /**
     * Payment methods named by the server in "p_l", matched by constant name.
     */
    public enum Option
    {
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
         * These are the options PaymentConfig also puts into the recurring list.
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

    public enum Currency
    {
        /**
         * Names in "mt" are matched to these constant names through valueOf.
         */
        rmb,
        usd
    }

    public static final PaymentManager INSTANCE = new PaymentManager();

    /**
     * Maps each currency to the symbol getCurrencySymbol returns; filled in the constructor.
     */
    private Map<Currency, String> currencySymbols = new HashMap<Currency, String>();
    private PaymentConfig config;
    private PaymentRate selectedRate;
    /**
     * Unlike in PaymentController, this map lives as long as the singleton and is emptied only by
     * release.
     */
    private Map<Option, PaymentMethod> processors = new HashMap<Option, PaymentMethod>();
    private String appKey;

    private PaymentManager()
    {
        currencySymbols.put(Currency.rmb, "\uffe5");
        currencySymbols.put(Currency.usd, "$");
    }

    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale; for example, 3.5f
     * becomes "3.50".
     */
    public static String formatPrice(float price)
    {
        return String.format(Locale.US, "%.2f", price);
    }

    public PaymentMethod getProcessor(Option key)
    {
        return processors.get(key);
    }

    /**
     * amazon, mokredit and molpin get no processor, so isProcessorReady reports them unavailable.
     * checkout and checkout3 each get their own Checkout3vPayment instance.
     */
    private PaymentMethod createProcessor(Option option)
    {
        PaymentMethod processor = null;
        switch (option)
        {
        case alipay:
            processor = new AlipayPayment();
            break;

        case one9pay:
            processor = new One9PayProcessor();
            break;

        case paypal:
            processor = new PayPalProcessor();
            break;

        case checkout:
        case checkout3:
            processor = new Checkout3vPayment();
            break;

        case molewallet:
            processor = new MojoWalletPayment();
            break;
        }
        return processor;
    }

    public void release()
    {
        // A failing release is logged and skipped, so the remaining processors are still released
        // before the map is cleared.
        for (PaymentMethod processor : processors.values())
        {
            try
            {
                processor.release();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        processors.clear();
    }

    void dispatchToProcessor(Option option, String desc)
    {
        PaymentMethod processor = getProcessor(option);
        // An option without a processor is ignored silently.
        if (processor == null)
            return;

        processor.pay(desc);
    }

    public void startPayment(PaymentRate rate, Option[] options, String description)
    {
        // The rate is recorded even when there are no options to pay with.
        selectedRate = rate;
        if (options == null || options.length <= 0)
            return;

        if (options.length == 1)
        {
            dispatchToProcessor(options[0], description);
        }
        else
        {
            // Let the user choose among the options
            HandlerActivity.putExtraData("ops", options);
            HandlerActivity.putExtraData("h_t", description);
            // Both extras are written before openDialog, so they are in place when a dialog such
            // as PayOptionDialog reads them on start.
            HandlerActivity.openDialog(307);
        }
    }

    public void loadConfig(JSONObject j)
    {
        try
        {
            if (j != null)
            {
                appKey = JsonUtils.optString(j, "key", null);

                config = new PaymentConfig();
                // If parse throws JSONException, the half-parsed config is dropped and no
                // processors are added. An unknown currency name throws IllegalArgumentException,
                // which bypasses this inner catch.
                try
                {
                    config.parse(j);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    config = null;
                    return;
                }

                for (Option option : config.options)
                {
                    // Processors created by an earlier load are kept and not reinitialised.
                    // Options dropped from the new config keep their processors too.
                    if (!processors.containsKey(option))
                    {
                        PaymentMethod processor = createProcessor(option);
                        if (processor != null)
                        {
                            processors.put(option, processor);
                            processor.init(HandlerActivity.getCurrent());
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public Option[] getOptions(boolean recurrent)
    {
        return config != null ? config.getOptions(recurrent) : null;
    }

    public String getAppKey()
    {
        return appKey;
    }

    boolean isProcessorReady(Option option)
    {
        PaymentMethod processor = getProcessor(option);
        // A missing processor counts as not ready.
        return processor != null ? processor.isAvailable() : false;
    }

    public Currency getCurrency()
    {
        return config.currency;
    }

    public String getCurrencyCode()
    {
        // For example, usd becomes "USD".
        return config.currency.toString().toUpperCase();
    }

    public String getCurrencySymbol()
    {
        return currencySymbols.get(config.currency);
    }

    public PaymentConfig getConfig()
    {
        return config;
    }

    public int getSelectedRateIndex()
    {
        // Matches the selected rate by amount. Returns rates.length if the current config has no
        // rate with that amount.
        return config.indexOfRate(selectedRate);
    }
    public float getSelectedPrice()
    {
        return selectedRate.price;
    }

    public String getFormattedPrice()
    {
        return formatPrice(getSelectedPrice());
    }

    public int getSelectedAmount()
    {
        return selectedRate.amount;
    }

    public boolean hasOptions()
    {
        // True once a config with at least one rate has been loaded, whatever its options.
        return config != null && config.rates != null && config.rates.length > 0;
    }
}
