/*
 * Gives every extension call a default body that writes one debug line through SDKTools.logd,
 * tagged with the method's name, and returns without using its arguments or the two listener
 * fields.
 */
package com.bh.sdk.Interface;

import android.app.Activity;

import com.bh.sdk.ltlistener.IBindAccountListener;
import com.bh.sdk.ltlistener.IBindListener;
import com.bh.sdk.ltlistener.IGiftListener;
import com.bh.sdk.ltlistener.IGuestListener;
import com.bh.sdk.utils.SDKTools;

/**
 * Default implementations of the extended SDK features; each one only logs its call.
 */
public class LTUnionExtension {
    public IBindListener iBindListener;
    public IGiftListener iGiftListener;

    /**
     * None of the listener-taking defaults calls its listener back, so a caller waiting for a
     * bind, guest or gift result gets no answer from this class.
     */
    public void LTGuestBind(Activity activity, int bindType, IBindAccountListener iBindAccountListener) {
        SDKTools.logd("LTGuestBind:这里是我们的默认实现");
    }

    public void LTIsGUest(Activity activity, IGuestListener iGuestListener) {
        SDKTools.logd("LTIsGUest:这里是我们的默认实现");
    }

    public void LTQrSweepForPc() {
        SDKTools.logd("LTQrSweepForPc:这里是我们的默认实现");
    }

    public void LTUserReceivedReward() {
        SDKTools.logd("LTUserReceivedReward:这里是我们的默认实现");
    }

    public void closeWindowManager() {
        SDKTools.logd("closeWindowManager:这里是我们的默认实现");
    }

    public void getIntoBindWeb() {
        SDKTools.logd("getIntoBindWeb:这里是我们的默认实现");
    }

    public void isDefaultShowWindowManager(boolean isDefaultShow) {
        SDKTools.logd("isDefaultShowWindowManager:这里是我们的默认实现");
    }

    /**
     * The listener passed in is not copied into the iBindListener field, which keeps whatever
     * value it already had.
     */
    public void isUserBind(IBindListener iBindListener) {
        SDKTools.logd("isUserBind:这里是我们的默认实现");
    }

    public void isUserReceiveAward(IGiftListener iGiftListener) {
        SDKTools.logd("isUserReceiveAward:这里是我们的默认实现");
    }

    /**
     * The activity and the three strings are ignored, and nothing is shown.
     */
    public void showWindowManager(Activity activity, String first, String second, String third) {
        SDKTools.logd("showWindowManager:这里是我们的默认实现");
    }
}
