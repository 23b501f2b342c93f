/*
 * Builds and sends blocking HTTP requests with HttpURLConnection. httpGet encodes parameters into
 * the query, the two post methods send a JSON body, and both go through request. request chooses
 * GET or POST by whether a body is given, and returns the body text only for HTTP 200. Callers
 * must run these off the main thread and treat null as failure.
 */
package com.dc.sdk.utils;

import com.dc.sdk.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP calls to the DC server; each answers the reply body, or null when the call fails.
 */
public class DCHttpUtils {
    /**
     * In milliseconds (10 s), applied separately to connecting and to each read wait.
     */
    private static final int TIMEOUT = 10000;

    /**
     * GET with the parameters URL-encoded into the query.
     */
    public static String httpGet(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            sb.append(url.contains("?") ? "&" : "?");
            boolean first = true;
            try {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (!first) {
                        sb.append("&");
                    }
                    first = false;
                    // Keys and values are form-encoded as UTF-8, so a space becomes "+". A null
                    // value is sent as empty, but a null key throws and makes the method return
                    // null.
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append("=")
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            } catch (Exception e) {
                // An encoding failure gives null, the same as a failed request.
                return null;
            }
        }
        // A null body makes request send a GET.
        return request(sb.toString(), null);
    }

    /**
     * Same as httpBodyPost; both names send the JSON string as a POST body.
     */
    public static String httpPost(String url, String json) {
        return httpBodyPost(url, json);
    }

    /**
     * POST with a JSON body.
     */
    public static String httpBodyPost(String url, String json) {
        return request(url, json);
    }

    /**
     * A null body means GET; anything else is sent as a UTF-8 JSON POST. Only status 200 yields
     * the reply text. Any other status, or any exception, logs and yields null, and the connection
     * is always disconnected in finally.
     */
    private static String request(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any other status, even another 2xx such as 201, counts as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("DCSDK", "http " + conn.getResponseCode() + " " + url);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                // Reads until read returns -1 at end of stream, collecting all chunks before
                // decoding so multi-byte characters are not split.
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                // Always decoded as UTF-8, whatever charset the response declares.
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            Log.e("DCSDK", "http failed " + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
