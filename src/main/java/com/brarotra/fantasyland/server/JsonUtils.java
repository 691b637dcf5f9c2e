package com.brarotra.fantasyland.server;

import org.json.JSONObject;

public class JsonUtils
{
    /**
     * The fallback when the key is absent or null.
     */
    public static String optString(JSONObject j, String key, String fallback)
    {
        return j.isNull(key) ? fallback : j.optString(key, fallback);
    }

    /**
     * The server's reply code: 0 is success, -1 when the reply has none.
     */
    public static int getErrorCode(JSONObject result)
    {
        return result.optInt("code", -1);
    }
}
