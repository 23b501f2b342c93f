// Stand-in for the Egret native engine (EgretNativeAndroid): no page is run. It shows the page URL
// in a view, keeps the interfaces the shell registers, lets a caller make the page's calls by name,
// and records every call that reaches the page.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid implements INativePlayer {
    /** When set, each call that reaches the page is also printed here. */
    public static PrintStream echo;
    /** Calls that reached the page, as {name, data}, in order. */
    public final List<String[]> received = new ArrayList<>();
    public final Map<String, INativeInterface> interfaces = new HashMap<>();
    public String url;
    public boolean exited;
    private final FrameLayout root;
    private final TextView urlView;

    public EgretNativeAndroid(Context context) {
        root = new FrameLayout(context);
        urlView = new TextView(context);
        root.addView(urlView);
    }

    public boolean initialize(String gameUrl) {
        url = gameUrl;
        urlView.setText(gameUrl);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return root;
    }

    @Override
    public void setExternalInterface(String name, INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    @Override
    public void callExternalInterface(String name, String data) {
        synchronized (received) {
            received.add(new String[] {name, data});
        }
        if (echo != null) {
            echo.println("page <- " + name + " " + data);
        }
    }

    /** The page's call by name; false when no interface is registered under it. */
    public boolean pageCall(String name, String data) {
        INativeInterface target = interfaces.get(name);
        if (target == null) {
            return false;
        }
        target.callback(data);
        return true;
    }

    /** The data of the latest call named so that reached the page, or null. */
    public String last(String name) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i)[0].equals(name)) {
                    return received.get(i)[1];
                }
            }
        }
        return null;
    }

    public void exitGame() {
        exited = true;
    }
}
