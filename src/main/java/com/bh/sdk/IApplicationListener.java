package com.bh.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application plug-in named by the meta-data U8_APPLICATION_PROXY_NAME; BHApplication calls it first.
 */
public interface IApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration config);
}
