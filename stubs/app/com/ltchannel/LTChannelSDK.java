/*
 * Stand-in for the LT channel's sign-in and billing SDK (components 1 and 2 of the LT union SDK
 * settings). Plain: init reports code 1; login reports code 4 with a local account and a token
 * the LT server stand-in verifies; payment answers unpaid unless a test sets paid.
 */
package com.ltchannel;

import android.app.Activity;
import android.content.SharedPreferences;

import com.bh.sdk.IPay;
import com.bh.sdk.IUser;
import com.bh.sdk.Interface.LTUnionExtension;
import com.bh.sdk.Interface.LTUnionSDK;
import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKInterface;
import com.bh.sdk.ltlistener.IBindAccountListener;
import com.bh.sdk.ltlistener.IBindListener;
import com.bh.sdk.ltlistener.IGiftListener;
import com.bh.sdk.ltlistener.IGuestListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LTChannelSDK extends LTUnionExtension implements IUser, IPay {
    /** Billing answer: unpaid. Only tests may set it to true. */
    public static boolean paid = false;
    /** Whether the channel shows its own exit screen. */
    public static boolean ownExitScreen = true;
    /** Calls received from the SDK, by name, for observing. */
    public static final List<String> calls = new ArrayList<String>();
    public static RoleInfo lastRole;
    public static LTEntity lastRoleEntity;
    public static LTProduct lastProduct;

    private final Activity activity;
    private boolean bound;
    private boolean rewarded;

    public LTChannelSDK(Activity activity) {
        this.activity = activity;
        UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                LTUnionSDK.getInstance().LTUnionSDKInitCallBack(1, "渠道初始化成功");
            }
        });
    }

    /** The channel's login token for an account, as the LT server stand-in checks it. */
    public static String token(String uid) {
        return Integer.toHexString(("ltchannel:" + uid).hashCode());
    }

    private String account() {
        SharedPreferences sp = activity.getSharedPreferences("ltchannel", Activity.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = "lt" + (100000 + new Random().nextInt(900000));
            sp.edit().putString("uid", uid).commit();
        }
        return uid;
    }

    public void login() {
        calls.add("login");
        final ArrayList<NameValuePair> info = new ArrayList<NameValuePair>();
        info.add(new BasicNameValuePair("uid", account()));
        info.add(new BasicNameValuePair("token", token(account())));
        UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                LTUnionSDK.getInstance().LTUnionSDKLoginCallBack(4, "渠道登录成功", info);
            }
        });
    }

    public void logout() {
        calls.add("logout");
        LTUnionSDK.getInstance().LTUnionSDKLogoutCallBack(9, "渠道登出成功");
    }

    public void sendRoleInfo(RoleInfo roleInfo, LTEntity entity) {
        calls.add("sendRoleInfo");
        lastRole = roleInfo;
        lastRoleEntity = entity;
    }

    public boolean isltexitgame() {
        return ownExitScreen;
    }

    public void exitgame() {
        calls.add("exitgame");
        LTUnionSDK.getInstance().LTUnionSDKExitgameCallBack(14, "渠道退出游戏");
    }

    public void accountcenter() {
        calls.add("accountcenter");
    }

    public void showwindowmanager(boolean show) {
        calls.add("showwindowmanager:" + show);
    }

    public boolean IsShowMoreGames() {
        return false;
    }

    public void MoreGames() {
        calls.add("MoreGames");
    }

    public int IsMusic() {
        return 1;
    }

    public String Extension() {
        return "ltchannel";
    }

    public void pay(LTProduct product) {
        calls.add("pay");
        lastProduct = product;
        if (paid) {
            LTUnionSDK.getInstance().LTUnionSDKPayCallBack(11, "支付成功 " + product.getOrderId());
        } else {
            LTUnionSDK.getInstance().LTUnionSDKPayCallBack(12, "未支付 " + product.getOrderId());
        }
    }

    @Override
    public void LTGuestBind(Activity activity, int bindType, IBindAccountListener listener) {
        calls.add("LTGuestBind:" + bindType);
        bound = true;
        listener.onBindAccount(1, "绑定成功");
    }

    @Override
    public void LTIsGUest(Activity activity, IGuestListener listener) {
        calls.add("LTIsGUest");
        listener.onGuest(!bound);
    }

    @Override
    public void isUserBind(IBindListener listener) {
        calls.add("isUserBind");
        listener.onBind(bound);
    }

    @Override
    public void isUserReceiveAward(IGiftListener listener) {
        calls.add("isUserReceiveAward");
        listener.onGift(rewarded);
    }

    @Override
    public void LTUserReceivedReward() {
        calls.add("LTUserReceivedReward");
        rewarded = true;
    }

    @Override
    public void LTQrSweepForPc() {
        calls.add("LTQrSweepForPc");
    }

    @Override
    public void closeWindowManager() {
        calls.add("closeWindowManager");
    }

    @Override
    public void isDefaultShowWindowManager(boolean show) {
        calls.add("isDefaultShowWindowManager:" + show);
    }

    @Override
    public void showWindowManager(Activity activity, String first, String second, String third) {
        calls.add("showWindowManager:" + first + "," + second + "," + third);
    }

    @Override
    public void getIntoBindWeb() {
        calls.add("getIntoBindWeb");
    }
}
