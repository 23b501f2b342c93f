/*
 * Game-facing singleton that connects the game to DCSDK and its user, pay and real-name plugins,
 * and reports their results through a DCInitListener. init installs an IDCSDKListener through
 * initSDK, and that listener moves each SDK event to the main thread and turns it into a listener
 * call. A successful auth goes through an anti-addiction status check, which may show a notice or
 * the real-name form, before loginSuccess reports code 4. pay runs a similar status check before
 * DCPay is called. The isLogin, isSwitchAccount, mExitCallback and data fields carry state between
 * these asynchronous callbacks, so init must run before login, pay or exitSDK can get any results
 * back.
 */
package com.dc.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dc.sdk.CollectionLoginoutBean;
import com.dc.sdk.DCSDK;
import com.dc.sdk.PayParams;
import com.dc.sdk.TipTemplate;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.UserFcmStatusInfo;
import com.dc.sdk.UserParams;
import com.dc.sdk.base.IDCSDKListener;
import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.plugin.DCIdCard;
import com.dc.sdk.plugin.DCPay;
import com.dc.sdk.plugin.DCUser;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.utils.ToastUtils;
import com.dc.sdk.verify.DCToken;

import java.util.Map;

public class DCPlatform {
    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static DCPlatform instance;
    /**
     * Set true by onSwitchAccount(UserParams) and false by onLoginResult(UserParams); loginSuccess
     * reads it to choose between callback.onSwitchAccount and onLoginResult with code 4.
     */
    private boolean isSwitchAccount = false;
    /**
     * True after a successful auth, false after onLogout or a supported logout; isLoginState
     * returns it.
     */
    private boolean isLogin = false;
    /**
     * Set only when the SDK reports code 1.
     */
    private boolean isInit = false;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private DCPlatform() {
    }

    /**
     * Logs on every call, not only when the instance is first created.
     */
    public static DCPlatform getInstance() {
        Log.d("DCSDK", "DCPlatform getInstance.");
        if (instance == null) {
            instance = new DCPlatform();
        }
        return instance;
    }

    /**
     * 初始化 sdk
     *
     * @param activity 上下文
     * @param callback sdk 回调
     */
    public void init(final Activity activity, final DCInitListener callback) {
        // Both init overloads stop here with only a log line when the callback or the context is
        // null, so no listener is installed and the SDK is not initialised.
        if (callback == null) {
            Log.d("DCSDK", "DCInitListener must be not null.");
            LogUtils.e("DCInitListener must be not null.");
            return;
        }
        if (activity == null) {
            Log.d("DCSDK", "context must be not null.");
            LogUtils.e("context must be not null.");
            return;
        }
        // The listener is registered before DCSDK.init runs, so any result that init reports
        // already has a receiver.
        initSDK(callback);
        DCSDK.getInstance().init(activity);
        // Only the Activity overload forwards onCreate; the Context overload below does not.
        DCSDK.getInstance().onCreate();
    }

    public void init(final Context context, final DCInitListener callback) {
        if (callback == null) {
            Log.d("DCSDK", "DCInitListener must be not null.");
            LogUtils.e("DCInitListener must be not null.");
            return;
        }
        if (context == null) {
            Log.d("DCSDK", "context must be not null.");
            LogUtils.e("context must be not null.");
            return;
        }
        initSDK(callback);
        DCSDK.getInstance().init(context);
    }

