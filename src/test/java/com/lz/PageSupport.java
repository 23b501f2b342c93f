package com.lz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.egret.egretnativeandroid.EgretNativeAndroid;

import java.lang.reflect.Proxy;
import java.util.List;

/** Test helpers: wait for what reaches the page, and an adapter that records the calls it gets. */
public final class PageSupport {
    private PageSupport() {
    }

    /** The latest data of the page call named so, once it arrives (5 s at most), else null. */
    public static String await(EgretNativeAndroid engine, String name) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String data = engine.last(name);
            if (data != null) {
                return data;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** An SDKAdapter that records each call as "method" or "method(arg)". */
    public static SDKAdapter recorder(final List<String> calls) {
        return (SDKAdapter) Proxy.newProxyInstance(SDKAdapter.class.getClassLoader(), new Class<?>[] {SDKAdapter.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args != null && args.length == 1 && args[0] instanceof String ? "(" + args[0] + ")" : ""));
                    return null;
                });
    }
}
