package com.evdelix.union.dl_base.channelapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.evdelix.union.dl_base.channelapi.bean.DLUserInfo;
import com.evdelix.union.dl_base.interfaces.IAccountActionListener;
import com.evdelix.union.dl_base.interfaces.IDispatcherCb;
import com.evdelix.union.dl_common.common.UnionSdkInfo;

import org.json.JSONObject;

/**
 * The union over a single channel SDK: the channel class named in the union's settings is made
 * once, given its channel id and its settings (initCfg), and every union call reaches it.
 */
public class SingleSDKChannelAPI {

    private static SingleSDKChannelAPI instance;

    private final SingleSDK sdk;

    public static synchronized SingleSDKChannelAPI getInstance(Context context) {
        if (instance == null) {
            instance = new SingleSDKChannelAPI(context);
        }
        return instance;
    }

    /** The instance if a call with an activity already made it, else null. */
    static synchronized SingleSDKChannelAPI peek() {
        return instance;
    }

    private SingleSDKChannelAPI(Context context) {
        UnionSdkInfo info = UnionSdkInfo.getInstance().load(context);
        try {
            sdk = (SingleSDK) Class.forName(info.getChannelClass()).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("channel class " + info.getChannelClass(), e);
        }
        sdk.mChannelId = info.getChannelId();
        sdk.initCfg();
    }

    public SingleSDK getSDK() {
        return sdk;
    }

    /** Base of a channel: login keeps the account listener; the rest is for the channel to do. */
    public abstract static class SingleSDK {

        /** The account of the last successful login, set by the channel. */
        protected DLUserInfo dLUserInfo;

        protected String mChannelId;

        protected IAccountActionListener accountActionListener;

        public abstract void init(Activity activity, boolean b, IDispatcherCb cb);

        public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
            this.accountActionListener = accountActionListener;
        }

        public abstract void logout(Activity activity, IDispatcherCb cb);

        public abstract void exit(Activity activity, IDispatcherCb cb);

        public abstract void buy(Activity activity, String orderId, String roleId, String roleName, String roleLevel, String serverId, String serverName, String productName, String productId, String payInfo, int productPrice, int realPrice, String notifyUrl, String extra_info, IDispatcherCb cb);

        public void uploadUserData(Activity activity, JSONObject jsonObject) {
        }

        public boolean onLoginRsp(String s) {
            return true;
        }

        public void openUserCenter(Activity activity, IDispatcherCb cb) {
        }

        /** Called once the channel id is set; the channel reads getConfigJson() here. */
        public void initCfg() {
        }

        /** This channel's own settings from the union's settings, or null. */
        public JSONObject getConfigJson() {
            return UnionSdkInfo.getInstance().getChannelConfig();
        }

        public void onCreate(Activity activity) {
        }

        public void onStart(Activity activity) {
        }

        public void onResume(Activity activity, IDispatcherCb cb) {
        }

        public void onPause(Activity activity) {
        }

        public void onStop(Activity activity) {
        }

        public void onRestart(Activity activity) {
        }

        public void onDestroy(Activity activity) {
        }

        public void onNewIntent(Activity activity, Intent intent) {
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        }

        public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        }

        public void onWindowFocusChanged(Activity activity, boolean hasFocus, IDispatcherCb cb) {
        }
    }
}
