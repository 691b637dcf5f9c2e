/*
 * Checks how PaymentConfig reads a pay config: the cheapest rate per gem becomes the base, the
 * other rates get discount percents against it, unknown option names are dropped, and "mt" picks
 * the currency, usd when it is absent.
 */
package com.brarotra.fantasyland;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.brarotra.fantasyland.payments.PaymentConfig;
import com.brarotra.fantasyland.payments.PaymentManager.Currency;
import com.brarotra.fantasyland.payments.PaymentManager.Option;

import org.json.JSONObject;
import org.junit.Test;

public class PaymentConfigTest
{
    private static PaymentConfig parse(String json) throws Exception
    {
        PaymentConfig config = new PaymentConfig();
        config.parse(new JSONObject(json));
        return config;
    }

    @Test
    public void cheapestRateIsTheBaseAndUnknownOptionsAreSkipped() throws Exception
    {
        // Per gem, 0.99/100 is the cheapest price, so index 1 is the base; 4.99/550 is about 8.4%
        // cheaper per gem and 9.99/1200 about 15.9%, which matches the expected 8 and 16.
        PaymentConfig config = parse("{m_l: [[550, 4.99], [100, 0.99], [1200, 9.99]], p_l: [alipay, bogus, amazon, checkout3]}");
        assertEquals(1, config.baseRateIndex);
        assertEquals(8, config.rates[0].discount);
        assertEquals(0, config.rates[1].discount);
        assertEquals(16, config.rates[2].discount);
        assertArrayEquals(new Option[] { Option.alipay, Option.amazon, Option.checkout3 }, config.getOptions(false));
        // With true, amazon is left out, while alipay and checkout3 keep their order.
        assertArrayEquals(new Option[] { Option.alipay, Option.checkout3 }, config.getOptions(true));
        assertEquals(Currency.usd, config.currency);
    }

    @Test
    public void mtNamesTheCurrency() throws Exception
    {
        assertEquals(Currency.rmb, parse("{m_l: [[100, 1]], p_l: [], mt: rmb}").currency);
        try
        {
            parse("{m_l: [[100, 1]], p_l: [], mt: eur}");
            throw new AssertionError("an unknown currency parsed");
        }
        catch (IllegalArgumentException expected)
        {
        }
    }
}
