/*
 * A static entry point for games that sends each call on to one channel object, held in
 * SingleSDKChannelAPI. The first call that passes an activity loads the union's settings and
 * creates that channel object. Lifecycle methods pass their activity through unchanged. The
 * game-info getters read UnionSdkInfo directly and never create the channel.
 */
package com.evdelix.union.dl_base.channelapi;

import android.app.Activity;
import android.content.Intent;

import com.evdelix.union.dl_base.interfaces.IAccountActionListener;
import com.evdelix.union.dl_base.interfaces.IDispatcherCb;
import com.evdelix.union.dl_common.common.DeviceInfo;
import com.evdelix.union.dl_common.common.UnionSdkInfo;

import org.json.JSONObject;

import java.util.Map;

/** The union's entry for games: each call reaches the channel named in the union's settings. */
public class ChannelInterface {

    /**
     * The application context is passed so the long-lived singleton does not hold on to an
     * activity. If the channel class in the settings cannot be instantiated, the first call throws
     * IllegalStateException.
     */
    private static SingleSDKChannelAPI.SingleSDK channel(Activity activity) {
        return SingleSDKChannelAPI.getInstance(activity.getApplicationContext()).getSDK();
    }

    /** Gathers the device details (DeviceInfo's extra data), then inits the channel. */
    public static void init(Activity activity, boolean b, IDispatcherCb cb) {
        // The device details are collected before the channel's init, so they are already gathered
        // when the channel starts.
        DeviceInfo.getInstance().init(activity);
        channel(activity).init(activity, b, cb);
    }

    public static void login(Activity activity, IDispatcherCb cb, IAccountActionListener listener) {
        channel(activity).login(activity, cb, listener);
    }

    public static void logout(Activity activity, IDispatcherCb cb) {
        channel(activity).logout(activity, cb);
    }

    public static void exit(Activity activity, IDispatcherCb cb) {
        channel(activity).exit(activity, cb);
    }

    public static void buy(Activity activity, String orderId, String roleId, String roleName, String roleLevel, String serverId, String serverName, String productName, String productId, String payInfo, int productPrice, int realPrice, String notifyUrl, String extraInfo, IDispatcherCb cb) {
        channel(activity).buy(activity, orderId, roleId, roleName, roleLevel, serverId, serverName, productName, productId, payInfo, productPrice, realPrice, notifyUrl, extraInfo, cb);
    }

    /** The role data goes to the channel as one JSON object with the map's keys. */
    public static void uploadUserData(Activity activity, Map<String, ?> data) {
        // Each map entry becomes a key of the object, so {"roleId":"7","level":12} arrives as a
        // JSON object with exactly those two keys.
        channel(activity).uploadUserData(activity, new JSONObject(data));
    }

    /** The game's answer to a login; before any channel call there is no channel to tell. */
    public static boolean onLoginRsp(String data) {
        // peek does not create the singleton, so a login answer that comes before any activity
        // call returns false and no channel object is created.
        SingleSDKChannelAPI api = SingleSDKChannelAPI.peek();
        return api != null && api.getSDK().onLoginRsp(data);
    }

    /**
     * These getters return "" until a call with an activity has loaded the settings, because
     * UnionSdkInfo.get gives "" while its config is null.
     */
    public static String getGameId() {
        return UnionSdkInfo.getInstance().getGameId();
    }

    public static String getChannelID() {
        return UnionSdkInfo.getInstance().getChannelId();
    }

    public static String getGameName() {
        return UnionSdkInfo.getInstance().getGameName();
    }

    public static String getGameVersion() {
        return UnionSdkInfo.getInstance().getGameVersion();
    }

    public static String getGameChannelId() {
        return UnionSdkInfo.getInstance().getGameChannelId();
    }

    public static void onCreate(Activity activity) {
        channel(activity).onCreate(activity);
    }

    public static void onStart(Activity activity) {
        channel(activity).onStart(activity);
    }

    public static void onResume(Activity activity) {
        // The channel gets a null callback here, so a channel that overrides onResume must not
        // call it.
        channel(activity).onResume(activity, null);
    }

    public static void onPause(Activity activity) {
        channel(activity).onPause(activity);
    }

    public static void onStop(Activity activity) {
        channel(activity).onStop(activity);
    }

    public static void onRestart(Activity activity) {
        channel(activity).onRestart(activity);
    }

    public static void onDestroy(Activity activity) {
        channel(activity).onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        channel(activity).onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        channel(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        channel(activity).onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        // As in onResume, the callback is null; the focus flag is passed on unchanged.
        channel(activity).onWindowFocusChanged(activity, hasFocus, null);
    }
}
