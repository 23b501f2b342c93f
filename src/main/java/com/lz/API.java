package com.lz;

import android.util.Log;

import com.lz.api.APIBase;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * The page bridge. One API per page call is registered with the engine under the name of the
 * adapter method it reaches; call(name, data) answers the page.
 */
public class API extends APIBase {
    public static final String[] PAGE_CALLS = {"init", "login", "logout", "reportRole", "charge", "exit",
            "getSysInfo", "httpRequest", "saveCopyData", "showLoading", "hideLoading", "setExitInfo", "reload",
            "startMic", "stopMic", "checkMicVer", "record", "onLoginRsp"};
    private final String name;

    public API(String name) {
        this.name = name;
    }

    public static void register(INativePlayer player) {
        for (String name : PAGE_CALLS) {
            player.setExternalInterface(name, new API(name));
        }
    }

    /** Sends name(data) to the page; null data goes as "". */
    public static void call(String name, String data) {
        Log.d("API", "call " + name + " " + data);
        if (Global.nativeAndroid != null) {
            Global.nativeAndroid.callExternalInterface(name, data == null ? "" : data);
        }
    }

    /** The page's call: reaches the adapter method of the same name on the UI thread. */
    @Override
    public void callback(final String data) {
        Global.main.runOnUiThread(new Runnable() {
            public void run() {
                dispatch(Global.main.sdk, data);
            }
        });
    }

    private void dispatch(SDKAdapter sdk, String data) {
        Log.d("API", "page call " + name + " " + data);
        switch (name) {
            case "init": sdk.init(); break;
            case "login": sdk.login(); break;
            case "logout": sdk.logout(); break;
            case "reportRole": sdk.reportRole(data); break;
            case "charge": sdk.charge(data); break;
            case "exit": sdk.exit(); break;
            case "getSysInfo": sdk.getSysInfo(); break;
            case "httpRequest": sdk.httpRequest(data); break;
            case "saveCopyData": sdk.saveCopyData(data); break;
            case "showLoading": sdk.showLoading(); break;
            case "hideLoading": sdk.hideLoading(); break;
            case "setExitInfo": sdk.setExitInfo(data); break;
            case "reload": sdk.reload(); break;
            case "startMic": sdk.startMic(); break;
            case "stopMic": sdk.stopMic(data); break;
            case "checkMicVer": sdk.checkMicVer(); break;
            case "record": sdk.record(data); break;
            case "onLoginRsp": sdk.onLoginRsp(data); break;
        }
    }
}
