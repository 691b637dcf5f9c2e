/*
 * Checks the launcher after the first state reply, and that destroying it releases the payment
 * singletons.
 */
package com.brarotra.fantasyland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarotra.fantasyland.data.DataManager;
import com.brarotra.fantasyland.payments.PaymentController;
import com.brarotra.fantasyland.payments.PaymentManager;
import com.brarotra.fantasyland.payments.PaymentManager.Option;
import com.brarotra.fantasyland.server.GameState;

import java.util.Arrays;

import org.junit.Test;

public class LauncherTest extends AppCase
{
    @Test
    public void showsTheServersStateAndOneButtonPerRate()
    {
        assertTrue(DataManager.INSTANCE.isLoggedIn());
        // Each discount compares with the 100-gem rate's price per gem: 550 gems at that price
        // cost 5.445, and 4.99 is about 8% less; 1200 gems cost 11.88, and 9.99 is about 16% less.
        assertEquals(Arrays.asList("Gems: " + GameState.getGems(), "100 gems $0.99 -0%", "550 gems $4.99 -8%", "1200 gems $9.99 -16%"), texts());
        assertTrue(PaymentManager.INSTANCE.getProcessor(Option.alipay) != null);
    }

    @Test
    public void destroyReleasesBothSingletons()
    {
        // onDestroy releases both singletons, after which getProcessor and getConfig give null.
        controller.destroy();
        assertNull(PaymentManager.INSTANCE.getProcessor(Option.alipay));
        assertNull(PaymentController.INSTANCE.getConfig());
    }
}
