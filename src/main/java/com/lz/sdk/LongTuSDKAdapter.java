/*
 * Connects the game's API layer to the union SDK. init registers one listener that turns SDK
 * result codes into API.call events such as loginSuccess, chargeFail or onExitGame. The other
 * methods pass login, logout, role reports, payments, breakpoint records and activity lifecycle
 * events on to the SDK. login only proceeds after the init callback has set inited. exit either
 * shows the SDK's own exit view or a local dialog whose texts come from exitInfo, and either path
 * can end in doExit.
 */
package com.lz.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.bh.sdk.Interface.LTUnionSDK;
import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKInterface;
import com.bh.sdk.UnionSDKListener;
import com.lz.API;
import com.lz.Global;

import org.json.JSONException;
import org.json.JSONObject;

public class LongTuSDKAdapter extends DefaultSDKAdapter {

	/**
	 * Created by getInstance on the first call, with no locking.
	 */
	private static LongTuSDKAdapter inst;
	/**
	 * Set only by initSuccess when the init callback reports code 1, and never reset, so a failed
	 * init makes every later login fail at once.
	 */
	private boolean inited;

	/**
	 * Stays null until setExitInfo parses a string, and exit then keeps its built-in texts.
	 */
	public JSONObject exitInfo;

	public static LongTuSDKAdapter getInstance() {
		if (inst == null)
			inst = new LongTuSDKAdapter();
		return inst;
	}

	private void initSuccess()
	{
		Log.e("LongTuSDKAdapter", "initSuccess: this.inited=true");

		inited = true;
	}
	
	/**
	 * The argument is cast to LTEntity, so any other type throws ClassCastException.
	 * JSONObject.put drops a key whose value is null, so a null uid leaves out "userid" instead of
	 * sending null.
	 */
	public void loginSuccess(Object entityObject)
	{
		LTEntity entity = (LTEntity)entityObject;
		
		String uid = entity.getUid();
		String token = entity.getToken();
		String gameid = entity.getGameid();
		String channelid = entity.getChannelid();

		JSONObject tdata = new JSONObject();
		try {
			tdata.put("gameid", gameid);
			tdata.put("channelid", channelid);
			tdata.put("userid", uid);
			tdata.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}

		API.call("loginSuccess", tdata.toString());
	}
	
	public void loginFail()
	{
		API.call("loginFail", null);
	}
	
	public void chargeSuccess()
	{
		API.call("chargeSuccess", null);
	}
	
	/**
	 * A successful account logout reloads the game instead of sending a separate event.
	 */
	public void logoutSuccess()
	{
		reload();
	}
	
	public void chargeCancel()
	{
		Toast.makeText(Global.main, "充值取消", Toast.LENGTH_LONG).show();
		API.call("chargeCancel", null);
	}
	
	public void chargeFail(String msg)
	{
		Toast.makeText(Global.main, "发起充值失败" + msg, Toast.LENGTH_LONG).show();
		API.call("chargeFail", msg);
	}
	
	/**
	 * Only writes to the log; context is not used.
	 */
	public void showMessage(Context context, String content)
	{
		Log.e("LongTuSDKAdapter", content);
	}
	
	private void checkTextComplete(String str)
	{
		API.call("checkTextComplete", str);
	}

