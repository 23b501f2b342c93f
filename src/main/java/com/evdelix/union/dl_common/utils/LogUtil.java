package com.evdelix.union.dl_common.utils;

import android.util.Log;

/** The dl union SDK's log, under one tag. */
public class LogUtil {
    public static final String TAG = "DLUnion";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
