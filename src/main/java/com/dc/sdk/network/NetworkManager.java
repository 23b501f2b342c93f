/*
 * Runs a periodic play-time heartbeat for a logged-in user and, from the server's reply, decides
 * on the main thread which restriction dialog to show. A scheduled task calls heartBeatTimekeeping
 * every periodTime seconds; it posts the elapsed period, stores the returned used duration and
 * server clock seconds, then picks a branch from the status info and tip templates held by DCSDK.
 * Dialogs that end play set isStopHeartBeat to false, so later ticks return at once, and their
 * buttons report an offline event and then end the process. The status info and template map are
 * loaded by getUserFcmStatusInfo and getListFcmTipTemplate on their own threads. No heartbeat is
 * sent until status info exists, and no dialog is chosen until templates exist.
 */
package com.dc.sdk.network;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dc.sdk.ApkIdCardSDK;
import com.dc.sdk.DCSDK;
import com.dc.sdk.TipTemplate;
import com.dc.sdk.UserFcmStatusInfo;
import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.platform.DCPlatform;
import com.dc.sdk.utils.DCHttpUtils;
import com.dc.sdk.utils.Md5Util;
import com.dc.sdk.utils.RxTimerUtil;
import com.dc.sdk.verify.DCToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManager {
    /**
     * Shared instance; every dialog listener below goes back through getInstance() rather than the
     * outer reference.
     */
    static NetworkManager mNetworkManager;

    public static NetworkManager getInstance() {
        if (mNetworkManager == null) {
            synchronized (NetworkManager.class) {
                mNetworkManager = new NetworkManager();
            }
        }
        return mNetworkManager;
    }

    /**
     * Server clock value in seconds from the last successful heartbeat, compared with the control
     * start and end times.
     */
    private int currentTimeSeconds;
    /**
     * Seconds already played as reported by the server; a null field is stored as 0.
     */
    private int usedDuration;
    /**
     * Session id created on each online report (bt == 1) and reused by every later report until
     * the next online report.
     */
    private String si;
    /**
     * True lets heartbeats run; a blocking dialog sets it false. It is volatile because the timer
     * thread reads it while the main thread writes it.
     */
    private volatile boolean isStopHeartBeat = true;
    /**
     * Tick period in seconds; it is also sent as the duration each heartbeat adds, so both must
     * stay equal.
     */
    private int periodTime = 10;
    private boolean isInitTimer = false;
    /**
     * Last bt value that was sent; starting at -1 lets the first report of either kind through.
     */
    private int lastBt = -1;

    /**
     * Schedules MyTimerTask at a fixed rate with no initial delay. isInitTimer only becomes true
     * once the first tick runs, and after that further calls schedule nothing.
     */
    public void timer() {
        if (!isInitTimer) {
            ScheduledThreadPoolExecutor buzzerTimer = RxTimerUtil.getInstance().newScheduledThreadPool(3);
            Runnable command = new MyTimerTask();
            buzzerTimer.scheduleAtFixedRate(command, 0, periodTime, TimeUnit.SECONDS);
        }
    }

    /**
     * Runs on the scheduler thread. It sends a heartbeat only when status info exists, control is
     * needed and the threshold is not -1; otherwise the tick does nothing and the next one checks
     * again.
     */
    private class MyTimerTask implements Runnable {

        @Override
        public void run() {
            isInitTimer = true;
            UserFcmStatusInfo userFcmStatusInfo = DCSDK.getInstance().getUserFcmStatusInfo();
            if (userFcmStatusInfo != null && userFcmStatusInfo.isNeedFcm()) {
                if (userFcmStatusInfo.getDurationThreshold() != -1) {
                    heartBeatTimekeeping();
                }
            }
        }
    }

    /**
     * 心跳计时
     */
    private void heartBeatTimekeeping() {
        // When the flag is false a dialog has already stopped play, so no more time is reported.
        if (!isStopHeartBeat) {
            Log.d("dcsdk", "当前应用在后台或已处于下线状态--------------isStopHeartBeat：" + isStopHeartBeat);
            return;
        }

        DCToken uToken = DCSDK.getInstance().getUToken();
        // Both a token and the platform login state are required; if either is missing, nothing is
        // sent this tick.
        if (uToken == null || !DCPlatform.getInstance().isLoginState()) {
            Log.d("dcsdk", "当前用户未登录--------------：heartBeatTimekeeping");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("channelId", DCSDK.getInstance().getCurrChannel() + "");
        map.put("userId", uToken.getUserID());
        map.put("duration", periodTime + "");

        // Blocking GET on the timer thread, so a slow reply delays this tick rather than the UI.
        String heartBeatResult = DCHttpUtils.httpGet(DCSDK.getInstance().getDCServerURL() + "/user/heartbeatTimekeeping", map);

        Log.d("dcsdk", "心跳结果--------------：" + heartBeatResult);
        // An empty reply skips this tick only; the next tick, periodTime seconds later, tries
        // again.
        if (TextUtils.isEmpty(heartBeatResult)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(heartBeatResult);
            int code = jsonObject.getInt("code");
            // Any code other than 200 is ignored and the stored durations keep their old values.
            if (code == 200) {
                JSONObject jsonData = jsonObject.getJSONObject("data");
                usedDuration = jsonData.isNull("usedDuration") ? 0 : jsonData.getInt("usedDuration");
                currentTimeSeconds = jsonData.isNull("currentTimeSeconds") ? 0 : jsonData.getInt("currentTimeSeconds");
                UserFcmStatusInfo userFcmStatusInfo = DCSDK.getInstance().getUserFcmStatusInfo();
                int durationThreshold = userFcmStatusInfo.getDurationThreshold();

                Map<String, TipTemplate> tipTemplateMap = DCSDK.getInstance().getTipTemplateMap();
                // With no templates loaded the durations are still updated but no dialog can be
                // chosen this tick.
                if (tipTemplateMap == null) {
                    return;
                }
                // Dialogs must be shown on the main thread. The branch reads usedDuration and
                // currentTimeSeconds when it runs, not when it was posted.
                DCSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unverified user. With controlAuthentication 0 and a threshold of 0, play
                        // is blocked at once. Otherwise the ID dialog opens once used time reaches
                        // a threshold of 0 or more, e.g. threshold 3600 and used 3600.
                        if (userFcmStatusInfo.getAuthenticationStatus() == 0) {
                            //未认证
                            if (userFcmStatusInfo.getControlAuthentication() == 0 && durationThreshold == 0) {
                                TipTemplate tipTemplate = tipTemplateMap.get("DYXXDL");
                                if (tipTemplate == null) {
                                    return;
                                }
                                // Set before showing so any tick that starts while the dialog is
                                // open returns without reporting time.
                                isStopHeartBeat = false;
                                // The button sends an offline report with isFinish true, which
                                // ends the activity and the process.
                                ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, tipTemplate.getTipMessage(), "我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NetworkManager.getInstance().userCollectUserActiveData(0, true);
                                    }
                                });
                            } else if (usedDuration >= durationThreshold && durationThreshold >= 0) {
                                //时长用尽，要求实名认证
                                isStopHeartBeat = false;
                                // The second argument is true unless controlAuthentication is 0,
                                // and the third is true unless it is 2.
                                ApkIdCardSDK.getInstance().showIdCard(DCSDK.getInstance().getContext(), userFcmStatusInfo.getControlAuthentication() != 0, userFcmStatusInfo.getControlAuthentication() != 2, new IdCardCallBack() {
                                    @Override
                                    public void onResult(String realNameInfo) {
                                        // The real-name info is stored on the token first, then
                                        // the status is fetched again with no callback and the
                                        // heartbeat goes on, so the next tick uses the new state.
                                        uToken.setRealNameInfo(realNameInfo);
                                        DCSDK.getInstance().setUToken(uToken);
                                        getUserFcmStatusInfo(null);
                                        isStopHeartBeat = true;
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Cancelling sends the offline report and exits; the flag
                                        // stays false, so no heartbeat resumes.
                                        NetworkManager.getInstance().userCollectUserActiveData(0, true);
                                    }
                                });
                            }
                        } else if (userFcmStatusInfo.isLtMinimumAge()) {
                            //低于最低年龄时弹窗
                            TipTemplate tipTemplate = tipTemplateMap.get("DYXXDL");
                            // Verified but under the minimum age: the same DYXXDL block dialog as
                            // above, with exit on click.
                            if (tipTemplate == null) {
                                return;
                            }
                            isStopHeartBeat = false;
                            ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, tipTemplate.getTipMessage(), "我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NetworkManager.getInstance().userCollectUserActiveData(0, true);
                                }
                            });
                        } else {
                            // With controlEffect 1 the control window lists the times when play is
                            // allowed.
                            if (userFcmStatusInfo.getControlEffect() == 1) {
                                // Play is allowed only when isPlayableOnTheDay is 1 and the server
                                // seconds fall inside the window, with both ends inclusive.
                                if (userFcmStatusInfo.getIsPlayableOnTheDay() == 1 && currentTimeSeconds <= userFcmStatusInfo.getControlEndTime() && currentTimeSeconds >= userFcmStatusInfo.getControlStartTime()) {
                                    //在允许游戏的时段内 判断时长控制和时间段控制
                                    if (usedDuration == durationThreshold - 300) {
                                        TipTemplate tipTemplate = tipTemplateMap.get("XXTS");
                                        if (tipTemplate != null) {
                                            ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, tipTemplate.getTipMessage(), "我知道了", null);
                                        }
                                    }
                                    // The limit message gets the threshold in whole minutes by
                                    // integer division, e.g. 5430 becomes "90分钟".
                                    if (usedDuration >= durationThreshold) {
                                        TipTemplate tipTemplate = tipTemplateMap.get("CCSC");
                                        if (tipTemplate == null) {
                                            return;
                                        }
                                        isStopHeartBeat = false;
                                        ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, String.format(tipTemplate.getTipMessage(), durationThreshold / 60 + "分钟"), "下线休息", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NetworkManager.getInstance().userCollectUserActiveData(0, true);
                                            }
                                        });
                                    }
                                } else {
                                    //不在允许游戏的时段内，提示不可玩
                                    TipTemplate tipTemplate = tipTemplateMap.get("NGKSD");
                                    // Outside the allowed window: the NGKSD template is filled
                                    // with the date details, start and end as HH:mm, and the word
                                    // "允许".
                                    if (tipTemplate == null) {
                                        return;
                                    }
                                    isStopHeartBeat = false;
                                    String message = String.format(tipTemplate.getTipMessage(), userFcmStatusInfo.getControlDateDetails(), getTime(userFcmStatusInfo.getControlStartTime()), getTime(userFcmStatusInfo.getControlEndTime()), "允许");
                                    ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, message, "下线休息", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NetworkManager.getInstance().userCollectUserActiveData(0, true);
                                        }
                                    });
                                }
                            } else {
                                // Any other controlEffect treats the window as a time when play is
                                // forbidden, and applies only while a duration limit is set.
                                if (userFcmStatusInfo.getDurationThreshold() != -1) {
                                    // Blocked when the day is marked 0 and the server seconds lie
                                    // inside the forbidden window.
                                    if (userFcmStatusInfo.getIsPlayableOnTheDay() == 0 && currentTimeSeconds <= userFcmStatusInfo.getControlEndTime() && currentTimeSeconds >= userFcmStatusInfo.getControlStartTime()) {
                                        //不允许游戏的时段，提示不可玩
                                        TipTemplate tipTemplate = tipTemplateMap.get("NGKSD");
                                        if (tipTemplate == null) {
                                            return;
                                        }
                                        isStopHeartBeat = false;
                                        String message = String.format(tipTemplate.getTipMessage(), userFcmStatusInfo.getControlDateDetails(), getTime(userFcmStatusInfo.getControlStartTime()), getTime(userFcmStatusInfo.getControlEndTime()), "不允许");
                                        ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, message, "下线休息", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NetworkManager.getInstance().userCollectUserActiveData(0, true);
                                            }
                                        });
                                    } else {
                                        // Otherwise the same five-minute warning and limit checks
                                        // run as in the allowed-window branch.
                                        if (usedDuration == durationThreshold - 300) {
                                            TipTemplate tipTemplate = tipTemplateMap.get("XXTS");
                                            if (tipTemplate != null) {
                                                ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, tipTemplate.getTipMessage(), "我知道了", null);
                                            }
                                        }
                                        if (usedDuration >= durationThreshold) {
                                            TipTemplate tipTemplate = tipTemplateMap.get("CCSC");
                                            if (tipTemplate == null) {
                                                return;
                                            }
                                            isStopHeartBeat = false;
                                            ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), true, false, String.format(tipTemplate.getTipMessage(), durationThreshold / 60 + "分钟"), "下线休息", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    NetworkManager.getInstance().userCollectUserActiveData(0, true);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // A malformed reply only logs; the state fields keep whatever was assigned before the
            // exception.
            e.printStackTrace();
        }
    }

    /**
     * Treats the value as seconds since the epoch and formats it in the device's default time
     * zone, so 3600 gives "01:00" only when that zone is UTC.
     */
    private String getTime(long second) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(second * 1000);
    }


    public boolean isStopHeartBeat() {
        return isStopHeartBeat;
    }

    /**
     * Writing true lets the next tick send a heartbeat; false makes each tick return before any
     * request.
     */
    public void setStopHeartBeat(boolean stopHeartBeat) {
        isStopHeartBeat = stopHeartBeat;
    }

    /**
     * bt 1 is an online report and any other value an offline one. isFinish asks for the app to be
     * ended after the report, or at once when reporting is turned off.
     */
    public void userCollectUserActiveData(int bt, boolean isFinish) {
        Log.d("dcsdk", "当前行为数据上报类型为--------------bt：" + bt + "---" + (bt == 1 ? "上线" : "下线"));
        // Only back-to-back repeats are dropped: the sequence 1, 0, 1 sends all three reports,
        // while 0, 0 sends one.
        if (bt == lastBt) {
            Log.d("dcsdk", "过滤行为数据重复上报--------------");
            return;
        }
        // With no token it returns without calling exit, so isFinish has no effect here.
        if (DCSDK.getInstance().getUToken() == null) {
            Log.d("dcsdk", "当前用户未登录--------------：userCollectUserActiveData");
            return;
        }
        UserFcmStatusInfo userFcmStatusInfo = DCSDK.getInstance().getUserFcmStatusInfo();
        // If status info is missing, control is off, or collection is off, nothing is sent, but
        // the exit request is still honoured.
        if (userFcmStatusInfo == null || !userFcmStatusInfo.isNeedFcm() || !userFcmStatusInfo.isNeedCollectUserActiveData()) {
            Log.d("dcsdk", "防沉迷功能关闭--------------：userCollectUserActiveData");
            exit(isFinish);
            return;
        }
        if (bt == 1) {
            // MD5 of the user id joined to the current millisecond time, so each online report
            // starts a new session id.
            si = Md5Util.md5(DCSDK.getInstance().getUToken().getUserID() + System.currentTimeMillis());
        }
        Map<String, String> map = new HashMap<>();
        map.put("channelId", DCSDK.getInstance().getCurrChannel() + "");
        map.put("userId", DCSDK.getInstance().getUToken().getUserID());
        map.put("si", si);
        map.put("bt", bt + "");
        // The parameters are sent as a JSON body rather than a query string.
        String jsonStr = new JSONObject(map).toString();

        Log.d("dcsdk", "行为数据上报参数--------------：" + jsonStr);
        // lastBt is updated before the post starts, so a second report of the same kind right
        // after this one is dropped.
        lastBt = bt;
        // The post runs on a new thread because click handlers call this on the main thread. exit
        // follows the post whether or not it returned a result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String collectUserResult = DCHttpUtils.httpBodyPost(DCSDK.getInstance().getDCServerURL() + "/user/collectUserActiveData", jsonStr);
                Log.d("dcsdk", "行为数据上报结果--------------：" + collectUserResult);
                exit(isFinish);
            }
        }).start();
    }

    /**
     * Finishes the activity from DCSDK and then ends the process with status 1; false leaves
     * everything running.
     */
    private void exit(boolean isFinish) {
        if (isFinish) {
            DCSDK.getInstance().getContext().finish();
            System.exit(1);
        }
    }

    /**
     * 获取用户防沉迷状态信息
     */
    public void getUserFcmStatusInfo(IdCardCallBack mIdCardCallBack) {
        // Without a token the method returns and the callback is never called. Otherwise the
        // callback gets "成功" after new status info is stored, or "" on any failure, and both are
        // delivered on the main thread.
        if (DCSDK.getInstance().getUToken() == null) {
            Log.d("dcsdk", "当前用户未登录--------------：getUserFcmStatusInfo");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("channelId", DCSDK.getInstance().getCurrChannel() + "");
        map.put("userId", DCSDK.getInstance().getUToken().getUserID());
        // The request runs on its own thread so callers on the main thread are not blocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userFcmStatusInfoResult = DCHttpUtils.httpGet(DCSDK.getInstance().getDCServerURL() + "/user/getUserFcmStatusInfo", map);
                Log.d("dcsdk", "获取防沉迷信息接口--------------：" + userFcmStatusInfoResult);
                if (TextUtils.isEmpty(userFcmStatusInfoResult)) {
                    Log.d("dcsdk", "-------------获取防沉迷信息接口出错");
                    getUserFcmStatusInfoFile(mIdCardCallBack);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(userFcmStatusInfoResult);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The data field is read as a string and parsed by Gson below, since it
                        // holds a JSON object.
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                            UserFcmStatusInfo userFcmStatusInfo = gson.fromJson(data, new TypeToken<UserFcmStatusInfo>() {
                            }.getType());
                            if (userFcmStatusInfo != null) {
                                // Stored before the callback is posted, so the callback and the
                                // next heartbeat tick see the new status.
                                DCSDK.getInstance().setUserFcmStatusInfo(userFcmStatusInfo);
                                DCSDK.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mIdCardCallBack != null) {
                                            mIdCardCallBack.onResult("成功");
                                        }
                                    }
                                });
                            } else {
                                // Gson returned null, which it does for the literal "null"; this
                                // is handled like any other failure.
                                getUserFcmStatusInfoFile(mIdCardCallBack);
                            }
                        } else {
                            getUserFcmStatusInfoFile(mIdCardCallBack);
                        }
                    } else {
                        getUserFcmStatusInfoFile(mIdCardCallBack);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getUserFcmStatusInfoFile(mIdCardCallBack);
                }
            }
        }).start();
    }

    private void getUserFcmStatusInfoFile(IdCardCallBack mIdCardCallBack) {
        // Only posts an empty result to the callback on the main thread; the stored status info is
        // left unchanged.
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mIdCardCallBack != null) {
                    mIdCardCallBack.onResult("");
                }
            }
        });
    }

    /**
     * 获取防沉迷提示模板列表
     */
    public void getListFcmTipTemplate() {
        // The template list request takes no parameters.
        Map<String, String> map = new HashMap<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String listFcmTipTemplateResult = DCHttpUtils.httpGet(DCSDK.getInstance().getDCServerURL() + "/user/listFcmTipTemplate", map);
                Log.d("dcsdk", "获取防沉迷提示模板列表--------------：" + listFcmTipTemplateResult);
                // On an empty reply the existing template map stays in place, and heartbeat
                // dialogs keep using it or stay skipped.
                if (TextUtils.isEmpty(listFcmTipTemplateResult)) {
                    Log.d("dcsdk", "-------------获取防沉迷提示模板列表出错");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(listFcmTipTemplateResult);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                            // Parses the data array into TipTemplate objects using the same date
                            // format as the status info.
                            List<TipTemplate> listFcmTipTemplateList = gson.fromJson(data, new TypeToken<List<TipTemplate>>() {
                            }.getType());
                            HashMap<String, TipTemplate> tipTemplateHashMap = new HashMap<>();
                            // A null list keeps the previous map instead of clearing it.
                            if (listFcmTipTemplateList == null) {
                                return;
                            }
                            // Keyed by tip code, so if two templates share a code, the later one
                            // in the list wins.
                            for (TipTemplate tipTemplate : listFcmTipTemplateList) {
                                tipTemplateHashMap.put(tipTemplate.getTipCode(), tipTemplate);
                            }
                            // The whole map is replaced at once; the heartbeat looks up the codes
                            // DYXXDL, XXTS, CCSC and NGKSD in it.
                            DCSDK.getInstance().setTipTemplateMap(tipTemplateHashMap);
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors only log, and the previous map remains set.
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