	@Override
	public void init() {
		final Activity ctx = Global.main;
		final LongTuSDKAdapter self = this;

		// The listener is registered before LTUnionSDKInit is called, so it is already in place
		// when the init result arrives.
		LTUnionSDK.getInstance().LTUnionSDKListener(new UnionSDKListener() {
			@Override
			public void LTUnionSDKInitCallBack(int code, String msg) {
				// Each callback refreshes the system UI first, because SDK views may have changed
				// it.
				Global.updateSystemUI();
				// Only code 1 is handled; any other code leaves inited false.
				switch (code) {
					case 1: // 初始化成功
						self.showMessage(ctx, "初始化成功");
						self.initSuccess();
						Log.e("LTUnionSDKInitCB", "CODE_INIT_SUCCESS 000");
						break;
				}
			}

			@Override
			public void LTUnionSDKLoginCallBack(int code, String msg, LTEntity entity) {
				Global.updateSystemUI();
				self.showMessage(ctx, msg);
				// Codes 5, 6 and 7 (failure, cancel, timeout) all become loginFail, so the game
				// sees a single failure event; code 4 reads entity's fields and so needs it to be
				// non-null.
				switch (code) {
					case 4:
						Log.e("LTUnionSDKLoginCB", "登陆成功 :" + msg + " userID=" + entity.getUid() + " gameid=" + entity.getGameid() + " Channelid=" + entity.getChannelid());
						self.loginSuccess(entity);
						break;
					case 5:
						Log.e("LTUnionSDKLoginCB", "登陆失败:" + msg);
						self.loginFail();
						break;
					case 6:
						Log.e("LTUnionSDKLoginCB", "登陆取消:" + msg);
						self.loginFail();
						break;
					case 7:
						Log.e("LTUnionSDKLoginCB", "登陆超时:" + msg);
						self.loginFail();
						break;
				}
			}

			@Override
			public void LTUnionSDKPayCallBack(int code, String msg) {
				Global.updateSystemUI();
				// For code 12 the SDK message is only logged, and the game gets a fixed text
				// through chargeFail.
				switch (code) {
					case 11:
						Log.e("LTUnionSDKPayCB", "支付成功:" + msg);
						self.chargeSuccess();
						break;
					case 12:
						Log.e("LTUnionSDKPayCB", "支付失败:" + msg);
						self.chargeFail("支付失败");
						break;
					case 13:
						Log.e("LTUnionSDKPayCB", "支付取消:" + msg);
						self.chargeCancel();
						break;
				}
			}

			@Override
			public void LTUnionSDKLogoutCallBack(int code, String msg) {
				Global.updateSystemUI();
				// Code 10 is only logged and leaves the session as it is.
				switch (code) {
					case 9:
						Log.e("LTUnionSDKLogoutCB", "退出账户成功:" + msg);
						self.logoutSuccess();
						break;
					case 10:
						Log.e("LTUnionSDKLogoutCB", "退出账户失败:" + msg);
						break;
				}
			}

			@Override
			public void LTUnionSDKExitgameCallBack(int code, String msg) {
				Global.updateSystemUI();
				// Only code 14 ends the game; code 15 is logged and the game keeps running.
				switch (code) {
					case 14:
						Log.e("LTUnionSDKExitGameCB", "退出游戏成功:" + msg);
						self.doExit();
						break;
					case 15:
						Log.e("LTUnionSDKExitGameCB", "退出游戏失败:" + msg);
						break;
				}
			}
		});
		LTUnionSDK.getInstance().LTUnionSDKInit(ctx);
	}

	@Override
	public void login() {
		Log.e("LongTuSDKAdapter", "login: this.inited=" + this.inited);

		// Fails straight away instead of opening the SDK login view before init has finished.
		if (!inited) {
			this.loginFail();
			return;
		}
		
		LTUnionSDK.getInstance().LTUnionSDKShowLoginView();
	}
	
	@Override
	public void logout() {
		LTUnionSDK.getInstance().LTUnionSDKLogout();
	}

