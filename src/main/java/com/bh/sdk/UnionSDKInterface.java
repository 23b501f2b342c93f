/*
 * Singleton through which the application hooks, the activity and channel code meet the game.
 * BHApplication calls initAllConfigs during attach and setApplication in onCreate; UnionSDKInit
 * later records the activity and initialises the user, pay and test components. Channel code
 * reports init, login, pay, exit and logout results through the callback methods, which pass them
 * on to the game listener. The activity's lifecycle events are relayed to the registered
 * IActivityListener. The config getters read fixed keys from developInfo and return an empty
 * string, or another default, when the config or the key is absent.
 */
package com.bh.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bh.sdk.components.UnionSDKPayInterface;
import com.bh.sdk.components.UnionSDKTestInterface;
import com.bh.sdk.components.UnionSDKUserInterface;
import com.bh.sdk.ltlistener.IBindListener;
import com.bh.sdk.ltlistener.IGiftListener;
import com.bh.sdk.utils.SDKTools;

/**
 * 联运SDK功能
 *
 * 作用说明： 初始化，登陆，开放接口供渠道调起 1、UnionSDKInit(Activity context) 初始化； 2、UnionSDKInitCallBack(int code, String message)
 * 初始化结果回调处理； 3、UnionSDKLoginCallBack(int code, String message, LTEntity entity)
 * 登陆结果回调处理； 4、UnionSDKPayCallBack(int code, String message) 支付结果回调处理；
 *
 * Process-wide entry point. It holds the game listener, the forwarded activity callbacks and
 * the config loaded at application attach.
 */
public class UnionSDKInterface {
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_PAY = 2;
    public static final int TESTIN = 3;
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static UnionSDKInterface instance;
    private UnionSDKListener listener;
    private IActivityListener activityCallback;

    private Activity context;
    private Application application;
    private Context sdkContext;
    /**
     * When true, getGameID reads the LTGameID meta-data and getCurrChannel returns the fixed
     * "2001" instead of reading developInfo.
     */
    public boolean IsBeta=false;

    /**
     * Set by initAllConfigs; every config getter checks it for null, so a call made before that
     * returns the getter's default.
     */
    private SDKConfigData developInfo;
    private static String channel = "";

    /**
     * Bound to the main looper when the instance is built, so posted runnables run on the UI
     * thread whichever thread posts them.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private UnionSDKInterface() {
    }

    public static UnionSDKInterface getInstance() {
        if (instance == null) {
            instance = new UnionSDKInterface();
        }
        return instance;
    }

    /**
     * 设置回调
     *
     * @param listener
     */
    public void setSDKListener(UnionSDKListener listener) {
        this.listener = listener;
    }

    private IBindListener iBindListener;
    private IGiftListener iGiftListener;

    /**
     * sdk初始化接口
     *
     * @param context 当前activity
     */
    public void UnionSDKInit(Activity context) {
        // The activity is kept for getContext, and the component singletons are initialised in
        // user, pay, test order.
        this.context = context;
        UnionSDKUserInterface.getInstance().init();
        UnionSDKPayInterface.getInstance().init();
        UnionSDKTestInterface.getInstance().init();

    }

    /**
     * UnionSDKInitCallBack 初始化回调
     *
     * @param code    返回值 根据返回值判断初始化是否成功
     * @param message 接口返回信息
     */
    public void UnionSDKInitCallBack(int code, String message) {
        // A result that arrives before setSDKListener has been called is dropped. The other
        // callback methods behave the same way.
        if (listener != null) {
            listener.LTUnionSDKInitCallBack(code, message);
        }
    }

    /**
     * UnionSDKLoginCallBack 登陆回调
     *
     * @param code    返回值
     * @param message 接口返回信息
     * @param entity  渠道返回的用户信息
     */
    public void UnionSDKLoginCallBack(int code, String message, LTEntity entity) {
        if (listener != null) {
            listener.LTUnionSDKLoginCallBack(code, message, entity);
        }
    }

    public void UnionSDKPayCallBack(int code, String message) {

        if (listener != null) {
            listener.LTUnionSDKPayCallBack(code, message);
        }
    }

    public String getDomaingurl() {
        String resurl = "";
        if (developInfo != null && developInfo.contains("BHDomaingurl")) {
            resurl = developInfo.getString("BHDomaingurl");
        }
        return resurl;
    }

    public int getScreenOrientation() {
        int resi = Configuration.ORIENTATION_UNDEFINED;
        if (developInfo != null && developInfo.contains("BHscreenOrientation")) {
            // Parses the stored text as an integer; without config or key the value stays
            // ORIENTATION_UNDEFINED.
            resi = developInfo.getInt("BHscreenOrientation");
        }
        return resi;
    }

    /**
     * 获取渠道对应的商品ID
     *
     * @param productId
     * @return
     */
    public String getChannelProductid(String productId) {
        String resstr = "";
        // Maps a game product id to the channel's id through a prefixed key: "gold60" looks up
        // "Productid_gold60", and an unknown id gives "".
        if (developInfo != null && developInfo.contains("Productid_" + productId)) {
            resstr = developInfo.getString("Productid_" + productId);
        }
        return resstr;
    }

