/* Stand-in for QuickSDK (com.quicksdk), the channel sign-in and billing SDK, not available as a package. Plain: no UI, answers through the notifiers. */
package com.quicksdk;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class Extend {
    private static Extend instance;
    /** Functions the channel supports; none unless a test adds one (105: real-name info). */
    public static final Set<Integer> supported = new HashSet<Integer>();
    /** The account's state that function 105 reports. */
    public static boolean realName = false;
    public static boolean resumeGame = true;

    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public boolean isFunctionSupported(int funcType) {
        return supported.contains(funcType);
    }

    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack) {
        if (!supported.contains(funcType)) {
            callBack.onFailed("function " + funcType + " not supported");
            return;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("resumeGame", resumeGame);
            info.put("realName", realName);
            info.put("bindphone", false);
            info.put("message", resumeGame ? "" : "未实名用户不能继续游戏");
            callBack.onSuccess(info);
        } catch (Exception e) {
            callBack.onFailed(e.getMessage());
        }
    }

    /** The stand-in channel's type id. */
    public int getChannelType() {
        return 0;
    }
}
