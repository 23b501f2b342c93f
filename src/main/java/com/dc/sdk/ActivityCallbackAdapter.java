/*
 * Gives every lifecycle hook an empty body, so a channel wrapper extends it and overrides only the
 * events it handles; a hook left alone does nothing when DCSDK forwards it.
 */
package com.dc.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The activity lifecycle as DCSDK forwards it; a channel wrapper overrides what it needs.
 */
public class ActivityCallbackAdapter {
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
