/*
 * Callback set through which DCSDK reports results, logout, account switches, channel login data
 * and the DC server's auth answer.
 */
package com.dc.sdk.base;

import com.dc.sdk.UserParams;
import com.dc.sdk.verify.DCToken;

/**
 * What DCSDK reports to the platform layer.
 */
public interface IDCSDKListener {
    void onResult(int code, String msg);

    void onLogout();

    void onSwitchAccount();

    void onLoginResult(UserParams data);

    /**
     * This overload carries the new account's login; the one without arguments above carries none.
     */
    void onSwitchAccount(UserParams data);

    void onAuthResult(DCToken authResult);
}
