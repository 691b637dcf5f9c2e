package com.brarotra.gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Stand-in for the game's server, which these machines lack: players and their gems in memory, the
 * payment config in pay.json, Alipay order strings and store purchase verification. A JDK HTTP
 * server on loopback; each call posts a JSON body and gets JSON back whose "code" is 0 on success.
 */
public class GameServer
{
    private static HttpServer server;
    private static final Map<String, Integer> gems = new HashMap<>();
    private static final Set<String> creditedOrders = new HashSet<>();
    private static int orders;

    interface Call
    {
        JSONObject answer(JSONObject request) throws Exception;
    }

    /**
     * Does nothing when it is running already.
     */
    public static synchronized void start(int port) throws IOException
    {
        if (server != null)
            return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/state", exchange -> serve(exchange, GameServer::state));
        server.createContext("/alipay/order", exchange -> serve(exchange, GameServer::alipayOrder));
        server.createContext("/purchase/verify", exchange -> serve(exchange, GameServer::verify));
        server.start();
    }

    public static synchronized void stop()
    {
        if (server != null)
            server.stop(0);
        server = null;
    }

    private static void serve(HttpExchange exchange, Call call) throws IOException
    {
        String reply;
        try
        {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            synchronized (GameServer.class)
            {
                reply = call.answer(request).toString();
            }
        }
        catch (Exception e)
        {
            // A malformed call, an unknown player or an unknown pack.
            reply = "{\"code\":1,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String read(InputStream in) throws IOException
    {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JSONObject config() throws Exception
    {
        return new JSONObject(read(GameServer.class.getResourceAsStream("pay.json")));
    }

    /**
     * A caller without a known user id becomes a new player with no gems.
     */
    private static JSONObject state(JSONObject request) throws Exception
    {
        String uid = request.optString("uid");
        if (!gems.containsKey(uid))
        {
            uid = "p" + (gems.size() + 1);
            gems.put(uid, 0);
        }
        return new JSONObject().put("code", 0).put("uid", uid).put("gems", gems.get(uid)).put("pay", config());
    }

    private static JSONObject alipayOrder(JSONObject request) throws Exception
    {
        String order = String.format(Locale.US, "out_trade_no=\"%s-%d\"&subject=\"%s\"&total_fee=\"%.2f\"",
            request.getString("uid"), ++orders, request.optString("desc"), request.getDouble("price"));
        return new JSONObject().put("code", 0).put("order", order);
    }

    /**
     * Credits the gems of "pack<N>" (rate N of the config) to the payload's player, once an order.
     */
    private static JSONObject verify(JSONObject request) throws Exception
    {
        JSONObject data = new JSONObject(request.getString("data"));
        String orderId = data.getString("orderId");
        if (creditedOrders.contains(orderId))
            return new JSONObject().put("code", 35);

        String uid = new JSONObject(data.getString("developerPayload")).getString("key");
        int pack = Integer.parseInt(data.getString("productId").substring("pack".length()));
        int amount = config().getJSONArray("m_l").getJSONArray(pack - 1).getInt(0);
        gems.put(uid, gems.get(uid) + amount);
        creditedOrders.add(orderId);
        return new JSONObject().put("code", 0).put("gems", gems.get(uid));
    }
}
