/*
 * Stand-in for the LT union server (the game's SDK server), on 127.0.0.1:18601. Plain: version
 * check, login verification, orders and data breakpoints, answered from the request and its own
 * state. Start and stop with LTUnionServer.start() / stop() (or run main).
 */
package com.ltserver;

import com.ltchannel.LTChannelSDK;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class LTUnionServer {
    public static final int PORT = 18601;
    /** Channel id of the SDK's test environment, whose test accounts need no channel token. */
    public static final String TEST_CHANNEL = "2001";

    private static HttpServer server;
    private static final Map<String, String[]> published = new ConcurrentHashMap<>();
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static final Set<String> verified = ConcurrentHashMap.newKeySet();
    private static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> breakpoints = Collections.synchronizedList(new ArrayList<>());
    private static final AtomicInteger billSeq = new AtomicInteger();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        s.createContext("/sdk/update", ex -> reply(ex, update(form(ex))));
        s.createContext("/sdk/login", ex -> reply(ex, login(form(ex))));
        s.createContext("/sdk/order", ex -> reply(ex, order(form(ex))));
        s.createContext("/sdk/breakpoint", ex -> {
            breakpoints.add(form(ex));
            reply(ex, "{\"code\":100}");
        });
        s.createContext("/survey", ex -> reply(ex, "<html><body>survey " + ex.getRequestURI().getRawQuery() + "</body></html>"));
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Publishes the newest version of a game; version checks then answer its update info. */
    public static void publish(String gameid, String version, String url) {
        published.put(gameid, new String[] {version, url});
    }

    /** Forgets published versions, sessions, orders and breakpoints. */
    public static void reset() {
        published.clear();
        sessions.clear();
        verified.clear();
        orders.clear();
        breakpoints.clear();
    }

    public static List<Map<String, String>> breakpoints() {
        synchronized (breakpoints) {
            return new ArrayList<>(breakpoints);
        }
    }

    public static Map<String, String> order(String billno) {
        return orders.get(billno);
    }

    /** A request without game or channel is refused; else the published version, if any. */
    static String update(Map<String, String> p) {
        String gameid = p.getOrDefault("gameid", "");
        if (gameid.isEmpty() || p.getOrDefault("channelid", "").isEmpty()) {
            return "{\"msg\":\"fail\",\"reason\":\"gameid or channelid missing\"}";
        }
        String[] v = published.get(gameid);
        String update = v == null ? "\"\"" : "{\"version\":\"" + v[0] + "\",\"url\":\"" + v[1] + "\"}";
        return "{\"msg\":\"success\",\"update\":" + update + "}";
    }

    /**
     * The channel token must match the account (test channel: any non-empty token); success
     * opens a session for the account.
     */
    static String login(Map<String, String> p) {
        String uid = p.getOrDefault("uid", "");
        String token = p.getOrDefault("token", "");
        String channel = p.getOrDefault("channelid", "");
        boolean ok = TEST_CHANNEL.equals(channel) ? !uid.isEmpty() && !token.isEmpty() : token.equals(LTChannelSDK.token(uid));
        if (!ok || p.getOrDefault("gameid", "").isEmpty()) {
            return "{\"msg\":\"fail\"}";
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, uid);
        verified.add(uid);
        return "{\"msg\":\"success\",\"uid\":\"" + q(uid) + "\",\"token\":\"" + session + "\",\"channelid\":\""
                + channel + "\",\"ext\":\"\"}";
    }

    /** An order needs a verified account; it gets a new bill number and echoes payext as webextension. */
    static String order(Map<String, String> p) {
        String uid = p.getOrDefault("uid", "");
        if (!verified.contains(uid)) {
            return "{\"code\":999,\"msg\":\"账号未登录,暂不能充值\"}";
        }
        String billno = "LT" + p.getOrDefault("gameid", "") + String.format("%06d", billSeq.incrementAndGet());
        orders.put(billno, p);
        return "{\"code\":100,\"billno\":\"" + billno + "\",\"webextension\":\"" + q(p.getOrDefault("payext", "")) + "\"}";
    }

    private static String q(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private static void reply(HttpExchange ex, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("LT union server on 127.0.0.1:" + PORT);
    }
}
