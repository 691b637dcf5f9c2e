package com.brarotra.fantasyland.server;

import android.os.Handler;
import android.os.Looper;

import com.brarotra.fantasyland.R;
import com.brarotra.framework.ui.UiStrings;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * One call to the game server at the server_url setting: the fields are posted as JSON on a worker
 * thread, and the JSON reply goes to the callback on the main thread.
 */
public class ServerRequest implements Runnable
{
    private final String path;
    private final JSONObject body = new JSONObject();
    private final ServerCallback callback;

    /**
     * fields: names and values in turn; a null value leaves the name out.
     */
    ServerRequest(String path, ServerCallback callback, Object... fields)
    {
        this.path = path;
        this.callback = callback;
        try
        {
            for (int i = 0; i < fields.length; i += 2)
                body.put((String)fields[i], fields[i + 1]);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void execute()
    {
        new Thread(this).start();
    }

    public void submit()
    {
        execute();
    }

    @Override
    public void run()
    {
        JSONObject reply;
        try
        {
            HttpURLConnection connection = (HttpURLConnection)new URL(UiStrings.getString(R.string.server_url) + path).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            reply = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        }
        catch (Exception e)
        {
            // No server, an HTTP error or a reply that is not JSON: onFailure sees code -1.
            e.printStackTrace();
            reply = new JSONObject();
        }

        final JSONObject result = reply;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (JsonUtils.getErrorCode(result) == 0)
                callback.onSuccess(result);
            else
                callback.onFailure(result);
        });
    }
}
