/*
 * Test dialogs stand in for a channel SDK: each screen is built by screen(), shown over the given
 * activity, and its buttons hand fixed result codes and messages to LTUnionSDK just as a channel
 * callback would. The game's flow can then be run end to end without a channel. The role and
 * survey screens only display data and call nothing back. Each screen must be shown from the UI
 * thread over a live activity, as AlertDialog requires.
 */
package com.bh.sdk.betaview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.bh.sdk.Interface.LTUnionSDK;
import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKInterface;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * Test-environment screens (UnionSDKInterface.IsBeta). Each choice drives the same LTUnionSDK
 * callback the channel would: init 1/2, login 4/5/6 (4 goes through server verification), pay
 * 11/12/13, exit 14/15.
 */
public class Betaview {
    /**
     * Created on the first getInstance call and kept for the process; the class holds no other
     * state, so every caller shares this one object.
     */
    private static Betaview instance;

    public static Betaview getInstance() {
        if (instance == null) {
            instance = new Betaview();
        }
        return instance;
    }

    /**
     * Shared builder for every screen: the title gets the test prefix, and setCancelable(false)
     * stops the back key and outside touches from closing it, so a screen with buttons ends only
     * through one of them and its callback.
     */
    private static AlertDialog.Builder screen(Activity context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle("测试环境 - " + title).setMessage(message)
                .setCancelable(false);
    }

    public void ShowInitView(Activity context) {
        // Game id and channel are read when the screen is shown, so it reflects whatever
        // UnionSDKInterface holds at that moment.
        screen(context, "初始化", "游戏ID:" + UnionSDKInterface.getInstance().getGameID()
                + "\n渠道:" + UnionSDKInterface.getInstance().getCurrChannel())
                .setPositiveButton("初始化成功", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) {
                        LTUnionSDK.getInstance().LTUnionSDKInitCallBack(1, "测试环境初始化成功");
                    }
                })
                .setNegativeButton("初始化失败", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) {
                        LTUnionSDK.getInstance().LTUnionSDKInitCallBack(2, "测试环境初始化失败");
                    }
                }).show();
    }

    /** The account typed in is sent with a test session as token. */
    public void ShowLoginView(Activity context) {
        // The input box is created on each call and captured by the login handler, which reads its
        // text only when the button is pressed.
        final EditText account = new EditText(context);
        account.setHint("测试账号");
        // Prefilled default, for example game id 1001 gives ltbeta_1001; the tester may edit it
        // before pressing login.
        account.setText("ltbeta_" + UnionSDKInterface.getInstance().getGameID());
        screen(context, "登录", "输入测试账号").setView(account)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) {
                        ArrayList<NameValuePair> info = new ArrayList<NameValuePair>();
                        info.add(new BasicNameValuePair("uid", account.getText().toString()));
                        // The token is "beta" followed by the current millisecond count, so two
                        // logins in a row almost never send the same token.
                        info.add(new BasicNameValuePair("token", "beta" + System.currentTimeMillis()));
                        LTUnionSDK.getInstance().LTUnionSDKLoginCallBack(4, "测试环境登录", info);
                    }
                })
                .setNeutralButton("登录失败", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) {
                        // Failure and cancel pass an empty list rather than null, so no uid or
                        // token travels with them.
                        LTUnionSDK.getInstance().LTUnionSDKLoginCallBack(5, "测试环境登录失败",
                                new ArrayList<NameValuePair>());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) {
                        LTUnionSDK.getInstance().LTUnionSDKLoginCallBack(6, "测试环境登录取消",
                                new ArrayList<NameValuePair>());
                    }
                }).show();
    }

    public void ShowRoleInfoView(Activity context, RoleInfo role) {
        // Only displays the reported role; the OK button has a null listener, so closing the
        // dialog calls nothing back.
        screen(context, "角色信息", "角色ID:" + role.getPlayerid() + "\n角色名:" + role.getRolename()
                + "\n等级:" + role.getRolelevel() + "\nVIP:" + role.getViplevel()
                + "\n区服:" + role.getServerid() + " " + role.getServername()
                + "\n上报类型:" + role.getSendtype())
                .setPositiveButton("确定", null).show();
    }

    public void ShowPayView(Activity context, LTProduct product) {
        // Price and count appear as the product holds them, with no formatting or currency
        // conversion.
        screen(context, "支付", "商品:" + product.getProductName() + "(" + product.getProductId() + ")"
                + "\n价格:" + product.getPrice() + "\n数量:" + product.getBuyNum())
                .setPositiveButton("支付成功", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) {
                        LTUnionSDK.getInstance().LTUnionSDKPayCallBack(11, "测试环境支付成功");
                    }
                })
                .setNeutralButton("支付失败", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) {
                        LTUnionSDK.getInstance().LTUnionSDKPayCallBack(12, "测试环境支付失败");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) {
                        LTUnionSDK.getInstance().LTUnionSDKPayCallBack(13, "测试环境支付取消");
                    }
                }).show();
    }

    public void ShowExitgameView(Activity context) {
        // Both choices only report through LTUnionSDK; this dialog neither finishes the activity
        // nor ends the process.
        screen(context, "退出游戏", "确定退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) {
                        LTUnionSDK.getInstance().LTUnionSDKExitgameCallBack(14, "测试环境退出游戏");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) {
                        LTUnionSDK.getInstance().LTUnionSDKExitgameCallBack(15, "测试环境取消退出");
                    }
                }).show();
    }

    public void showSurveyView(Activity context, RoleInfo role, LTEntity entity) {
        // Reads uid and game id from the entity and server and role ids from the role, so both
        // must be non-null; closing calls nothing back.
        screen(context, "调查问卷", "用户:" + entity.getUid() + "\n游戏ID:" + entity.getGameid()
                + "\n区服:" + role.getServerid() + "\n角色ID:" + role.getPlayerid()
                + "\n角色名:" + role.getRolename())
                .setPositiveButton("关闭", null).show();
    }
}
