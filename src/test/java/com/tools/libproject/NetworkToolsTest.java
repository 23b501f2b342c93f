/*
 * Starts a local HTTP server for each test and runs NetworkManager, OldNetworkManager and
 * NetConnectUtil_ against it under Robolectric. The /echo route sends back the request method,
 * Content-Type and body as "METHOD|type|body", so each assertion reads what the client actually
 * sent. The /missing route answers 404 with no body. execute wires a StringCallback into a
 * NetworkManager, starts it, and runs the paused main looper until the callback fills its success
 * or failure slot.
 */
package com.tools.libproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tools.libproject.network.NetConnectUtil_;
import com.tools.libproject.network.NetworkManager;
import com.tools.libproject.network.OldNetworkManager;
import com.tools.libproject.network.StringCallback;

@RunWith(RobolectricTestRunner.class)
public class NetworkToolsTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, and base is built from the port actually bound, so
        // the tests never depend on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes method, content type and body
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // When the request has no Content-Type header, getFirst gives null and string
            // concatenation writes it as "null". This is why the GET assertions expect
            // "GET|null|".
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] reply = (exchange.getRequestMethod() + "|" + type + "|" + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 means no response body, so the client sees a bare 404.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Object[] execute(NetworkManager manager, String path) throws Exception {
        // Slot 0 holds the success result and slot 1 the exception. If both are still null after
        // the loop, the 10 second deadline passed with no callback.
        Object[] outcome = new Object[2];
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Object result) {
                outcome[0] = result;
            }

            @Override
            public void onFilure(Exception e) {
                outcome[1] = e;
            }
        };
        // The path is set on the callback before execute. With a path, the reply body is written
        // to that file and the path itself becomes the result, as the second test shows.
        callback.setPath(path);
        manager.setCallback(callback);
        manager.execute();
        long end = System.currentTimeMillis() + 10000;
        while (outcome[0] == null && outcome[1] == null && System.currentTimeMillis() < end) {
            // Robolectric's main looper is paused, so anything posted to it runs only when the
            // test idles it. Without this loop, callbacks delivered there would never fill
            // outcome.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return outcome;
    }

    @Test
    public void postOfFormFieldsReachesServerAndReplyReachesOnSuccess() throws Exception {
        NetworkManager manager = new NetworkManager(base + "/echo", NetworkManager.NetworkMode.POST);
        ArrayList<NameValuePair> fields = new ArrayList<>();
        fields.add(new BasicNameValuePair("gameid", "7"));
        fields.add(new BasicNameValuePair("name", "a b"));
        manager.setEntity(fields);
        Object[] outcome = execute(manager, null);
        // The two fields are form-encoded in their given order, the space in "a b" is sent as "+",
        // and the POST carries a UTF-8 form content type.
        assertEquals("POST|application/x-www-form-urlencoded; charset=UTF-8|gameid=7&name=a+b", outcome[0]);
    }

    @Test
    public void withPathSetTheBodyLandsInThatFileAndThePathIsTheResult() throws Exception {
        File file = File.createTempFile("body", ".txt");
        NetworkManager manager = new NetworkManager(base + "/echo", NetworkManager.NetworkMode.PUT);
        manager.setEntity("raw");
        Object[] outcome = execute(manager, file.getPath());
        assertEquals(file.getPath(), outcome[0]);
        assertEquals("PUT|text/plain; charset=UTF-8|raw", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void refusedConnectionAndErrorStatusReachOnFilure() throws Exception {
        // Loopback port 1 is expected to refuse the connection, and the second call returns an
        // HTTP 404. Both cases must end in onFilure.
        Object[] refused = execute(new NetworkManager("http://127.0.0.1:1/x", NetworkManager.NetworkMode.GET), null);
        assertNotNull(refused[1]);
        Object[] missing = execute(new NetworkManager(base + "/missing", NetworkManager.NetworkMode.GET), null);
        assertNotNull(missing[1]);
    }

    @Test
    public void oldNetworkManagerGetsPostsAndDownloads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OldNetworkManager old = new OldNetworkManager(context);
        // The echo shows no body for GET, whether or not params are given. POST sends them as a
        // form body, while DELETE and a refused connection both yield an empty string.
        assertEquals("GET|null|", old.HttUrl(base + "/echo", null, NetworkManager.NetworkMode.GET));
        assertEquals("GET|null|", old.HttUrl(base + "/echo", "a=1", NetworkManager.NetworkMode.GET));
        assertEquals("POST|application/x-www-form-urlencoded|a=1", old.HttUrl(base + "/echo", "a=1", NetworkManager.NetworkMode.POST));
        assertEquals("", old.HttUrl(base + "/echo", "a=1", NetworkManager.NetworkMode.DELETE));
        assertEquals("", old.HttUrl("http://127.0.0.1:1/x", "a=1", NetworkManager.NetworkMode.POST));
        File file = File.createTempFile("download", ".txt");
        assertTrue(old.urlDownloadToFile(context, base + "/echo", file.getPath()));
        assertEquals("GET|null|", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // A 404 makes the download report false.
        assertFalse(old.urlDownloadToFile(context, base + "/missing", file.getPath()));
    }

    @Test
    public void hasNetNeedsAConnectedActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric starts with a connected active network. Clearing it makes hasNet false.
        assertTrue(NetConnectUtil_.hasNet(context));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetConnectUtil_.hasNet(context));
    }
}
