/*
 * Shows toasts on the launcher from anywhere in the payment code.
 */
package com.brarotra.fantasyland.ui;

import android.widget.Toast;

import com.brarotra.fantasyland.activities.HandlerActivity;
import com.brarotra.framework.ui.UiStrings;

public class ToastUtil
{
    /**
     * Shown on the current activity; longDuration picks Toast.LENGTH_LONG.
     */
    public static void showText(String text, boolean longDuration)
    {
        // getCurrent is set in HandlerActivity.onCreate, so a toast needs the launcher to have
        // been created first.
        Toast.makeText(HandlerActivity.getCurrent(), text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showResource(int resId, boolean longDuration)
    {
        // UiStrings is initialised in that same onCreate.
        showText(UiStrings.getString(resId), longDuration);
    }
}
