package com.brarotra.fantasyland.server;

import com.brarotra.fantasyland.activities.HandlerActivity;
import com.brarotra.fantasyland.data.DataManager;

/**
 * The game server's calls. Each returns a request that the caller sends.
 */
public class ServerApi
{
    /**
     * The player's state; without a user id the server makes a new player.
     */
    public static ServerRequest requestState(String userId, ServerCallback callback)
    {
        return new ServerRequest("state", callback, "uid", userId);
    }

    /**
     * An Alipay order string for the price, in the reply's "order".
     */
    public static ServerRequest requestAlipayOrder(HandlerActivity activity, float price, String description, ServerCallback callback)
    {
        return new ServerRequest("alipay/order", callback, "uid", DataManager.INSTANCE.getUserId(), "price", price, "desc", description);
    }

    /**
     * Credits a store purchase; code 35 when its order was credited before.
     */
    public static ServerRequest verifyPurchase(String data, String signature, ServerCallback callback)
    {
        return new ServerRequest("purchase/verify", callback, "data", data, "signature", signature);
    }
}
