package com.dc.sdk.platform;

import com.dc.sdk.verify.DCToken;

/**
 * The game's callbacks from DCPlatform, called on the main thread.
 */
public interface DCInitListener {
    void onInitResult(int code, String msg);

    void onLoginResult(int code, DCToken token);

    void onSwitchAccount(DCToken token);

    void onLogout();

    void onPayResult(int code, String msg);

    void exitSuc();
}
