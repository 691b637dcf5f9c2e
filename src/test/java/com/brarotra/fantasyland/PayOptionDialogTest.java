/*
 * Drives PaymentManager.startPayment: with no options it does nothing, with one it calls that
 * processor directly, and with several it opens the pay-option dialog, listing only the processors
 * that can take the config. Each SDK logs its call under its own tag and here ends in the failure
 * toast, so the tests read the log and that toast.
 */
package com.brarotra.fantasyland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotra.fantasyland.data.DataManager;
import com.brarotra.fantasyland.payments.PayOptionDialog;
import com.brarotra.fantasyland.payments.PayOptionItem;
import com.brarotra.fantasyland.payments.PaymentManager;
import com.brarotra.fantasyland.payments.PaymentManager.Option;
import com.brarotra.fantasyland.payments.PaymentRate;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayOptionDialogTest extends AppCase
{
    @Test
    public void noOptionsDoNothingAndOneGoesStraightToItsProcessor() throws Exception
    {
        PaymentRate rate = PaymentManager.INSTANCE.getConfig().rates[0];
        // A null option list neither opens a dialog nor pays.
        PaymentManager.INSTANCE.startPayment(rate, null, "none");
        PaymentManager.INSTANCE.startPayment(rate, new Option[] { Option.one9pay }, "one");
        assertNull(ShadowDialog.getLatestDialog());

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("One9Pay");
        // A single entry shows that the null call sent nothing.
        assertEquals(1, sent.size());
        // The order id starts with the user id, the rate's 100 gems and the config's key, then the
        // time.
        assertTrue(sent.get(0).msg, sent.get(0).msg.startsWith("pay " + DataManager.INSTANCE.getUserId() + "-100-fl-pay-1-"));
        // The label passed to startPayment travels as the description, after the rate's price and
        // the currency code.
        assertTrue(sent.get(0).msg, sent.get(0).msg.contains(" 0.99 USD one "));
    }

    @Test
    public void severalOptionsOpenTheDialogOfTheReadyOnes() throws Exception
    {
        // The wallet takes usd alone.
        PaymentManager.INSTANCE.loadConfig(new JSONObject("{key: k, mt: rmb, m_l: [[100, 6]], p_l: [one9pay, molewallet, paypal]}"));
        PaymentManager.INSTANCE.startPayment(PaymentManager.INSTANCE.getConfig().rates[0], PaymentManager.INSTANCE.getOptions(false), "a pack");
        ListView list = (ListView)((PayOptionDialog)ShadowDialog.getLatestDialog()).getBodyView();
        // Three options give two rows: the wallet is left out, and One9Pay and PayPal keep their
        // config order.
        assertEquals(2, list.getAdapter().getCount());

        PayOptionItem one9pay = optionRow(0);
        assertEquals("One9Pay", ((TextView)one9pay.findViewById(R.id.title)).getText());
        assertNotNull(((ImageView)one9pay.findViewById(R.id.icon)).getDrawable());
        // The third child is the row's buy button; a generic row reads "Buy".
        assertEquals("Buy", ((Button)one9pay.getChildAt(2)).getText());

        Button payPal = (Button)optionRow(1).getChildAt(2);
        assertEquals("PayPal", payPal.getText());
        // The PayPal row carries the processor's own button, and a click closes the dialog before
        // paying.
        payPal.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        String sent = ShadowLog.getLogsForTag("PayPalClient").get(0).msg;
        // The price 6 goes out as "6.00" and the currency "rmb" as "RMB".
        assertTrue(sent, sent.startsWith("checkout " + DataManager.INSTANCE.getUserId() + "-100-k-") && sent.contains(" 6.00 RMB a pack "));
    }
}
