package com.lz;

import android.view.View;
import android.widget.FrameLayout;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/** The running shell: its activity, the root layout over the game, and the engine. */
public class Global {
    public static MainActivity main;
    public static FrameLayout rootLayout;
    public static EgretNativeAndroid nativeAndroid;

    /** Hides the status and navigation bars (immersive sticky full screen), on the UI thread. */
    public static void updateSystemUI() {
        final MainActivity act = main;
        act.runOnUiThread(new Runnable() {
            public void run() {
                act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }
}
