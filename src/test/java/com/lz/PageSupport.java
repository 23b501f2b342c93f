package com.lz;

import org.egret.egretnativeandroid.EgretNativeAndroid;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BooleanSupplier;

import testsupport.MainLooper;

/** Test helpers: wait for what reaches the page, and an adapter that records the calls it gets. */
public final class PageSupport {
    private PageSupport() {
    }

    /** The latest data of the page call named so, once it arrives (5 s at most), else null. */
    public static String await(EgretNativeAndroid engine, String name) {
        until(() -> engine.last(name) != null);
        return engine.last(name);
    }

    /** Runs the main looper until done holds (5 s at most); gives done's last answer. */
    public static boolean until(BooleanSupplier done) {
        return MainLooper.until(done, 5000);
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
