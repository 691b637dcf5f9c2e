package com.brarotra.fantasyland.server;

import android.util.Log;

import com.brarotra.fantasyland.activities.HandlerActivity;
import com.brarotra.fantasyland.data.DataManager;
import com.brarotra.fantasyland.payments.PaymentController;
import com.brarotra.fantasyland.payments.PaymentManager;

import org.json.JSONObject;

/**
 * The player's state as the server last sent it.
 */
public class GameState
{
    private static JSONObject state;

    /**
     * Every caller forces a fresh state, so the request is always sent. The reply sets the user id,
     * loads the payment config ("pay") and has the current screen redraw.
     */
    public static void requestUpdate(boolean force)
    {
        ServerApi.requestState(DataManager.INSTANCE.getUserId(), new ServerCallback()
        {
            @Override
            public void onSuccess(JSONObject result)
            {
                state = result;
                DataManager.INSTANCE.setUserId(JsonUtils.optString(result, "uid", null));
                JSONObject pay = result.optJSONObject("pay");
                PaymentManager.INSTANCE.loadConfig(pay);
                PaymentController.INSTANCE.loadConfig(pay);
                if (HandlerActivity.getCurrent() != null)
                    HandlerActivity.getCurrent().redraw();
            }

            @Override
            public void onFailure(JSONObject result)
            {
                Log.d("GameState", "Update failed " + JsonUtils.getErrorCode(result));
            }
        }).execute();
    }

    public static int getGems()
    {
        return state != null ? state.optInt("gems") : 0;
    }
}
