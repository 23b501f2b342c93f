// Stand-in for the game's own web server (127.0.0.1:18600): serves the page named by app_url and
// answers the page's httpRequest relays and mic uploads with what it received, numbered.
package com.lz.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class GameWebServer {
    public static final int PORT = 18600;
    private static HttpServer server;
    private static int count;

    private GameWebServer() {
    }

    /** Starts the server (once until stop). */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", GameWebServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        String reply;
        if (path.equals("/index.html")) {
            reply = "<html><body>game page</body></html>";
        } else {
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            int n;
            synchronized (GameWebServer.class) {
                n = ++count;
            }
            // {"n":3,"method":"POST","path":"/voice","query":null,"bytes":32000[,"body":{...}]}
            reply = "{\"n\":" + n + ",\"method\":\"" + ex.getRequestMethod() + "\",\"path\":\"" + path
                    + "\",\"query\":" + quote(ex.getRequestURI().getRawQuery()) + ",\"bytes\":" + body.length
                    + (type.contains("json") ? ",\"body\":" + new String(body, StandardCharsets.UTF_8) : "") + "}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
