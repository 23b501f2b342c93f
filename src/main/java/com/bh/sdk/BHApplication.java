/*
 * Application subclass that loads the SDK config as soon as the base context is attached, then
 * builds up to two delegate objects whose class names come from manifest meta-data. It forwards
 * attach, configuration-change and create events to each delegate that was built. Config loading
 * runs before the delegates are created, so the config is already in place when their attach hooks
 * run. onCreate registers this application with the shared UnionSDKInterface before it calls the
 * delegates. A missing or empty class name, or a class that cannot be found or constructed, leaves
 * that delegate null, and its callbacks are then skipped.
 */
package com.bh.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.bh.sdk.utils.SDKTools;

public class BHApplication extends Application {
    /**
     * Meta-data keys that name the delegate classes: the first is cast to IApplicationListener,
     * the second to IApplicationListenerTwo.
     */
    private static final String PROXY_NAME = "U8_APPLICATION_PROXY_NAME";
    private static final String GAME_PROXY_NAME = "GAME_APPLICATION_PROXY_NAME";
    /**
     * Prefix added to a class name written in short form with a leading dot, so ".ProxyApp"
     * resolves to "com.platform.sdk.ProxyApp"; a name without the dot is used as given.
     */
    private static final String DEFAULT_PKG_NAME = "com.platform.sdk";

    private IApplicationListener listener;
    private IApplicationListenerTwo listenerTwo;
    /**
     * Created once per application object; getMywmParams returns this same instance to every
     * caller.
     */
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the config before the delegates are resolved, so it is ready when their attach
        // hooks run just below.
        UnionSDKInterface.getInstance().initAllConfigs(base);
        listener = this.initProxyApplication();
        listenerTwo = this.initProxyApplicationTwo();
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        }
        if (listenerTwo != null) {
            listenerTwo.onProxyAttachBaseContext(base);
        }
    }

    public WindowManager.LayoutParams getMywmParams() {
        return wmParams;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
        if (listenerTwo != null) {
            listenerTwo.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Records the application before the delegates run, so getApplication already works inside
        // their create hooks.
        UnionSDKInterface.getInstance().setApplication(this);
        if (listener != null) {
            listener.onProxyCreate();
        }
        if (listenerTwo != null) {
            // Only the second delegate type receives the application as an argument.
            listenerTwo.onProxyCreate(this);
        }
    }

    /**
     * Reads the class name from meta-data, expands a leading-dot name with DEFAULT_PKG_NAME and
     * creates the class through its public no-argument constructor. A missing class or a failed
     * construction prints the stack trace and returns null.
     */
    private IApplicationListener initProxyApplication() {
        String proxyApplicationName = SDKTools.getMetaData(this, PROXY_NAME);
        if (proxyApplicationName == null || SDKTools.isNullOrEmpty(proxyApplicationName)) {
            return null;
        }
        String realApplicationName = ((proxyApplicationName.startsWith("."))) ? DEFAULT_PKG_NAME + proxyApplicationName : proxyApplicationName;
        try {
            Class<?> realApplicationClass = Class.forName(realApplicationName);
            return (IApplicationListener) realApplicationClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same resolution as initProxyApplication, but keyed on GAME_PROXY_NAME and cast to
     * IApplicationListenerTwo.
     */
    private IApplicationListenerTwo initProxyApplicationTwo() {
        String proxyApplicationName = SDKTools.getMetaData(this, GAME_PROXY_NAME);
        if (proxyApplicationName == null || SDKTools.isNullOrEmpty(proxyApplicationName)) {
            return null;
        }
        String realApplicationName = ((proxyApplicationName.startsWith("."))) ? DEFAULT_PKG_NAME + proxyApplicationName : proxyApplicationName;
        try {
            Class<?> realApplicationClass = Class.forName(realApplicationName);
            return (IApplicationListenerTwo) realApplicationClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
