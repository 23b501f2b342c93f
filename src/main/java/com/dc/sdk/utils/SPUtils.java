/*
 * Stores and reads int values in the private SharedPreferences file dc_sdk, through whatever
 * context is passed in.
 */
package com.dc.sdk.utils;

import android.content.Context;

/**
 * The SDK's own preferences file.
 */
public class SPUtils {
    private static final String FILE = "dc_sdk";

    public static void putInt(Context context, String key, int value) {
        // apply writes to disk asynchronously, but a getInt in the same process sees the new value
        // right away.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        // Returns defValue when the key has never been stored.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
