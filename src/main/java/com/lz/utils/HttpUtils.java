/*
 * Sends one HTTP request on a new background thread and hands the reply text to a callback.
 * requestAsyn starts the thread, which calls request with the method upper-cased. For GET, request
 * turns the body's JSON keys into a URL-encoded query string. For any other method, the body is
 * written as UTF-8 JSON. Any exception is logged and becomes "", including the one getInputStream
 * throws for an error status.
 */
package com.lz.utils;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

/** HTTP requests off the UI thread. */
public class HttpUtils {
    public interface CallBack {
        void onRequestComplete(String result);
    }

    /**
     * Sends body (a JSON object's text) to url with method: GET puts its keys in the query string,
     * other methods send it as the JSON body. The reply's text, or "" on any failure, goes to
     * callBack on the request's own thread.
     */
    public static void requestAsyn(final String url, final String body, final String method, final CallBack callBack) {
        new Thread(new Runnable() {
            public void run() {
                // The callback runs on this worker thread, so a callback that touches views has to
                // post to the UI thread itself.
                callBack.onRequestComplete(request(url, body, method.toUpperCase()));
            }
        }, "HttpUtils").start();
    }

    private static String request(String url, String body, String method) {
        try {
            if (method.equals("GET")) {
                StringBuilder query = new StringBuilder();
                // A GET still parses body as JSON, so an empty or non-JSON body throws and the
                // result is "". getString converts non-string values, so {"top":10} gives
                // "top=10".
                JSONObject params = new JSONObject(body);
                for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                    String key = it.next();
                    // Only the first pair gets no '&'. URLEncoder turns a space into '+', so "x y"
                    // becomes "x+y".
                    query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
                            .append('=').append(URLEncoder.encode(params.getString(key), "UTF-8"));
                }
                if (query.length() > 0) {
                    // Existing parameters are kept: "…/p?x=1" plus query "a=2" gives
                    // "…/p?x=1&a=2".
                    url += (url.contains("?") ? "&" : "?") + query;
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method);
            if (!method.equals("GET")) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                OutputStream os = conn.getOutputStream();
                // A null body throws here, which also ends in the "" result.
                os.write(body.getBytes("UTF-8"));
                os.close();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The loop stops on -1 at end of stream; the reply is buffered whole in memory.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            conn.disconnect();
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            // For GET, the logged url already includes the appended query.
            Log.e("HttpUtils", method + " " + url + " failed", e);
            return "";
        }
    }
}
