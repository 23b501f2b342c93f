/*
 * Binds the game to ChannelInterface. Lifecycle hooks such as onCreate, onResume and onStop are
 * passed to the channel, and charge, login, reportRole and onLoginRsp are refused until init's
 * callback sets hasInit on code 0. A login called too early sets waitForLogin, and init's success
 * runs it once. A successful login posts loginSuccess with game identifiers and the session. A
 * failed login, a code-22 logout or a channel account logout all call reload, which posts reload,
 * shows loading and puts back the optional "进入游戏" button. That button is switched on by the
 * ADD_LOGIN_BUTTON meta-data flag, retries login on click, and is removed by onLoginRsp.
 */
package com.lz.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evdelix.union.dl_base.adapter.ActionListenerAdapter;
import com.evdelix.union.dl_base.channelapi.ChannelInterface;
import com.evdelix.union.dl_base.interfaces.IDispatcherCb;
import com.lz.API;
import com.lz.Global;
import com.lz.MainActivity;
import com.lz.utils.XmlUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EvdelixSDKAdapter1 extends DefaultSDKAdapter {
    /**
     * Meta-data key read on each addLoginButton call; when it is false, no button is shown.
     */
    private static final String ADD_LOGIN_BUTTON = "ADD_LOGIN_BUTTON";
    public static final String TAG = "EVDELIX_SDK_1";
    /**
     * The button currently added, or null after removeLoginButton.
     */
    private Button loginButton;
    /**
     * Set by a login that arrives before init succeeds; init's success callback runs login once
     * and clears it.
     */
    public boolean waitForLogin = false;
    /**
     * True only after init's callback reports code 0; a later failing init sets it back to false.
     */
    public boolean hasInit = false;

    /**
     * Drops the previous button if it is still a child of the root layout before adding a new one,
     * so repeated calls replace the button rather than stack it; the scan stops at the first
     * match.
     */
    private void addLoginButton() {
        Log.d(TAG, "addLoginButton");
        if (!checkAddLoginButton()) {
            Log.d(TAG, "addLoginButton false");
            return;
        }
        int i = 0;
        while (true) {
            if (i >= Global.rootLayout.getChildCount()) {
                break;
            } else if (Global.rootLayout.getChildAt(i) == this.loginButton) {
                Log.d(TAG, "addLoginButton1");
                Global.rootLayout.removeView(this.loginButton);
                break;
            } else {
                i++;
            }
        }
        Log.d(TAG, "addLoginButton2");
        Context ctx = Global.main;
        this.loginButton = new Button(ctx);
        this.loginButton.setText("进入游戏");
        this.loginButton.setTextSize(20.0f);
        this.loginButton.setTextColor(Color.WHITE);
        this.loginButton.setGravity(Gravity.CENTER);
        // The drawable is looked up by name at runtime; getIdentifier gives 0 when no such
        // drawable exists, and 0 leaves the button without a background.
        this.loginButton.setBackgroundResource(ctx.getResources().getIdentifier("hfive_selector_login_btn", "drawable", ctx.getPackageName()));
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click calls login, which itself calls addLoginButton and swaps in a fresh
                // button.
                login();
            }
        });
        // A 120 × 50 dp button centred in the root layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dip2px(ctx, 120.0f), dip2px(ctx, 50.0f), Gravity.CENTER);
        Global.rootLayout.addView(this.loginButton, params);
    }

    private boolean checkAddLoginButton() {
        return XmlUtils.getBooleanMetaData(Global.main, ADD_LOGIN_BUTTON);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: at density 1.75, 50 dp is 87.5 and
     * becomes (int) 88.0 = 88 px.
     */
    private int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((scale * dpValue) + 0.5f);
    }

    private void removeLoginButton() {
        // indexOfChild logs -1 when the button is absent or null.
        Log.d(TAG, "removeLoginButton==>" + Global.rootLayout.indexOfChild(this.loginButton));
        if (this.loginButton != null) {
            Global.rootLayout.removeView(this.loginButton);
            this.loginButton = null;
        }
    }

    @Override
    public void charge(String payinfo) {
        MainActivity app = Global.main;
        // Without init, the payment request is dropped, not queued as login is.
        if (!this.hasInit) {
            Log.d(TAG, "SDK接口未初始化就尝试充值");
            return;
        }
        try {
            JSONObject itemInfoObj = new JSONObject(payinfo);
            // The snake_case fields of payinfo fill the positional arguments of buy; missing
            // strings become empty, and a missing product_count or real_pay_money becomes 0. The
            // callback only logs, whatever buyCode is, so no payment result reaches the game.
            ChannelInterface.buy(app, itemInfoObj.optString("order_id"), itemInfoObj.optString("role_uid"), itemInfoObj.optString("role_name"), itemInfoObj.optString("role_level"), itemInfoObj.optString("server_id"), itemInfoObj.optString("server_name"), itemInfoObj.optString("product_name"), itemInfoObj.optString("product_id"), itemInfoObj.optString("pay_info"), itemInfoObj.optInt("product_count"), itemInfoObj.optInt("real_pay_money"), itemInfoObj.optString("notify_url"), itemInfoObj.optString("extra_data"), new IDispatcherCb() {
                @Override
                public void onFinished(int buyCode, JSONObject data) {
                    Log.d(TAG, "充值接口调用成功");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doExit() {
        // new Handler() binds to the calling thread's looper, so doExit must run on a thread that
        // has one. After 300 ms it calls exitGame on Global.nativeAndroid when it is set, finishes
        // the activity and ends the process.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Global.nativeAndroid != null) {
                    Global.nativeAndroid.exitGame();
                }
                Global.main.finish();
                System.exit(0);
            }
        }, 300L);
    }

    @Override
    public void exit() {
        final Activity act = Global.main;
        final EvdelixSDKAdapter1 self = this;
        ChannelInterface.exit(act, new IDispatcherCb() {
            @Override
            public void onFinished(int exitCode, JSONObject data) {
                // 25: the channel shows its own exit UI; 26: the game asks the player itself
                switch (exitCode) {
                    case 25:
                        Log.d(TAG, "channel has exit ui");
                        // 33 is also the default when content is absent, so {} cancels the exit
                        // and {"content":34} proceeds.
                        if (data.optInt("content", 33) == 33) {
                            return;
                        }
                        self.doExit();
                        return;
                    case 26:
                        // Only the negative button runs doExit; the positive one just dismisses
                        // the dialog.
                        new AlertDialog.Builder(act).setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                self.doExit();
                            }
                        }).setMessage("确定要退出游戏吗？").create().show();
                        return;
                    // Any other exit code is ignored.
                    default:
                        return;
                }
            }
        });
    }

    @Override
    public void init() {
        ChannelInterface.init(Global.main, true, new IDispatcherCb() {
            @Override
            public void onFinished(int code, JSONObject data) {
                // Code 0 marks init done and runs a login queued through waitForLogin; any other
                // code leaves hasInit false and keeps waitForLogin as it was.
                if (code == 0) {
                    hasInit = true;
                    if (waitForLogin) {
                        login();
                        // Cleared after the call; hasInit is already true, so that login runs at
                        // once instead of queuing again.
                        waitForLogin = false;
                    }
                    return;
                }
                hasInit = false;
                Log.d(TAG, "SDK接口初始化失败");
            }
        });
    }

    @Override
    public void login() {
        MainActivity app = Global.main;
        if (!this.hasInit) {
            Log.d(TAG, "SDK接口未初始化就尝试登录");
            // Queued, not dropped: init's success callback calls login again.
            this.waitForLogin = true;
            return;
        }
        Log.d(TAG, "sdk登录");
        final EvdelixSDKAdapter1 self = this;
        ChannelInterface.login(app, new IDispatcherCb() {
            @Override
            public void onFinished(int loginCode, JSONObject data) {
                Log.d(TAG, "<==登录回调==>" + loginCode);
                if (loginCode == 0) {
                    Log.d(TAG, "登录成功==>");
                    try {
                        JSONObject loginInfo = new JSONObject();
                        // Combines identifiers read from ChannelInterface with session_id and uid
                        // from the channel result; missing result fields become empty strings.
                        loginInfo.put("game_id", ChannelInterface.getGameId());
                        loginInfo.put("channel_id", ChannelInterface.getChannelID());
                        loginInfo.put("game_name", ChannelInterface.getGameName());
                        loginInfo.put("game_ver", ChannelInterface.getGameVersion());
                        loginInfo.put("game_channel_id", ChannelInterface.getGameChannelId());
                        loginInfo.put("session_id", data.optString("session_id"));
                        loginInfo.put("uid", data.optString("uid"));
                        self.loginSuccess(loginInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any non-zero code reloads, which also re-adds the login button.
                    reload();
                }
            }
        }, new ActionListenerAdapter() {
            @Override
            public void onAccountLogout() {
                Log.d(TAG, "账户注销");
                self.logoutSuccess();
            }
        });
        // Runs right after the login call without waiting for its callback; onLoginRsp removes the
        // button later.
        addLoginButton();
    }

    public void loginSuccess(JSONObject obj) {
        API.call("loginSuccess", obj.toString());
    }

    @Override
    public void logout() {
        final EvdelixSDKAdapter1 self = this;
        ChannelInterface.logout(Global.main, new IDispatcherCb() {
            @Override
            public void onFinished(int code, JSONObject data) {
                // 22 is the only code treated as a successful logout; any other code is only
                // logged.
                if (22 == code) {
                    Log.e(TAG, "退出账户成功");
                    self.logoutSuccess();
                    return;
                }
                Log.e(TAG, "退出账户失败");
            }
        });
    }

    public void logoutSuccess() {
        reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // These hooks hand each lifecycle event straight to ChannelInterface along with the main
        // activity.
        ChannelInterface.onActivityResult(Global.main, requestCode, resultCode, intent);
    }

    @Override
    public void onCreate() {
        ChannelInterface.onCreate(Global.main);
    }

    @Override
    public void onDestroy() {
        ChannelInterface.onDestroy(Global.main);
    }

    @Override
    public void onLoginRsp(String data) {
        // Without init, the button stays and the channel is not told; otherwise the button is
        // removed before the data is passed on.
        if (!this.hasInit) {
            Log.d(TAG, "SDK接口未初始化就尝试调用二次登录成功接口");
            return;
        }
        removeLoginButton();
        ChannelInterface.onLoginRsp(data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        ChannelInterface.onNewIntent(Global.main, intent);
    }

    @Override
    public void onPause() {
        ChannelInterface.onPause(Global.main);
    }

    @Override
    public void onRequestPermissionResult(int reqCode, String[] permissions, int[] grantResults) {
        ChannelInterface.onRequestPermissionsResult(Global.main, reqCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        ChannelInterface.onRestart(Global.main);
    }

    @Override
    public void onResume() {
        ChannelInterface.onResume(Global.main);
    }

    @Override
    public void onStart() {
        ChannelInterface.onStart(Global.main);
    }

    @Override
    public void onStop() {
        ChannelInterface.onStop(Global.main);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ChannelInterface.onWindowFocusChanged(Global.main, hasFocus);
    }

    @Override
    public void reload() {
        Log.d(TAG, "reloadreload");
        // Also reached from a failed login and from both logout paths.
        API.call("reload", null);
        showLoading();
        addLoginButton();
    }

    @Override
    public void reportRole(String data) {
        MainActivity app = Global.main;
        if (!this.hasInit) {
            Log.d(TAG, "SDK接口未初始化就尝试上报角色信息");
            return;
        }
        try {
            // Renames the game's fields to the channel's keys, for example party_name to
            // roleAssociationName and transfer_server_id to zoneId; action is read as an int, and
            // missing strings become empty.
            JSONObject dataObj = new JSONObject(data);
            HashMap<String, Object> uploadData = new HashMap<>();
            uploadData.put("action", dataObj.optInt("action"));
            uploadData.put("serverID", dataObj.optString("server_id"));
            uploadData.put("serverName", dataObj.optString("server_name"));
            uploadData.put("roleID", dataObj.optString("role_id"));
            uploadData.put("roleName", dataObj.optString("role_name"));
            uploadData.put("roleLevel", dataObj.optString("role_level"));
            // opt keeps gender and power in their JSON type and gives null when they are absent,
            // unlike the optString fields.
            uploadData.put("roleGender", dataObj.opt("role_gender"));
            uploadData.put("rolePower", dataObj.opt("role_power"));
            uploadData.put("vipLevel", dataObj.optString("vip_level"));
            uploadData.put("role_create_time", dataObj.optString("role_create_time"));
            uploadData.put("role_update_time", dataObj.optString("role_update_time"));
            uploadData.put("roleType", dataObj.optString("role_type"));
            uploadData.put("balance", dataObj.optString("balance"));
            uploadData.put("roleAssociationName", dataObj.optString("party_name"));
            uploadData.put("roleAssociationId", dataObj.optString("party_id"));
            uploadData.put("roleAssociationRank", dataObj.optString("party_rank"));
            uploadData.put("roleAssociationPosition", dataObj.optString("party_position"));
            uploadData.put("roleCampName", dataObj.optString("camp_name"));
            uploadData.put("roleCampId", dataObj.optString("camp_id"));
            uploadData.put("zoneId", dataObj.optString("transfer_server_id"));
            uploadData.put("zoneName", dataObj.optString("transfer_server_name"));
            ChannelInterface.uploadUserData(app, uploadData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * setExitInfo, onBackPressed, onConfigurationChanged, onSaveInstanceState and record do
     * nothing in this adapter.
     */
    @Override
    public void setExitInfo(String jsonStr) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void record(String data) {
    }
}
