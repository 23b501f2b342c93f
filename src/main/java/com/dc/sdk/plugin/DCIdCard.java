package com.dc.sdk.plugin;

import android.view.View;

import com.dc.sdk.ApkIdCardSDK;
import com.dc.sdk.DCSDK;
import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.holder.IdCardHolder;
import com.dc.sdk.network.NetworkManager;

/**
 * Anti-addiction calls of the platform: the DC server's status, templates, heartbeat and activity
 * reports (NetworkManager) and the notices and ID-card form (ApkIdCardSDK) on the current activity.
 */
public class DCIdCard {
    private static DCIdCard instance;

    private DCIdCard() {
    }

    public static DCIdCard getInstance() {
        if (instance == null) {
            instance = new DCIdCard();
        }
        return instance;
    }

    public void getListFcmTipTemplate() {
        NetworkManager.getInstance().getListFcmTipTemplate();
    }

    public void getUserFcmStatusInfo(IdCardCallBack callBack) {
        NetworkManager.getInstance().getUserFcmStatusInfo(callBack);
    }

    /**
     * Starts the heartbeat and reports the user online.
     */
    public void initTimer() {
        NetworkManager.getInstance().timer();
        NetworkManager.getInstance().userCollectUserActiveData(1, false);
    }

    /**
     * The ID-card form; showMoreTips shows its explanation line, isCancel its close button.
     */
    public void show(boolean showMoreTips, boolean isCancel, IdCardCallBack callBack) {
        ApkIdCardSDK.getInstance().showIdCard(DCSDK.getInstance().getContext(), true, isCancel, callBack);
        IdCardHolder.showTips(showMoreTips);
    }

    public void showAntiAddiction(boolean isShow, boolean isClose, String explain, String btnName, View.OnClickListener listener) {
        ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), isShow, isClose, explain, btnName, listener);
    }

    public void showAntiAddiction(boolean isShow, boolean isClose, boolean isBtnShow, String explain, String btnName, View.OnClickListener listener) {
        ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), isShow, isClose, isBtnShow, explain, btnName, listener);
    }

    /**
     * Reports the user offline (0) or online (1) without ending the game.
     */
    public void userCollectUserActiveData(int bt) {
        NetworkManager.getInstance().userCollectUserActiveData(bt, false);
    }
}
