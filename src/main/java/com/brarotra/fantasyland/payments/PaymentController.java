/*
 * Singleton that mirrors PaymentManager's config loading but only ever builds a processor for
 * molpin. loadConfig stores the app key, parses a PaymentConfig, and creates and initialises one
 * processor per distinct option that createProcessor knows. start records the chosen rate and pays
 * through the processor of the first configured option, with a null description. getDescription
 * and hasSingleOption report on the loaded config, and release drops the config and the
 * processors.
 */
package com.brarotra.fantasyland.payments;

import com.brarotra.fantasyland.R;
import com.brarotra.fantasyland.activities.HandlerActivity;
import com.brarotra.fantasyland.payments.PaymentManager.Option;
import com.brarotra.fantasyland.payments.b.MojoPinPayment;
import com.brarotra.fantasyland.server.JsonUtils;
import com.brarotra.framework.ui.UiStrings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentController
{
    public static final PaymentController INSTANCE = new PaymentController();

    // Config
    private PaymentConfig config;
    private String appKey;

    private PaymentRate selectedRate;
    private Map<Option, PaymentMethod> processors;

    private PaymentMethod getProcessor(Option key)
    {
        // Returns null for every option until loadConfig has built the map.
        return processors != null ? processors.get(key) : null;
    }

    /**
     * Every option except molpin returns null and so gets no processor.
     */
    private PaymentMethod createProcessor(Option option)
    {
        PaymentMethod processor = null;
        switch (option)
        {
        case molpin:
            processor = new MojoPinPayment();
            break;
        }
        return processor;
    }

    public void release()
    {
        config = null;

        // An exception from one processor's release is swallowed so the rest are still released.
        if (this.processors != null)
        {
            for (PaymentMethod processor : this.processors.values())
            {
                try
                {
                    processor.release();
                }
                catch (Exception e)
                {
                }
            }
            this.processors.clear();
        }
    }

    public void start(PaymentRate rate)
    {
        selectedRate = rate;

        // Needs a successful loadConfig with at least one option. Only the first option is tried,
        // and nothing happens if it has no processor.
        PaymentMethod processor = getProcessor(config.options[0]);
        if (processor != null)
            processor.pay(null);
    }

    public void loadConfig(JSONObject j)
    {
        try
        {
            if (j != null)
            {
                appKey = JsonUtils.optString(j, "key", null);

                config = new PaymentConfig();
                try
                {
                    config.parse(j);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    // A half-parsed config is not kept.
                    config = null;
                    return;
                }

                // A new map replaces the old one without releasing its processors. On a parse
                // failure, the return above leaves the old map untouched.
                this.processors = new HashMap<Option, PaymentMethod>();
                for (Option option : config.options)
                {
                    // Duplicate option names in the config yield one processor.
                    if (!this.processors.containsKey(option))
                    {
                        PaymentMethod processor = createProcessor(option);
                        if (processor != null)
                        {
                            this.processors.put(option, processor);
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

    public PaymentConfig getConfig()
    {
        return config;
    }

    public int getSelectedAmount()
    {
        // Valid only after start has set a rate.
        return selectedRate.amount;
    }

    public String getAppKey()
    {
        return appKey;
    }

    public String getDescription()
    {
        // A text is returned only when molpin is the single option; otherwise the result is null.
        if (config != null && config.options != null && config.options.length == 1)
        {
            switch (config.options[0])
            {
            case molpin:
                return UiStrings.getString(R.string.tip_mojo_pin);

            default:
                break;
            }
        }
        return null;
    }

    public boolean hasSingleOption()
    {
        // Unlike getDescription, this also needs at least one rate.
        return config != null && config.rates != null && config.rates.length > 0 && config.options != null && config.options.length == 1;
    }
}
