/*
 * Parses the payment section of a server JSON object: rates from "m_l", options from "p_l",
 * currency from "mt" and ad level from "adt". It takes the cheapest rate as the base and derives
 * each rate's basePrice and percentage discount from the base unit price. It also splits the
 * options into the full list and the subset usable for recurring payments.
 */
package com.brarotra.fantasyland.payments;

import com.brarotra.fantasyland.payments.PaymentManager.Currency;
import com.brarotra.fantasyland.payments.PaymentManager.Option;
import com.brarotra.fantasyland.server.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfig
{
    public PaymentRate[] rates;

    public int baseRateIndex;

    public Option[] options;
    public Option[] recurringOptions;

    public Currency currency;

    public int adLevel;

    /**
     * Matches by amount alone. Returns rates.length, one past the last index, when no rate has
     * that amount.
     */
    public int indexOfRate(PaymentRate rate)
    {
        for (int i = 0; i < rates.length; i++)
        {
            if (rates[i].amount == rate.amount)
                return i;
        }
        return rates.length;
    }

    public void parse(JSONObject config) throws JSONException
    {
        JSONArray jlist = config.optJSONArray("m_l");
        rates = new PaymentRate[jlist.length()];
        for (int i = 0; i < jlist.length(); i++)
        {
            rates[i] = new PaymentRate();
            rates[i].parse(jlist.getJSONArray(i));
        }

        // Base rate is the one with the lowest price
        baseRateIndex = 0;
        if (rates.length > 1)
        {
            for (int i = 1; i < rates.length; i++)
            {
                // The strict less-than keeps the earliest rate when prices tie.
                if (rates[i].price < rates[baseRateIndex].price)
                    baseRateIndex = i;
            }
        }

        // Calc discount
        float baseUnitPrice = rates[baseRateIndex].price / rates[baseRateIndex].amount;
        for (int i = 0; i < rates.length; i++)
        {
            PaymentRate r = rates[i];
            r.basePrice = baseUnitPrice * r.amount;
            r.discount = 100 - Math.round(r.price / r.basePrice * 100);
        }


        // payment options
        jlist = config.optJSONArray("p_l");
        ArrayList<Option> olist = new ArrayList<Option>();
        ArrayList<Option> rolist = new ArrayList<Option>();
        for (int i = 0; i < jlist.length(); i++)
        {
            try
            {
                // valueOf throws for a name that is not an Option constant. The catch drops that
                // entry and parsing continues, so unknown names are skipped while duplicate names
                // stay.
                Option option = Option.valueOf(jlist.getString(i));
                if (option != null)
                {
                    olist.add(option);
                    if (option.isAvailableOnline())
                        rolist.add(option);
                }
            }
            catch (Exception e)
            {
            }
        }
        options = new Option[olist.size()];
        olist.toArray(options);
        recurringOptions = new Option[rolist.size()];
        rolist.toArray(recurringOptions);

        // Defaults to usd when "mt" is missing.
        currency = Currency.valueOf(JsonUtils.optString(config, "mt", Currency.usd.toString()));

        adLevel = config.optInt("adt", 0);
    }

    public Option[] getOptions(boolean recurrent)
    {
        return recurrent ? recurringOptions : options;
    }
}
