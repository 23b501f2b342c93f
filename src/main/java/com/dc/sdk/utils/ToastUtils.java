/*
 * Shows short toasts from any thread by posting them to the main thread through DCSDK.
 */
package com.dc.sdk.utils;

import android.widget.Toast;

import com.dc.sdk.DCSDK;

public class ToastUtils {
    /**
     * A short toast on the main thread.
     */
    public static void show(final String msg) {
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context rather than an activity, so the toast does not
                // depend on any activity still being alive.
                Toast.makeText(DCSDK.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
