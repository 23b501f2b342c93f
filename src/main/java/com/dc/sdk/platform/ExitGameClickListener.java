/*
 * Click handler for anti-addiction notices: uploads activity data, reports code 36 and finishes
 * the current activity to end the game.
 */
package com.dc.sdk.platform;

import android.view.View;

import com.dc.sdk.DCSDK;
import com.dc.sdk.plugin.DCIdCard;

/**
 * 防沉迷提示框按钮点击后退出游戏
 */
class ExitGameClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        DCIdCard.getInstance().userCollectUserActiveData(0);//上传防沉迷信息
        DCSDK.getInstance().onResult(36, "退出游戏");
        DCSDK.getInstance().getContext().finish();
    }
}
