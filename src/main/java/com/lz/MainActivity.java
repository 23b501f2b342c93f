/*
 * The shell activity. It sets up the engine view, registers the page calls, creates the adapter
 * named by sdk_cls through reflection, and forwards every lifecycle event to that adapter. Global
 * holds the activity, layout and engine so API and Loading can reach them.
 */
package com.lz;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ralriro.hyzj.R;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * The start: the engine shows app_url in the root layout, the page calls reach the adapter that
 * sdk_cls names, and every lifecycle event is forwarded to that adapter.
 */
public class MainActivity extends Activity {
    public SDKAdapter sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.main = this;
        Global.rootLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.activity_main, null);
        setContentView(Global.rootLayout);
        Global.nativeAndroid = new EgretNativeAndroid(this);
        Global.nativeAndroid.initialize(getString(R.string.app_url));
        // The engine view is inserted at index 0 so views added later, such as the loading view,
        // are drawn above the game.
        Global.rootLayout.addView(Global.nativeAndroid.getRootFrameLayout(), 0);
        // Page calls are posted to the UI thread, and onCreate runs on that thread, so a call
        // arriving now runs only after sdk is set below.
        API.register(Global.nativeAndroid);
        try {
            // The class named by sdk_cls needs a public no-argument constructor and must implement
            // SDKAdapter; otherwise the activity fails to start with IllegalStateException.
            sdk = (SDKAdapter) Class.forName(getString(R.string.sdk_cls)).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("sdk_cls " + getString(R.string.sdk_cls), e);
        }
        Global.updateSystemUI();
        sdk.onCreate();
        // init is called only after onCreate, so the adapter sees its creation event before its
        // initialization.
        sdk.init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The adapter method is spelled onRequestPermissionResult, without the s.
        sdk.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /** Back goes to the adapter only; the page or the channel decides about leaving. */
    @Override
    public void onBackPressed() {
        sdk.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus re-applies the immersive flags; losing focus only forwards the event.
        if (hasFocus) {
            Global.updateSystemUI();
        }
        sdk.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sdk.onSaveInstanceState(outState);
    }
}
