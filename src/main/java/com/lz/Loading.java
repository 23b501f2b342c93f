/*
 * Shows and hides one shared loading view over the game. Both actions are posted to the UI thread.
 * The view is inflated again when the activity has changed and is added only when it is detached,
 * so repeated show calls never add it twice.
 */
package com.lz;

import android.view.LayoutInflater;
import android.view.View;

import com.ralriro.hyzj.R;

/** The loading view: laid over the game in the root layout, and taken off again. */
public class Loading {
    private static View view;

    public static void showLoadingView() {
        Global.main.runOnUiThread(new Runnable() {
            public void run() {
                // A view inflated for an earlier activity would belong to a dead context, so it is
                // replaced.
                if (view == null || view.getContext() != Global.main) {
                    view = LayoutInflater.from(Global.main).inflate(R.layout.shell_progress_dialog, Global.rootLayout, false);
                }
                if (view.getParent() == null) {
                    Global.rootLayout.addView(view);
                }
                view.bringToFront();
            }
        });
    }

    public static void hideLoadingView() {
        Global.main.runOnUiThread(new Runnable() {
            public void run() {
                if (view != null && view.getParent() == Global.rootLayout) {
                    Global.rootLayout.removeView(view);
                }
            }
        });
    }
}
