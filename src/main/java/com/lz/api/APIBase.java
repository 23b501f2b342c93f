/*
 * Keeps one lazily built instance per APIBase subclass in a static map shared by all callers;
 * callback ignores whatever the native player sends.
 */
package com.lz.api;

import java.util.HashMap;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;

public class APIBase implements INativePlayer.INativeInterface {
    private static Map<Class<? extends APIBase>, APIBase> INSTANCES_MAP = new HashMap();

    protected APIBase() {
    }

    public static <E extends APIBase> APIBase getInstance(Class<E> clazz) {
        if (INSTANCES_MAP.containsKey(clazz)) {
            return INSTANCES_MAP.get(clazz);
        }
        APIBase api = null;
        try {
            api = clazz.newInstance();
        } catch (Exception e) {
        }
        // A failed construction caches null, so later calls for that class return null without
        // retrying.
        INSTANCES_MAP.put(clazz, api);
        return api;
    }

    @Override
    public void callback(String result) {
    }
}
