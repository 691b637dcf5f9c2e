package com.brarotra.fantasyland;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.ListView;

import com.brarotra.fantasyland.activities.HandlerActivity;
import com.brarotra.fantasyland.payments.PayOptionDialog;
import com.brarotra.fantasyland.payments.PayOptionItem;
import com.brarotra.gameserver.GameServer;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the game-server stand-in and the launcher, as the app starts, and waits for the state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase
{
    protected ActivityController<HandlerActivity> controller;
    protected HandlerActivity activity;

    @Before
    public void startApp() throws Exception
    {
        GameServer.start(serverPort());
        controller = Robolectric.buildActivity(HandlerActivity.class).setup();
        activity = controller.get();
        waitFor(() -> screen().getChildCount() > 0);
    }

    @After
    public void stopApp()
    {
        if (!activity.isDestroyed())
            controller.destroy();
    }

    public static int serverPort() throws Exception
    {
        return new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
    }

    protected ViewGroup screen()
    {
        return (ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The texts on the screen, top to bottom: gems, the description if any, then the rate buttons.
     */
    protected List<String> texts()
    {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < screen().getChildCount(); i++)
            texts.add(((TextView)screen().getChildAt(i)).getText().toString());
        return texts;
    }

    /**
     * Runs the main looper until the condition holds: the server and the SDKs answer from other threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; !condition.getAsBoolean(); i++)
        {
            assertTrue("timed out", i < 1000);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Gives a reply that should not come time to arrive.
     */
    public static void settle() throws InterruptedException
    {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The row of the open pay-option dialog at this position.
     */
    public static PayOptionItem optionRow(int position)
    {
        ListView list = (ListView)((PayOptionDialog)ShadowDialog.getLatestDialog()).getBodyView();
        return (PayOptionItem)list.getAdapter().getView(position, null, list);
    }
}
