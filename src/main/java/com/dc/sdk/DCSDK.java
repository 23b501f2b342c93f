/*
 * Holds the SDK's process-wide state in one lazily created instance: settings read once by init,
 * the current activity, the listener, the login token and anti-addiction data. Channel logins
 * enter through onLoginResult, go to the listener, are authenticated by DCProxy on a worker
 * thread, and a successful token is kept for later calls. Activity lifecycle calls go to the
 * registered ActivityCallbackAdapter, with resume and pause also driving NetworkManager. init must
 * run before any getter that reads settings or the application, as those fields start null.
 */
package com.dc.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.bh.sdk.ComponentFactory;
import com.bh.sdk.SDKConfigData;
import com.dc.sdk.base.IDCSDKListener;
import com.dc.sdk.log.Log;
import com.dc.sdk.network.NetworkManager;
import com.dc.sdk.plugin.DCUser;
import com.dc.sdk.utils.GUtils;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.utils.SPUtils;
import com.dc.sdk.verify.DCProxy;
import com.dc.sdk.verify.DCToken;

import java.util.Map;

/**
 * The DC SDK's hub: settings (assets/dc_developer_config.properties), the current activity, the
 * listener DCPlatform registers, the logged-in user's token and anti-addiction state, and the
 * lifecycle forwarding to the channel wrapper's activity callback.
 */
public class DCSDK {
    private static DCSDK instance;

    private Application application;
    /**
     * Set by init(Activity) or setContext; init(Context) leaves it untouched, so it stays null if
     * only that overload runs.
     */
    private Activity context;
    /**
     * Bound to the main looper when the instance is built, so runnables posted from any thread run
     * on the UI thread.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled on the first init and then kept; later init calls never reread the file.
     */
    private SDKConfigData sdkParams;
    private IDCSDKListener listener;
    private ActivityCallbackAdapter activityCallback;
    /**
     * Only a token whose auth succeeded is stored here; onLogout sets it back to null.
     */
    private DCToken tokenData;
    private UserFcmStatusInfo userFcmStatusInfo;
    private Map<String, TipTemplate> tipTemplateMap;

    private DCSDK() {
    }

    public static DCSDK getInstance() {
        if (instance == null) {
            instance = new DCSDK();
        }
        return instance;
    }

    public void init(Activity activity) {
        // The activity is stored before the shared init, so anything init triggers can already
        // reach it through getContext.
        this.context = activity;
        init((Context) activity);
    }

    /**
     * Reads the settings, the Walle debug mode and the device id, then lets the configured channel
     * wrapper register its activity callback.
     */
    public void init(Context context) {
        // The application context of an Android context is the Application, so the cast holds; it
        // is refreshed on every init.
        this.application = (Application) context.getApplicationContext();
        if (sdkParams == null) {
            sdkParams = loadSettings(context);
        }
        LogUtils.getDebugMode(context);
        GUtils.initSupplierDeviceId(context);
        // Runs after the settings are in place, since DCUser receives them.
        DCUser.getInstance().init(sdkParams);
    }

    /** The SDK's settings: assets/dc_developer_config.properties. */
    public static SDKConfigData loadSettings(Context context) {
        return new SDKConfigData(ComponentFactory.readAsset(context, "dc_developer_config.properties"));
    }

    public void setSDKListener(IDCSDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public void runOnMainThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread, so UI-thread callers
        // run synchronously and others return before the runnable runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainThreadHandler.post(runnable);
        }
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public Application getApplication() {
        return application;
    }

    public DCToken getUToken() {
        return tokenData;
    }

    public void setUToken(DCToken token) {
        this.tokenData = token;
    }

    public UserFcmStatusInfo getUserFcmStatusInfo() {
        return userFcmStatusInfo;
    }

    public void setUserFcmStatusInfo(UserFcmStatusInfo info) {
        this.userFcmStatusInfo = info;
    }