	@Override
	public void reportRole(String infoString) {
		// Every key is required: getString throws JSONException for a missing key, the catch below
		// swallows it, and no role info is sent. Numeric JSON values come back as strings.
		try {
			JSONObject infoJson = new JSONObject(infoString);
			RoleInfo roleinfo = new RoleInfo();
			// 上报类型
			roleinfo.setSendtype(infoJson.getString("sendType"));
			// 用户ID
			roleinfo.setPlayerid(infoJson.getString("roleId"));
			// 用户名称
			roleinfo.setRolename(infoJson.getString("roleName"));
			// 用户等级
			roleinfo.setRolelevel(infoJson.getString("roleLevel"));
			// 用户VIP等级
			roleinfo.setViplevel(infoJson.getString("vipLevel"));
			// 区服ID
			roleinfo.setServerid(infoJson.getString("serverId"));
			// 区服名称
			roleinfo.setServername(infoJson.getString("serverName"));
			// 用户游戏公会
			roleinfo.setLaborunion(infoJson.getString("laborUnion"));
			// 游戏创建角色的时间
			roleinfo.setRoleCreateTime(infoJson.getString("roleCreateTime"));
			// 游戏角色等级变化时间
			roleinfo.setRoleLevelMTime(infoJson.getString("roleLevelTime"));
			
			LTUnionSDK.getInstance().LTUnionSDKRoleInfo(roleinfo);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void charge(String infoString) {
		try {
			// Only JSONException is caught here. The user then sees this toast and a second one
			// from chargeFail, whose message begins with the parameter-error prefix.
			JSONObject infoJson = new JSONObject(infoString);
			LTProduct product = new LTProduct();
			// 商品id
			product.setProductId(infoJson.getString("productId"));
			// 商品名称
			product.setProductName(infoJson.getString("productName"));
			// 商品描述
			product.setProductDesc(infoJson.getString("productDesc"));
			// 商品价格
			product.setPrice(infoJson.getString("price"));
			// 商品所能兑换的游戏币数量
			product.setCoinNum(infoJson.getString("coinNum"));
			// 商品可购买的数量
			product.setBuyNum(infoJson.getString("buyNum"));
			// 商品货币名称
			product.setCurrency(infoJson.getString("currency"));
			// 游戏的内部货币和单个商品的转换率
			product.setRate(infoJson.getString("rate"));
			// 透传参数
			product.setExtension(infoJson.getString("extension"));

			LTUnionSDK.getInstance().LTUnionSDKPay(product);

		} catch (JSONException e) {
			Toast.makeText(Global.main, "发起充值错误", Toast.LENGTH_LONG).show();
			this.chargeFail("参数错误" + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void record(String infoString) {
		try {
			JSONObject recordinfo = new JSONObject(infoString);
			// The record's "type" and "content" become the module id and module name passed to the
			// breakpoint call.
			String moudleid = recordinfo.getString("type");
			String moudlename = recordinfo.getString("content");
			LTUnionSDK.getInstance().LTUnionSDKDataBreakpoint(moudleid, moudlename);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setExitInfo(String infoString) {
		try {
			exitInfo = new JSONObject(infoString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void exit() {
		// The SDK decides whether its own exit view is used; in that case the process only ends
		// when the exit callback reports code 14.
		if (LTUnionSDK.getInstance().LTUnionSDKIsLTExitGame()) {
			LTUnionSDK.getInstance().LTUnionSDKShowExitgame();
		} else {
			final LongTuSDKAdapter self = this;

			AlertDialog.Builder builder = new AlertDialog.Builder(Global.main);

			String title, content, ok, no;

			title = "退出确认";
			content = "是否退出游戏？";

			ok = "确定";
			no = "取消";

			// The keys are read in order, and the first one missing stops the reads. For example,
			// exitInfo {"title":"Bye"} gives the title "Bye" and leaves content, ok and no at
			// their defaults.
			try {
				title = exitInfo.getString("title");
				content = exitInfo.getString("content");
				ok = exitInfo.getString("ok");
				no = exitInfo.getString("no");
			} catch (Exception e) {
				e.printStackTrace();
			}

			builder.setTitle(title);

			builder.setMessage(content);

			// Back or a tap outside closes the dialog without exiting and without refreshing the
			// system UI.
			builder.setCancelable(true);
			builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					self.doExit();
				}
			});

			// The cancel choice only restores the system UI.
			builder.setNeutralButton(no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Global.updateSystemUI();
				}
			});
			builder.show();
		}
	}

	public void doExit() {
		// The game is notified before the shutdown thread starts, and that thread then waits 300
		// ms before tearing down.
		API.call("onExitGame", null);
		// The work runs on a new thread so the caller, often a UI callback, is not blocked by the
		// sleep.
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (Global.nativeAndroid != null) {
					Global.nativeAndroid.exitGame();// 退出
				}
				Global.main.finish();
				// Ends the process whether or not finish has completed.
				System.exit(0);
			};
		};
		new Thread(runnable).start();// 启动任务
	}

	@Override
	public void onPause() {
		// The lifecycle hooks forward to UnionSDKInterface, not LTUnionSDK, and each logs its
		// event name.
		UnionSDKInterface.getInstance().onPause();
		Log.d("UnionSDKLog.ccc", "onPause");
	}

	@Override
	public void onStop() {
		UnionSDKInterface.getInstance().onStop();
		Log.d("UnionSDKLog.ccc", "onStop");
	}

	@Override
	public void onDestroy() {
		UnionSDKInterface.getInstance().onDestroy();
		Log.d("UnionSDKLog.ccc", "onDestroy");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UnionSDKInterface.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		UnionSDKInterface.getInstance().onBackPressed();
		Log.d("UnionSDKLog.ccc", "onBackPressed");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		UnionSDKInterface.getInstance().onConfigurationChanged(newConfig);
		// Logs an empty message, unlike the other hooks.
		Log.d("UnionSDKLog.ccc", "");
	}

	@Override
	public void onNewIntent(Intent intent) {
		UnionSDKInterface.getInstance().onNewIntent(intent);
		Log.d("UnionSDKLog.ccc", "onNewIntent");
	}

	@Override
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		UnionSDKInterface.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		UnionSDKInterface.getInstance().onResume();
		Log.d("UnionSDKLog.ccc", "onResume");
	}

	@Override
	public void onRestart() {
		UnionSDKInterface.getInstance().onRestart();
		Log.d("UnionSDKLog.ccc", "onRestart");
	}

	@Override
	public void onStart() {
		UnionSDKInterface.getInstance().onStart();
		Log.d("UnionSDKLog.ccc", "onStart");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		UnionSDKInterface.getInstance().onSaveInstanceState(outState);
		Log.d("UnionSDKLog.ccc", "onSaveInstanceState");
	}

	@Override
	public void reload()
	{
		// Tells the game to reload first, then shows the loading view provided by
		// DefaultSDKAdapter.
		API.call("reload", null);
		showLoading();
	}

}
