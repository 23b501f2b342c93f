package com.bh.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application plug-in named by the meta-data GAME_APPLICATION_PROXY_NAME; BHApplication calls it
 * after the first one.
 */
public interface IApplicationListenerTwo {
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate(Application application);

    void onProxyConfigurationChanged(Configuration config);
}