    public Map<String, TipTemplate> getTipTemplateMap() {
        return tipTemplateMap;
    }

    public void setTipTemplateMap(Map<String, TipTemplate> map) {
        this.tipTemplateMap = map;
    }

    public void onResult(int code, String msg) {
        Log.d("DCSDK", "onResult code:" + code + " msg:" + msg);
        // With no listener registered the result is only logged and dropped.
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * The channel's login: reported at once, then authenticated at the DC server off the main
     * thread. An accepted token becomes the current user before onAuthResult.
     */
    public void onLoginResult(final UserParams params) {
        if (listener != null) {
            listener.onLoginResult(params);
        }
        // A new thread per login keeps the blocking auth call off the main thread; onAuthResult is
        // therefore called on that worker thread, not the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DCToken token = DCProxy.auth(params);
                // A failed auth keeps any earlier token instead of clearing it.
                if (token.isSuc()) {
                    tokenData = token;
                }
                if (listener != null) {
                    listener.onAuthResult(token);
                }
            }
        }).start();
    }

    /**
     * The listener hears the logout while the token is still set, so the offline report can name
     * the user; the token is dropped afterwards.
     */
    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
        tokenData = null;
    }

    public void onSwitchAccount() {
        if (listener != null) {
            listener.onSwitchAccount();
        }
    }

    public int getCurrChannel() {
        return intParam("DC_CHANNEL");
    }

    public int getSubChannel() {
        return intParam("DC_SUB_CHANNEL");
    }

    public int getAppID() {
        return intParam("DC_APPID");
    }

    public String getAppKey() {
        return sdkParams.getString("DC_APPKEY");
    }

    /**
     * The channel type the wrapper saved under "SDKID", else the configured SDK id.
     */
    public int getCurrSdkIdToGame() {
        // Falls back to DC_SDKID when nothing is saved under SDKID; application must already be
        // set, so init has to run first.
        return SPUtils.getInt(application, "SDKID", intParam("DC_SDKID"));
    }

    public String getDCServerURL() {
        return sdkParams.getString("DC_SERVER_URL");
    }

    public String getAuthURL() {
        // Paths are appended straight to DC_SERVER_URL, so the setting needs no trailing slash: a
        // base of X gives X/user/getToken.
        return getDCServerURL() + "/user/getToken";
    }

    public String getOrderURL() {
        return getDCServerURL() + "/pay/getOrderID";
    }

    public String getRealNameAuthenticationURL() {
        return getDCServerURL() + "/user/fcmRealNameAuthentication";
    }

    public String getOrderInfoURL() {
        return getDCServerURL() + "/pay/getOrderInfo";
    }

    public String getOrderBillPoint() {
        return getDCServerURL() + "/pay/getOrderBillPoint";
    }

    private int intParam(String key) {
        String value = sdkParams.getString(key);
        // Missing or blank gives 0 and spaces are trimmed, so " 12 " gives 12; non-numeric text
        // throws NumberFormatException.
        return value == null || value.trim().isEmpty() ? 0 : Integer.parseInt(value.trim());
    }

    public void onCreate() {
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    /**
     * Coming back reports the user online again and lets the heartbeat run.
     */
    public void onResume() {
        // The channel callback runs before the NetworkManager calls.
        if (activityCallback != null) {
            activityCallback.onResume();
        }
        NetworkManager.getInstance().setStopHeartBeat(true);
        NetworkManager.getInstance().userCollectUserActiveData(1, false);
    }

    /**
     * Leaving reports the user offline and halts the heartbeat (its flag works inverted).
     */
    public void onPause() {
        // As in onResume, the channel callback runs first, then the NetworkManager calls with the
        // opposite values.
        if (activityCallback != null) {
            activityCallback.onPause();
        }
        NetworkManager.getInstance().setStopHeartBeat(false);
        NetworkManager.getInstance().userCollectUserActiveData(0, false);
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }
}