    /**
     * Everything the SDK reports goes through the anonymous listener below. If registering it
     * throws, the game gets init code 2 with the exception message instead.
     */
    public void initSDK(final DCInitListener callback) {
        try {
            DCSDK.getInstance().setSDKListener(new IDCSDKListener() {
                @Override
                public void onResult(final int code, final String msg) {
                    Log.d("DCSDK", "onResult.code:" + code + ";msg:" + msg);
                    LogUtils.e("DC_SDK", "onResult.code:" + code + ";msg:" + msg);
                    // The code and message are captured as finals so that the switch can run later
                    // on the main thread, where every game callback in this listener is made.
                    DCSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (code) {
                                // Code 1 marks the SDK as initialised and starts loading the tip
                                // templates before the game is told, so that the templates that
                                // login and pay look up later can be in place.
                                case 1://init 结果回调
                                    isInit = true;
                                    DCIdCard.getInstance().getListFcmTipTemplate();//拉取实名制弹窗提示
                                    callback.onInitResult(1, msg);
                                    break;
                                // Code 2 is the same code the catch block below reports when
                                // registration fails.
                                case 2:
                                    callback.onInitResult(2, msg);
                                    break;
                                // Login codes 5 and 6 reach the game without a token.
                                case 5:
                                    callback.onLoginResult(5, null);
                                    break;
                                case 6:
                                    callback.onLoginResult(6, null);
                                    break;
                                // Pay codes 10, 11, 33, 34 and 35 are forwarded unchanged with
                                // their message.
                                case 10:
                                    callback.onPayResult(10, msg);
                                    break;
                                case 11:
                                    callback.onPayResult(11, msg);
                                    break;
                                case 33:
                                    callback.onPayResult(33, msg);
                                    break;
                                case 34:
                                    callback.onPayResult(34, msg);
                                    break;
                                case 35:
                                    callback.onPayResult(35, msg);
                                    break;
                                // Code 36 first uploads activity data with 0. mExitCallback is
                                // never cleared, so once exitSDK has stored a listener, every
                                // later code 36 goes to it instead of callback.exitSuc.
                                case 36:
                                    DCIdCard.getInstance().userCollectUserActiveData(0);//上传防沉迷信息
                                    if (mExitCallback == null) {
                                        Log.e("DCSDK", "DCUser ----exitSuc:执行了");
                                        LogUtils.e("DCUser ----exitSuc:执行了");
                                        callback.exitSuc();
                                    } else {
                                        Log.e("DCSDK", "DCUser ----onGameExit:执行了");
                                        LogUtils.e("DCUser ----onGameExit:执行了");
                                        mExitCallback.onGameExit();
                                    }
                                    break;
                                // Any other code is dropped without reaching the game.
                                default:
                                    break;
                            }
                        }
                    });
                }

                @Override
                public void onLogout() {
                    DCIdCard.getInstance().userCollectUserActiveData(0);//上传防沉迷信息
                    DCSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            isLogin = false;
                            callback.onLogout();
                        }
                    });

                }

                @Override
                public void onSwitchAccount() {
                    DCSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLogout();
                        }
                    });
                }

                @Override
                public void onLoginResult(UserParams data) {
                    Log.d("DCSDK", "SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
                    Log.d("DCSDK", data.toString());
                    LogUtils.e("SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
                    LogUtils.e(data.toString());
                    // Clearing the flag makes the coming onAuthResult report a normal login with
                    // code 4.
                    isSwitchAccount = false;
                }

                @Override
                public void onSwitchAccount(UserParams data) {
                    Log.d("DCSDK", "SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
                    Log.d("DCSDK", data.toString());
                    LogUtils.e("SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
                    LogUtils.e(data.toString());
                    // Setting the flag makes the coming onAuthResult report through
                    // callback.onSwitchAccount instead of code 4.
                    isSwitchAccount = true;
                }

                @Override
                public void onAuthResult(final DCToken authResult) {
                    DCSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (authResult.isSuc()) {
                                isLogin = true;
                                // A non-empty code means the status was fetched. A cancelled
                                // request logs the user in with no checks.
                                DCIdCard.getInstance().getUserFcmStatusInfo(new IdCardCallBack() {
                                    @Override
                                    public void onResult(String code) {
                                        if (!TextUtils.isEmpty(code)) {
                                            Map<String, TipTemplate> tipTemplateMap = DCSDK.getInstance().getTipTemplateMap();
                                            final UserFcmStatusInfo userFcmStatusInfo = DCSDK.getInstance().getUserFcmStatusInfo();
                                            // The checks apply only when the user needs
                                            // anti-addiction control and the templates are loaded;
                                            // otherwise the login is reported at once.
                                            if (userFcmStatusInfo != null && userFcmStatusInfo.isNeedFcm() && tipTemplateMap != null) {
                                                // May be null when the templates have no SMRZ entry,
                                                // which decides the first-login branch below.
                                                TipTemplate realNameTip = tipTemplateMap.get("SMRZ");
                                                // The timer is started before any notice or form
                                                // appears.
                                                DCIdCard.getInstance().initTimer();
                                                // For an unverified user, the form appears when the
                                                // threshold is -1. When a usage threshold exists, a
                                                // first login sees an intro notice first (the form
                                                // when there is no SMRZ template), and later
                                                // logins see the form only once used time exceeds
                                                // it. With threshold 3600, used 3600 still logs in
                                                // and 3601 opens the form.
                                                if (userFcmStatusInfo.getAuthenticationStatus() == 0) {//未实名
                                                    if (userFcmStatusInfo.getUsedDuration() == 0) {//初次登陆
                                                        if (userFcmStatusInfo.getDurationThreshold() != -1 && realNameTip != null) {
                                                            // A control value of 0 gives a non-mandatory notice;
                                                            // 1 or 2 gives a mandatory one.
                                                            boolean isNecessary = userFcmStatusInfo.getControlAuthentication() != 0;
                                                            // The template message gets the threshold in whole
                                                            // minutes: threshold 3600 gives "60分钟". Integer
                                                            // division means 90 gives "1分钟".
                                                            DCIdCard.getInstance().showAntiAddiction(true, true, isNecessary, String.format(realNameTip.getTipMessage(), DCSDK.getInstance().getUserFcmStatusInfo().getDurationThreshold() / 60 + "分钟"), "立即实名认证", new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    // A null view skips the form and logs in directly. A
                                                                    // real click opens the real-name form.
                                                                    if (view != null) {
                                                                        int controlAuthentication = userFcmStatusInfo.getControlAuthentication();
                                                                        // The control value maps to form options: 0 gives no
                                                                        // extra tips and a cancellable form, 1 gives extra
                                                                        // tips and a cancellable form, and 2 gives extra
                                                                        // tips and a form that cannot be cancelled. Every
                                                                        // form call in this file uses the same mapping.
                                                                        boolean showMoreTips = controlAuthentication > 0;
                                                                        boolean isCancel = controlAuthentication != 2;
                                                                        DCIdCard.getInstance().show(showMoreTips, isCancel, new IdCardCallBack() {
                                                                            @Override
                                                                            public void onResult(String code) {
                                                                                // A non-empty result is kept on the token as
                                                                                // real-name info. The status is then requested again
                                                                                // with no callback, and the login is reported
                                                                                // whatever that request returns.
                                                                                if (!TextUtils.isEmpty(code)) {
                                                                                    authResult.setRealNameInfo(code);
                                                                                }
                                                                                DCIdCard.getInstance().getUserFcmStatusInfo(null);
                                                                                loginSuccess(authResult, callback);
                                                                            }

                                                                            @Override
                                                                            public void onCancel() {
                                                                                DCSDK.getInstance().onResult(5, "实名认证失败");
                                                                                logout();
                                                                            }
                                                                        });
                                                                    } else {
                                                                        loginSuccess(authResult, callback);
                                                                    }
                                                                }
                                                            });
                                                        } else {
                                                            // Reached on a first login when the threshold is -1
                                                            // or there is no SMRZ template, so the form opens
                                                            // without the notice. Cancelling still logs the user
                                                            // in.
                                                            int controlAuthentication = userFcmStatusInfo.getControlAuthentication();
                                                            boolean showMoreTips = controlAuthentication > 0;
                                                            boolean isCancel = controlAuthentication != 2;
                                                            DCIdCard.getInstance().show(showMoreTips, isCancel, new IdCardCallBack() {
                                                                @Override
                                                                public void onResult(String code) {
                                                                    if (!TextUtils.isEmpty(code)) {
                                                                        authResult.setRealNameInfo(code);
                                                                    }
                                                                    DCIdCard.getInstance().getUserFcmStatusInfo(null);
                                                                    loginSuccess(authResult, callback);
                                                                }

                                                                @Override
                                                                public void onCancel() {
                                                                    loginSuccess(authResult, callback);
                                                                }
                                                            });
                                                        }
                                                    } else {
                                                        // Returning unverified users: the threshold decides
                                                        // whether the form appears before the login is
                                                        // reported.
                                                        if (userFcmStatusInfo.getDurationThreshold() != -1) {
                                                            if (userFcmStatusInfo.getUsedDuration() > userFcmStatusInfo.getDurationThreshold()) {
                                                                int controlAuthentication = userFcmStatusInfo.getControlAuthentication();
                                                                boolean showMoreTips = controlAuthentication > 0;
                                                                boolean isCancel = controlAuthentication != 2;
                                                                DCIdCard.getInstance().show(showMoreTips, isCancel, new IdCardCallBack() {
                                                                    @Override
                                                                    public void onResult(String code) {
                                                                        if (!TextUtils.isEmpty(code)) {
                                                                            authResult.setRealNameInfo(code);
                                                                        }
                                                                        DCIdCard.getInstance().getUserFcmStatusInfo(null);
                                                                        loginSuccess(authResult, callback);
                                                                    }

                                                                    @Override
                                                                    public void onCancel() {
                                                                        loginSuccess(authResult, callback);
                                                                    }
                                                                });
                                                            } else {
                                                                // Used time at or under the threshold logs in with
                                                                // no form.
                                                                loginSuccess(authResult, callback);
                                                            }

                                                        } else {
                                                            // A threshold of -1 puts the form in front of every
                                                            // login of an unverified user.
                                                            int controlAuthentication = userFcmStatusInfo.getControlAuthentication();
                                                            boolean showMoreTips = controlAuthentication > 0;
                                                            boolean isCancel = controlAuthentication != 2;
                                                            DCIdCard.getInstance().show(showMoreTips, isCancel, new IdCardCallBack() {
                                                                @Override
                                                                public void onResult(String code) {
                                                                    if (!TextUtils.isEmpty(code)) {
                                                                        authResult.setRealNameInfo(code);
                                                                    }
                                                                    DCIdCard.getInstance().getUserFcmStatusInfo(null);
                                                                    loginSuccess(authResult, callback);
                                                                }

                                                                @Override
                                                                public void onCancel() {
                                                                    loginSuccess(authResult, callback);
                                                                }
                                                            });
                                                        }

                                                    }
                                                } else {
                                                    // Status 2 with the in-authentication limit shows
                                                    // the RZZXZ notice, whose only button ends the game;
                                                    // the login is not reported on that path.
                                                    if (userFcmStatusInfo.getAuthenticationStatus() == 2) {//认证中
                                                        if (userFcmStatusInfo != null && userFcmStatusInfo.isLimitInAuthentication()) {
                                                            DCSDK.getInstance().runOnMainThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    TipTemplate tipTemplate = DCSDK.getInstance().getTipTemplateMap().get("RZZXZ");
                                                                    if (tipTemplate != null) {
                                                                        // The button uploads activity data, reports code 36
                                                                        // so that the listener's exit handling runs, then
                                                                        // finishes the current activity.
                                                                        DCIdCard.getInstance().showAntiAddiction(true, false, tipTemplate.getTipMessage(), "我知道了", new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View view) {
                                                                                DCIdCard.getInstance().userCollectUserActiveData(0);//上传防沉迷信息
                                                                                DCSDK.getInstance().onResult(36, "退出游戏");
                                                                                DCSDK.getInstance().getContext().finish();
                                                                            }
                                                                        });
                                                                    }
                                                                }
                                                            });
                                                        } else {
                                                            // Status 2 without the limit logs in as usual.
                                                            loginSuccess(authResult, callback);
                                                        }
                                                    } else {
                                                        // Every other status, including 1, logs in without a
                                                        // form.
                                                        loginSuccess(authResult, callback);
                                                    }
                                                }
                                            } else {
                                                loginSuccess(authResult, callback);
                                            }

                                        } else {
                                            // A failed status request becomes login code 5 through
                                            // the SDK listener, so the game gets onLoginResult(5,
                                            // null) and isLogin stays true.
                                            DCSDK.getInstance().onResult(5, "防沉迷信息获取接口请求失败");
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        loginSuccess(authResult, callback);
                                    }
                                });

                            } else {
                                // isLogin is cleared only when the user plugin supports logout;
                                // otherwise it stays true after the failed auth.
                                logout();
                                Log.e("DCSDK", "switch account auth failed.");
                                LogUtils.e("switch account auth failed.");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            callback.onInitResult(2, e.getMessage());
            Log.e("DCSDK", "init failed.", e);
            LogUtils.e("init failed." + e);
            e.printStackTrace();
        }
    }

    /**
     * A switched account gets the original token through onSwitchAccount. Otherwise code 4 is
     * reported; a non-empty bind id replaces the user ID in a new token, which copies only
     * real-name info, extra info, sign and user name from authResult.
     */
    private void loginSuccess(final DCToken authResult, final DCInitListener callback) {
        if (isSwitchAccount) {
            callback.onSwitchAccount(authResult);//切换用户登陆成功，重新处理登录操作
        } else {
            if (!TextUtils.isEmpty(authResult.getBindId())) {
                // The new token carries the bind id as its user ID. Fields not copied here stay at
                // whatever a new DCToken holds.
                DCToken bindAuth = new DCToken();
                bindAuth.setUserID(authResult.getBindId());
                bindAuth.setRealNameInfo(authResult.getRealNameInfo());
                bindAuth.setExInfo(authResult.getExInfo());
                bindAuth.setSign(authResult.getSign());
                bindAuth.setUserName(authResult.getUserName());
                callback.onLoginResult(4, bindAuth);
            } else {
                callback.onLoginResult(4, authResult);
            }
        }
    }

    /**
     * 打开登录界面
     *
     * @param activity 上下文
     */
    public void login(Activity activity) {
        Log.e("DCSDK", "examplecorp login----context:" + activity);
        LogUtils.e("examplecorp login----context:" + activity);
        // A null activity does nothing. Otherwise the activity becomes the SDK context before the
        // user plugin's login runs on the main thread.
        if (activity != null) {
            DCSDK.getInstance().setContext(activity);
            DCSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    DCUser.getInstance().login();
                }
            });
        }
    }

    /**
     * 注销当前用户.
     */
    public void logout() {
        // When the plugin does not support logout, nothing happens and isLogin keeps its value.
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (DCUser.getInstance().isSupport("logout")) {
                    isLogin = false;
                    DCUser.getInstance().logout();
                }
            }
        });

    }

    /**
     * 显示渠道SDK 用户个人中心.
     */
    public void showAccountCenter() {
        // Does nothing when the user plugin lacks showAccountCenter support.
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (DCUser.getInstance().isSupport("showAccountCenter")) {
                    DCUser.getInstance().showAccountCenter();
                }
            }
        });
    }


    /**
     * 提交用户扩展信息.
     *
     * @param data 额外数据
     */

    public void submitExtraData(final UserExtraData data) {
        // The caller's data object is changed in place: a non-empty user ID from the current token
        // replaces its user ID, and otherwise it keeps its own. It is then submitted on the main
        // thread.
        DCToken token = DCSDK.getInstance().getUToken();
        if (token != null) {
            String userID = token.getUserID();
            if (!TextUtils.isEmpty(userID)) {
                data.setUserId(userID);
            }
        }
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DCUser.getInstance().submitExtraData(data);
            }
        });
    }

    /**
     * Stored by exitSDK and read by the listener's code 36 case.
     */
    private DCExitListener mExitCallback;

    /**
     * 游戏退出接口.渠道支持退出时调用渠道退出,退出结果通过回调通知游戏;否则直接回调游戏退出
     */
    public void exitSDK(final DCExitListener callback) {
        // Stored before dispatch so that the code 36 the plugin reports after exiting reaches it.
        // Without plugin exit support, the callback is called at once, and a null callback means
        // nothing happens.
        mExitCallback = callback;
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (DCUser.getInstance().isSupport("exit")) {
                    Log.e("DCSDK", "DCUser ----exit:执行了");
                    LogUtils.e("DCUser ----exit:执行了");
                    DCUser.getInstance().exit();
                } else {
                    if (callback != null) {
                        callback.onGameExit();
                    }
                }
            }
        });
    }

    /**
     * The latest PayParams given to pay. realName and payGetUserFcmStatusInfo retry with this
     * field, so a second pay call before the first finishes replaces what the retries send.
     */
    private PayParams data;

    /**
     * 支付
     *
     * @param data 支付参数
     */
    public void pay(Activity activity, PayParams data) {
        // Same user ID fill as submitExtraData: the token's non-empty user ID overwrites the one
        // in data.
        DCToken token = DCSDK.getInstance().getUToken();
        if (token != null) {
            String userID = token.getUserID();
            if (!TextUtils.isEmpty(userID)) {
                data.setUserId(userID);
            }
        }
        this.data = data;
        // data is stored even when activity is null, but then no status check or payment follows.
        if (activity != null) {
            DCSDK.getInstance().setContext(activity);
            // An empty status code or a cancelled request goes straight to payment, unlike
            // payGetUserFcmStatusInfo, where an empty code fails with code 11.
            DCIdCard.getInstance().getUserFcmStatusInfo(new IdCardCallBack() {
                @Override
                public void onResult(String code) {
                    if (!TextUtils.isEmpty(code)) {
                        final UserFcmStatusInfo userFcmStatusInfo = DCSDK.getInstance().getUserFcmStatusInfo();
                        int authenticationStatus = userFcmStatusInfo.getAuthenticationStatus();
                        // Users with no anti-addiction control pay with no further checks.
                        if (!userFcmStatusInfo.isNeedFcm()) {
                            DCPay.getInstance().pay(data);
                        } else if (authenticationStatus == 0) {//未实名
                            // An unverified user with a control value above 0 gets the real-name
                            // form. With 0 the payment fails with code 11, which the listener
                            // forwards as onPayResult(11, msg).
                            if (userFcmStatusInfo.getControlAuthentication() > 0) {
                                realName(DCSDK.getInstance().getUserFcmStatusInfo().getControlAuthentication());
                            } else {
                                ToastUtils.show("未实名认证导致支付失败，请联系客服~");
                                DCSDK.getInstance().onResult(11, "未实名认证导致支付失败，请联系客服~");
                            }

                        } else {
                            if (authenticationStatus == 2) {//认证中
                                // Under the in-authentication limit the RZZXZ exit notice replaces
                                // the payment, and nothing is shown when that template is missing.
                                if (userFcmStatusInfo != null && userFcmStatusInfo.isLimitInAuthentication()) {
                                    DCSDK.getInstance().runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            TipTemplate tipTemplate = tipTemplate("RZZXZ");
                                            if (tipTemplate != null) {
                                                DCIdCard.getInstance().showAntiAddiction(true, false, tipTemplate.getTipMessage(), "我知道了", new ExitGameClickListener());
                                            }
                                        }
                                    });
                                } else if (userFcmStatusInfo.isLtMinimumAge()) {//过滤小于适龄期的

                                    // Without the DYXXZF template the notice keeps its default text.
                                    TipTemplate tipTemplate = tipTemplate("DYXXZF");
                                    // The notice's only button ends the game through
                                    // ExitGameClickListener, and no payment is made.
                                    DCIdCard.getInstance().showAntiAddiction(true, false, tipTemplate == null ? null : tipTemplate.getTipMessage(), "我知道了", new ExitGameClickListener());

                                } else {
                                    // Status 2 with neither limit applying goes on to payment.
                                    DCPay.getInstance().pay(data);
                                }
                            } else {
                                // Any status other than 0 or 2 goes on to payment.
                                DCPay.getInstance().pay(data);
                            }
                        }
                    } else {
                        DCPay.getInstance().pay(data);
                    }
                }

                @Override
                public void onCancel() {
                    DCPay.getInstance().pay(data);
                }
            });

        }

    }

    /**
     * The tip template under key, or null while the templates are not loaded.
     */
    private static TipTemplate tipTemplate(String key) {
        Map<String, TipTemplate> tipTemplateMap = DCSDK.getInstance().getTipTemplateMap();
        return tipTemplateMap == null ? null : tipTemplateMap.get(key);
    }

    /**
     * Shows the real-name form before a payment, with the same control-value mapping: 2 makes the
     * form impossible to cancel. A non-empty result or a cancel rechecks the status, and an empty
     * result pays at once.
     */
    private void realName(int controlAuthentication) {
        boolean showMoreTips = controlAuthentication > 0;
        boolean isCancel = controlAuthentication != 2;
        DCIdCard.getInstance().show(showMoreTips, isCancel, new IdCardCallBack() {
            @Override
            public void onResult(String code) {
                if (!TextUtils.isEmpty(code)) {
                    payGetUserFcmStatusInfo();
                } else {
                    DCPay.getInstance().pay(data);
                }
            }

            @Override
            public void onCancel() {
                payGetUserFcmStatusInfo();

            }
        });
    }

    /**
     * Status 1 pays. Status 0 repeats the form or fails with code 11. Status 2 with the limit set
     * shows the exit notice; without it, pay decides again. Unlike pay, an empty status code fails
     * with code 11, while a cancelled request still pays.
     */
    private void payGetUserFcmStatusInfo() {
        DCIdCard.getInstance().getUserFcmStatusInfo(new IdCardCallBack() {
            @Override
            public void onResult(String code) {
                if (!TextUtils.isEmpty(code)) {
                    int authenticationStatus = DCSDK.getInstance().getUserFcmStatusInfo().getAuthenticationStatus();
                    if (authenticationStatus == 0) {//未实名
                        // While the user is still unverified and the control value is above 0, the
                        // form is shown again, so realName and this method keep alternating until
                        // the status changes or the control value drops to 0.
                        if (DCSDK.getInstance().getUserFcmStatusInfo().getControlAuthentication() > 0) {
                            realName(DCSDK.getInstance().getUserFcmStatusInfo().getControlAuthentication());
                        } else {
                            ToastUtils.show("未实名认证导致支付失败，请联系客服~");
                            DCSDK.getInstance().onResult(11, "未实名认证导致支付失败，请联系客服~");
                        }

                    } else if (authenticationStatus == 2) {//认证中
                        UserFcmStatusInfo userFcmStatusInfo = DCSDK.getInstance().getUserFcmStatusInfo();
                        if (userFcmStatusInfo != null && userFcmStatusInfo.isLimitInAuthentication()) {
                            DCSDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    TipTemplate tipTemplate = tipTemplate("RZZXZ");
                                    if (tipTemplate != null) {
                                        DCIdCard.getInstance().showAntiAddiction(true, false, tipTemplate.getTipMessage(), "我知道了", new ExitGameClickListener());
                                    }
                                }
                            });
                        } else {
                            // Decided again as on the first pass: an under-age notice or the payment.
                            pay(DCSDK.getInstance().getContext(), data);
                        }
                    } else if (authenticationStatus == 1) {//成功
                        // Status 1 pays; a status other than 0, 1 or 2 does nothing.
                        DCPay.getInstance().pay(data);
                    }
                } else {
                    ToastUtils.show("未实名认证导致支付失败，请联系客服~");
                    DCSDK.getInstance().onResult(11, "未实名认证导致支付失败，请联系客服~");
                }
            }

            @Override
            public void onCancel() {
                // A cancelled status request still pays with the stored data.
                DCPay.getInstance().pay(data);
            }
        });
    }


    /**
     * 进入实名制
     */
    public void realNameRegister() {
        // Does nothing when the user plugin lacks realNameRegister support.
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (DCUser.getInstance().isSupport("realNameRegister")) {
                    DCUser.getInstance().realNameRegister();
                }
            }
        });

    }

    /**
     * 是否支持实名制
     */
    public boolean isRealName() {
        // Reports only plugin support for realNameRegister, not whether the user is verified.
        return DCUser.getInstance().isSupport("realNameRegister");
    }

    /**
     * 是否已经登陆
     */
    public boolean isLoginState() {
        // Reflects the last value onAuthResult, onLogout or logout wrote; a failed status request
        // after a good auth still leaves it true.
        return isLogin;
    }


    /**
     * 游戏登出信息收集接口。
     */

    public void collectionLoginout(final CollectionLoginoutBean collectionLoginoutBean) {
        // Forwarded on the main thread only when the user plugin supports collectionLoginout.
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (DCUser.getInstance().isSupport("collectionLoginout")) {
                    DCUser.getInstance().collectionLoginout(collectionLoginoutBean);
                }
            }
        });
    }
}