    public String getPackGameID() {
        String packageid = "";
        if (developInfo != null && developInfo.contains("GameID")) {
            packageid = developInfo.getString("GameID");
        }
        return packageid;
    }

    public String getGameID() {
        String gameid = "";
        // Beta mode reads meta-data from getApplication, which is set by setApplication, the call
        // BHApplication.onCreate makes.
        if (IsBeta)
            gameid=SDKTools.getMetaData(getApplication(),"LTGameID");
        else if (developInfo != null && developInfo.contains("BHgameid"))
            gameid = developInfo.getString("BHgameid");
        return gameid;
    }


    public String getSDKServerVesion() {
        String severvesion = "";
        if (developInfo != null && developInfo.contains("severvesion")) {
            severvesion = developInfo.getString("severvesion");
        }
        return severvesion;
    }


    public String getGameName() {
        String gamename = "";
        if (developInfo != null && developInfo.contains("BHgamename")) {
            gamename = developInfo.getString("BHgamename");
        }
        return gamename;
    }


    public String getLTExtention() {
        String LTExtention = "";
        if (developInfo != null && developInfo.contains("LTExtention")) {
            LTExtention = developInfo.getString("LTExtention");
        }
        return LTExtention;
    }

    public String IsDataBreakpoint() {
        String DataBreakpoint = "";
        if (developInfo != null && developInfo.contains("BHDataBreakpoint")) {
            DataBreakpoint = developInfo.getString("BHDataBreakpoint");
        }
        return DataBreakpoint;
    }

    public String getMerchantPhone() {
        String MerchantPhone = "";
        if (developInfo != null && developInfo.contains("BHMerchantPhone")) {
            MerchantPhone = developInfo.getString("BHMerchantPhone");
        }
        return MerchantPhone;
    }

    public String getMerchantName() {
        String MerchantName = "";
        if (developInfo != null && developInfo.contains("BHMerchantName")) {
            MerchantName = developInfo.getString("BHMerchantName");
        }
        return MerchantName;
    }

    public String getChannelProductidExt(String productId) {
        String resstr = "";
        // Same lookup as getChannelProductid but under the "Productid_ext_" prefix, so "gold60"
        // looks up "Productid_ext_gold60".
        if (developInfo != null && developInfo.contains("Productid_ext_" + productId)) {
            resstr = developInfo.getString("Productid_ext_" + productId);
        }
        return resstr;
    }

    /**
     * UnionSDKExitgameCallBack 退出游戏回调
     *
     * @param code    返回值 回调结果，code返回值
     * @param message 接口返回信息
     */
    public void UnionSDKExitgameCallBack(int code, String message) {
        if (listener != null) {
            listener.LTUnionSDKExitgameCallBack(code, message);
        }
    }


    public void UnionSDKLogoutCallBack(int code, String message) {
        if (listener != null) {
            listener.LTUnionSDKLogoutCallBack(code, message);
        }
    }

    public Activity getContext() {
        return context;
    }

    public String getCurrChannel() {
        String channelStr = "";
        // In beta mode the channel is fixed at "2001" whatever the config holds.
        if (IsBeta)
            return "2001";
        else if (developInfo != null && developInfo.contains("channelid"))
            channelStr = developInfo.getString("channelid");
        return channelStr;
    }

    public Application getApplication() {
        return application;
    }

    public void setActivityCallback(IActivityListener callback) {
        // Only one activity listener is held: a new call replaces the previous one, and null turns
        // forwarding off.
        this.activityCallback = callback;
    }

    public void onDestroy() {
        // Each lifecycle method forwards its event unchanged to the listener set through
        // setActivityCallback, and does nothing when none is set.
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallback != null) {
            activityCallback.onSaveInstanceState(outState);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 转发给activity回调
     *
     * @param intent
     */
    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void initAllConfigs(Context context) {
        // Components are initialised by the factory before developInfo is taken from it, so
        // developInfo is still unset while initAll runs.
        this.sdkContext = context;
        ComponentFactory.getInstance().initAll(context);
        developInfo = ComponentFactory.getInstance().getSDKConfigData(context);
    }

    public String getNotifyUrl() {
        // Built from two config values: domain "D" and channel "15" give "D/SDK15/payresult", and
        // in beta mode the channel part is "2001". Missing values become "", so an empty config
        // gives "/SDK/payresult".
        return getDomaingurl() + "/SDK" + getCurrChannel() + "/payresult";
    }

    public SDKConfigData getSDKParams() {
        // Returns the stored config object itself, so a put on it changes what every getter here
        // reads.
        return this.developInfo;
    }

    public void runOnMainThread(Runnable runnable) {
        // Posts the runnable instead of running it inline, so even a call made on the main thread
        // runs it later, after the current message has been handled.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else {
            if (context != null) {
                context.runOnUiThread(runnable);
            }
        }
    }

    public void onBackPressed(){
        if (activityCallback != null) {
            activityCallback.onBackPressed();
        }
    }
}
