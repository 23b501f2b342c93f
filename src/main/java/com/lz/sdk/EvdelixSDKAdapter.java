/*
 * Connects the base adapter to ChannelInterface for init, login, logout and exit, and turns
 * channel callbacks into game events. Login code 0 posts loginSuccess with the channel's own data.
 * A logout with code 22, or an account logout from the channel, goes through logoutSuccess to
 * reload, which posts reload and shows the loading view. Exit reaches doExit only for channel code
 * 25 with a content value other than 33. The other hooks do nothing, except permission results,
 * which are passed to the channel.
 */
package com.lz.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.evdelix.union.dl_base.adapter.ActionListenerAdapter;
import com.evdelix.union.dl_base.channelapi.ChannelInterface;
import com.evdelix.union.dl_base.interfaces.IDispatcherCb;
import com.lz.API;
import com.lz.Global;

import org.json.JSONObject;

@Deprecated
public class EvdelixSDKAdapter extends DefaultSDKAdapter {
    /**
     * Declares its own exitInfo, hiding the inherited field of the same name.
     */
    public JSONObject exitInfo;

    @Override
    public void charge(String payinfo) {
    }

    /**
     * Posts onExitGame first. A background thread then waits 300 ms, calls exitGame on
     * Global.nativeAndroid when it is set, finishes the activity and ends the process; an
     * interrupted sleep is printed and the exit still goes ahead.
     */
    public void doExit() {
        API.call("onExitGame", null);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (Global.nativeAndroid != null) {
                    Global.nativeAndroid.exitGame();
                }
                Global.main.finish();
                System.exit(0);
            }
        };
        new Thread(runnable).start();
    }

    @Override
    public void exit() {
        final EvdelixSDKAdapter self = this;
        ChannelInterface.exit(Global.main, new IDispatcherCb() {
            @Override
            public void onFinished(int type, JSONObject data) {
                if (type == 25) {
                    Log.e("DLSDKExit", "退出游戏");
                    // 33 is also the default when content is absent, so {} or {"content":33}
                    // cancels the exit, while {"content":34} proceeds.
                    if (data.optInt("content", 33) == 33) {
                        return;
                    }
                    self.doExit();
                }
            }
        });
    }

    @Override
    public void init() {
        // The init result is discarded; this class keeps no init state, so login does not wait for
        // it.
        ChannelInterface.init(Global.main, true, new IDispatcherCb() {
            @Override
            public void onFinished(int code, JSONObject data) {
            }
        });
    }

    @Override
    public void login() {
        final EvdelixSDKAdapter self = this;
        ChannelInterface.login(Global.main, new IDispatcherCb() {
            @Override
            public void onFinished(int loginCode, JSONObject data) {
                // Any other login code sends nothing.
                if (loginCode == 0) {
                    self.loginSuccess(data);
                }
            }
        }, new ActionListenerAdapter() {
            @Override
            public void onAccountLogout() {
                Log.d("DLSDKLogout", "账户注销");
                self.logoutSuccess();
            }
        });
    }

    public void loginSuccess(JSONObject obj) {
        // The channel's result object goes out unchanged as the payload.
        API.call("loginSuccess", obj.toString());
    }

    @Override
    public void logout() {
        final EvdelixSDKAdapter self = this;
        ChannelInterface.logout(Global.main, new IDispatcherCb() {
            @Override
            public void onFinished(int code, JSONObject data) {
                // 22 is the only code treated as a successful logout; any other code is only
                // logged.
                if (22 == code) {
                    Log.e("DLSDKLogoutCB", "退出账户成功");
                    self.logoutSuccess();
                    return;
                }
                Log.e("DLSDKLogoutCB", "退出账户失败");
            }
        });
    }

    public void logoutSuccess() {
        reload();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRequestPermissionResult(int reqCode, String[] permissions, int[] grantResults) {
        // Permission results are the one lifecycle event this class passes on to the channel.
        ChannelInterface.onRequestPermissionsResult(Global.main, reqCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void record(String data) {
    }

    @Override
    public void reload() {
        API.call("reload", null);
        showLoading();
    }

    @Override
    public void reportRole(String data) {
    }

    @Override
    public void setExitInfo(String jsonStr) {
    }
}
