package com.brarotra.fantasyland.server;

import org.json.JSONObject;

/**
 * Answer to a ServerRequest, called on the main thread.
 */
public abstract class ServerCallback
{
    /**
     * The reply's "code" was 0.
     */
    public abstract void onSuccess(JSONObject result);

    /**
     * Any other code; a network error or an unreadable reply comes as code -1.
     */
    public abstract void onFailure(JSONObject result);
}
