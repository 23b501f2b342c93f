/*
 * Runs one pending DC platform login or payment from a separate blank activity, then closes. enter
 * stores the game activity and the pay info in static fields and starts this activity. onResume
 * then calls login when the pay info is null and pay otherwise, handing the platform the stored
 * game activity. The next onResume, after the platform UI returns, finishes the activity;
 * mOpenPayed, saved across recreation, tells these two visits apart.
 */
package com.ellefen.dachen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evdelix.union.dl_common.utils.LogUtil;
import com.dc.sdk.PayParams;
import com.dc.sdk.platform.DCPlatform;

public class PayTemplateActivity extends Activity {

    /**
     * Held statically from enter until the finishing onResume clears it; starPay and startLogin
     * pass it to the platform.
     */
    public static Activity mGameActivity;

    /**
     * Not cleared after use; it keeps the last value until enter replaces it, with null for a
     * login.
     */
    private static DachenPayInfo sPayInfo;

    public static void enter(Activity activity,DachenPayInfo payInfo) {
        mGameActivity = activity;
        sPayInfo = payInfo;
        activity.startActivity(new Intent(activity, PayTemplateActivity.class));
        LogUtil.d("BiliPayTemplateActivity enter");
    }

    private boolean mOpenPayed;

    private void starPay(){
        // Set before calling pay, so the onResume after the SDK returns finishes this activity.
        mOpenPayed = true;
        PayParams payParams = new PayParams();
        payParams.setCpOrderId(sPayInfo.orderId); // SDK回调参数：游戏订单号
        payParams.setBuyNum(1);
        payParams.setCoinNum(0); // 需要扣除的游戏币数量
        payParams.setExtension(sPayInfo.extra_info); // CP扩展参数
        payParams.setPrice(sPayInfo.realPayMoney); // 支付金额，单位为分
        payParams.setProductId(sPayInfo.productID); // 在平台创建的商品ID
        payParams.setProductName(sPayInfo.productName); // 商品名称
        payParams.setProductDesc(sPayInfo.payInfo); // 商品描述
        payParams.setRoleId(sPayInfo.roleId); // 游戏角色ID
        payParams.setRoleLevel(sPayInfo.roleLevel); // 游戏角色等级
        payParams.setRoleName(sPayInfo.roleName); // 游戏角色名
        payParams.setServerId(sPayInfo.serverId); // 游戏角色所在服务器ID
        payParams.setServerName(sPayInfo.serverName); // 游戏角色所在服务器名
        payParams.setVip("0");
        payParams.setSignType("MD5");
        payParams.setUserId(sPayInfo.dachenUserId); // 用户ID
        payParams.setPayNotifyUrl(sPayInfo.notifyUrl); // 回调URL
        DCPlatform.getInstance().pay(mGameActivity, payParams);
    }

    private void startLogin(){
        // Same flag as for pay, so the return from the login UI also closes this activity.
        mOpenPayed = true;
        DCPlatform.getInstance().login(mGameActivity);
    }

    private void startTempAction(){
        if (sPayInfo == null){
            startLogin();
        }else {
            starPay();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance keeps the flag, so it finishes instead of starting the action again.
        mOpenPayed = savedInstanceState != null && savedInstanceState.getBoolean("mOpenPayed");
        // A blank TextView is the only content.
        setContentView(new TextView(this));
        LogUtil.e("BiliPayTemplateActivity onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mOpenPayed){
            startTempAction();
        }else {
            // The action is done; the game activity is no longer held.
            mGameActivity = null;
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated instance finish instead of starting the action a second time.
        outState.putBoolean("mOpenPayed", mOpenPayed);
    }
}
