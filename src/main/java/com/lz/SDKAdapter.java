/*
 * The contract a channel adapter implements. Page calls arrive through API on the UI thread, and
 * lifecycle events arrive from MainActivity. The data strings are passed through exactly as the
 * page sent them.
 */
package com.lz;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/** What the page and the activity reach in a channel adapter (sdk_cls names the class). */
public interface SDKAdapter {
    void init();

    void login();

    void logout();

    void reportRole(String data);

    void charge(String payinfo);

    void exit();

    void getSysInfo();

    void httpRequest(String obj);

    void saveCopyData(String data);

    void showLoading();

    void hideLoading();

    void setExitInfo(String jsonStr);

    void reload();

    void startMic();

    /**
     * No shown code calls this.
     */
    void startMicCallBack(boolean ret);

    void stopMic(String jsonStr);

    /**
     * SoundRecord calls this on its own recording thread once the audio is complete, not on the UI
     * thread.
     */
    void stopMicCallBack();

    void checkMicVer();

    void record(String data);

    /**
     * This receives the page's answer to a login, passed on unchanged.
     */
    void onLoginRsp(String data);

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionResult(int reqCode, String[] permissions, int[] grantResults);

    void onBackPressed();

    void onWindowFocusChanged(boolean hasFocus);

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);
}
