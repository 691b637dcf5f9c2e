package com.brarotra.framework.ui;

import android.content.Context;

/**
 * String resources without a Context at hand. init is called once at start with the app context.
 */
public class UiStrings
{
    private static Context context;

    public static void init(Context appContext)
    {
        context = appContext;
    }

    public static String getString(int resId)
    {
        return context.getString(resId);
    }

    /**
     * The string split on "|", e.g. "alipay|Alipay" gives {"alipay", "Alipay"}.
     */
    public static String[] getStringParts(int resId)
    {
        return getString(resId).split("\\|");
    }
}
