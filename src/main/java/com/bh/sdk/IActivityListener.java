/*
 * Declares every activity event a forwarder may pass on, each mirroring an Android activity
 * callback with its arguments unchanged; an implementer must supply all twelve methods, since none
 * has a default body.
 */
package com.bh.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity lifecycle calls that UnionSDKInterface forwards to the callback set by
 * LTUnionSDK.LTsetActivityCallback.
 */
public interface IActivityListener {
    void onDestroy();

    void onResume();

    void onStop();

    void onPause();

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onRestart();

    void onStart();

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed();
}
