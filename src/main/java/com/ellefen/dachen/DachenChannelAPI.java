/*
 * Bridges the union SDK's single-channel API to the DC platform SDK. init registers one listener
 * whose callbacks send init, login, pay and logout results back to dispatcher callbacks kept in
 * fields. login, buy and logout store their callback before calling the platform, so init must
 * have run for results to arrive. When checkNeedTempActivity holds, login and buy are started from
 * PayTemplateActivity, which makes the same platform call from its own activity. Lifecycle events
 * reach DCSDK after the base class handles them, and uploadUserData maps union report actions to
 * SDK data types.
 */
package com.ellefen.dachen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evdelix.union.dl_base.channelapi.SingleSDKChannelAPI;
import com.evdelix.union.dl_base.channelapi.bean.DLUserInfo;
import com.evdelix.union.dl_base.interfaces.IAccountActionListener;
import com.evdelix.union.dl_base.interfaces.IDispatcherCb;
import com.evdelix.union.dl_common.common.UnionSdkInfo;
import com.evdelix.union.dl_common.common.VerifyAction;
import com.evdelix.union.dl_common.utils.JsonMaker;
import com.evdelix.union.dl_common.utils.LogUtil;
import com.dc.sdk.DCSDK;
import com.dc.sdk.PayParams;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.platform.DCExitListener;
import com.dc.sdk.platform.DCInitListener;
import com.dc.sdk.platform.DCPlatform;
import com.dc.sdk.verify.DCToken;

import org.json.JSONException;
import org.json.JSONObject;

public class DachenChannelAPI extends SingleSDKChannelAPI.SingleSDK {

	/**
	 * Key read from the channel config in initCfg; if the key is missing, optBoolean gives false.
	 */
	private static final String LANDSCAPE = "LANDSCAPE";

	/**
	 * Set only by initCfg, and only logged there.
	 */
	private boolean isLandscape;

	private IDispatcherCb mInitCb;

	private IDispatcherCb mPayCb;

	/**
	 * Set by logout and cleared by login, so doLogout can tell a logout the game asked for from
	 * one started inside the SDK.
	 */
	private IDispatcherCb logoutCb;

	private IDispatcherCb mLoginCb;

	/**
	 * Platform user id from the last successful login, passed into every pay request; null before
	 * the first login.
	 */
	private String dachenUserId;

	/**
	 * True only when the union game id is "89" and VerifyAction rejects the APK's MD5 signature;
	 * login and buy then go through PayTemplateActivity instead of calling the platform directly.
	 */
	private boolean checkNeedTempActivity(Context context){
		return TextUtils.equals(UnionSdkInfo.getInstance().getGameId(),"89")
				&& !VerifyAction.checkApkMd5SignLegal(context);
	}

	@Override
	public void init(Activity activity, boolean b, final IDispatcherCb cb) {
		// Kept in a field because the listener below reads it when the SDK reports back. On init
		// failure a toast is shown and it gets 4.
		mInitCb = cb;
		DCPlatform.getInstance().init(activity, new DCInitListener() {
			@Override
			public void onInitResult(int code, String s) {
				Log.d("DCSDK","init result.code:"+ code +";msg:"+s);
				// Only codes 1 and 2 answer the init callback; any other code leaves it
				// unanswered.
				switch (code){
					case 1: // 初始化成功
						if (mInitCb != null){
							mInitCb.onFinished(0, null);
						}
						break;
					case 2: // 初始化失败
						Toast.makeText(activity,"初始化失败",Toast.LENGTH_LONG).show();
						if (mInitCb != null){
							mInitCb.onFinished(4, null);
						}
						break;
					default:
						break;
				}
			}

			@Override
			public void onLoginResult(int code, DCToken dcToken) {
				// On code 4 the token's user id and sign become the uid and session stored in
				// dLUserInfo, then are sent with mChannelId as the login response; code 5 reports
				// 4 to the login callback.
				switch (code){
					case 4: // 登录成功
						dachenUserId = dcToken.getUserID();
						String sign = dcToken.getSign();
						dLUserInfo = new DLUserInfo();
						dLUserInfo.sessionID = sign;
						dLUserInfo.uid = dachenUserId;
						// name is not assigned here, so the response carries whatever name
						// DLUserInfo starts with.
						JSONObject ret = JsonMaker.makeLoginResponse(dLUserInfo.uid, dLUserInfo.name, dLUserInfo.sessionID, mChannelId, false, "");
						mLoginCb.onFinished(0, ret);
						LogUtil.d("大臣登录：uid= "+dachenUserId);
						break;
					case 5: // 登录失败
						Toast.makeText(activity,"登录失败",Toast.LENGTH_SHORT).show();
						mLoginCb.onFinished(4, null);
						break;
					default:
						break;
				}
			}

			@Override
			public void exitSuc() {
			}

			@Override
			public void onPayResult(int code, String s) {
				Log.d("DCSDK", "pay result. code:"+ code +";msg:" + s);
				// Maps SDK pay codes to dispatcher results: 10 gives 0, 11 gives 4, 33 gives 1;
				// other codes leave mPayCb unanswered.
				switch (code) {
					case 10: // 支付成功
						mPayCb.onFinished(0, null);
						break;
					case 11: // 支付失败
						mPayCb.onFinished(4, null);
						break;
					case 33: // 支付取消
						mPayCb.onFinished(1, null);
					default:
						break;
				}
			}

			// A logout and an account switch inside the SDK both go through doLogout; the new
			// token from a switch is not used.
			@Override
			public void onLogout() {
				doLogout();
			}
			@Override
			public void onSwitchAccount(DCToken dcToken){
				doLogout();
			}
		});
	}


	@Override
	public void buy(Activity activity, String orderId, String roleId, String roleName, String roleLevel, String serverId, String serverName, String productName, String productId, String payInfo, int productPrice, int realPrice, String notifyUrl, String extra_info, IDispatcherCb cb) {
		// Stored before either branch, so the shared listener can answer whichever path starts the
		// payment.
		mPayCb = cb;
		// This branch copies every pay argument into a parcelable DachenPayInfo, from which
		// PayTemplateActivity later builds the same PayParams.
		if (checkNeedTempActivity(activity)){
			DachenPayInfo info = new DachenPayInfo();
			info.orderId = orderId;
			info.extra_info = extra_info;
			info.realPayMoney = realPrice;
			info.productID = productId;
			info.productName = productName;
			info.payInfo = payInfo;
			info.roleId = roleId;
			info.roleLevel = roleLevel;
			info.roleName = roleName;
			info.serverId = serverId;
			info.serverName = serverName;
			info.dachenUserId = dachenUserId;
			info.notifyUrl = notifyUrl;
			PayTemplateActivity.enter(activity,info);
		}else {
			// Matches PayTemplateActivity.starPay field for field: one item, no game coin
			// deducted, vip "0" and MD5 signing.
			PayParams payParams = new PayParams();
			payParams.setCpOrderId(orderId); // SDK回调参数：游戏订单号
			payParams.setBuyNum(1);
			payParams.setCoinNum(0); // 需要扣除的游戏币数量
			payParams.setExtension(extra_info); // CP扩展参数
			payParams.setPrice(realPrice); // 支付金额，单位为分
			payParams.setProductId(productId); // 在平台创建的商品ID
			payParams.setProductName(productName); // 商品名称
			payParams.setProductDesc(payInfo); // 商品描述
			payParams.setRoleId(roleId); // 游戏角色ID
			payParams.setRoleLevel(roleLevel); // 游戏角色等级
			payParams.setRoleName(roleName); // 游戏角色名
			payParams.setServerId(serverId); // 游戏角色所在服务器ID
			payParams.setServerName(serverName); // 游戏角色所在服务器名
			payParams.setVip("0");
			payParams.setSignType("MD5");
			payParams.setUserId(dachenUserId); // 用户ID
			payParams.setPayNotifyUrl(notifyUrl); // 回调URL
			DCPlatform.getInstance().pay(activity, payParams);
		}
	}

	@Override
	public boolean onLoginRsp(String s) {
		//实名认证
		if (DCPlatform.getInstance().isRealName()) {
			DCPlatform.getInstance().realNameRegister();
		}
		// The real-name check above runs before the base class handles the login response.
		return super.onLoginRsp(s);
	}

	@Override
	public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
		// The base call runs first. login then replaces the stored callback and clears logoutCb,
		// so a later SDK logout reaches accountActionListener and not an old logout callback.
		super.login(activity, cb, accountActionListener);
		mLoginCb = cb;
		logoutCb = null;
		if (checkNeedTempActivity(activity)) {
			// A null pay info makes PayTemplateActivity run login instead of pay.
			PayTemplateActivity.enter(activity, null);
		}else {
			DCPlatform.getInstance().login(activity);
		}
	}

	@Override
	public void logout(Activity activity, IDispatcherCb cb) {
		// doLogout answers this callback with 22 once the platform's onLogout fires.
		logoutCb = cb;
		DCPlatform.getInstance().logout();
	}


	@Override
	public void exit(Activity activity, final IDispatcherCb cb) {
		DCPlatform.getInstance().exitSDK(new DCExitListener() {
			@Override
			public void onGameExit() { // 游戏退出
				// Result 26 is sent only when the SDK reports that the game exits; no other exit
				// outcome is reported.
				cb.onFinished(26, null);
			}
		});
	}


	@Override
	public void uploadUserData(Activity activity, JSONObject jsonObject) {
		super.uploadUserData(activity,jsonObject);
		if (jsonObject != null) {
			try {
				// If action is missing, getInt throws JSONException; the catch below only prints
				// it, so nothing is submitted.
				int action = jsonObject.getInt("action");
				// Action 4 is not reported to the platform.
				if (action == 4){
					return;
				}
				UserExtraData userExtraData = new UserExtraData();
				userExtraData.setRoleID(jsonObject.getString("roleID"));
				userExtraData.setRoleName(jsonObject.getString("roleName"));
				userExtraData.setRoleLevel(jsonObject.getString("roleLevel"));
				userExtraData.setServerID(jsonObject.getString("serverID"));
				userExtraData.setServerName(jsonObject.getString("serverName"));
				userExtraData.setMoneyNum(jsonObject.getInt("balance")); // 玩家余额，单位是分
				userExtraData.setRoleCreateTime(jsonObject.getLong("role_create_time"));
				// The level-up time is the current time at each report, not a value from the JSON.
				userExtraData.setRoleLevelUpTime(System.currentTimeMillis());
				userExtraData.setVip("");
				userExtraData.setRoleGender(1);
				userExtraData.setProfessionID("");
				userExtraData.setProfessionName("");
				userExtraData.setPower("");
				userExtraData.setPartyID(""); // 公会ID
				userExtraData.setPartyName(""); // 公会名
				userExtraData.setPartyMasterID(""); // 会长ID
				userExtraData.setPartyMasterName(""); // 会长名字
				// 将联运的上报类型映射为SDK的数据类型
				if (action == 2){
					userExtraData.setDataType(2);
				}else if (action == 1){
					userExtraData.setDataType(3);
				}else if  (action == 3){
					userExtraData.setDataType(4);
				}
				DCPlatform.getInstance().submitExtraData(userExtraData); // 调用提交游戏数据接口
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void openUserCenter(Activity activity, IDispatcherCb cb) {
	}

	@Override
	public void onPause(Activity activity) {
		// Each lifecycle hook calls the base class first, then the matching DCSDK method.
		super.onPause(activity);
		DCSDK.getInstance().onPause();
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		super.onConfigurationChanged(activity, newConfig);
		DCSDK.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Activity activity) {
		super.onCreate(activity);
		DCSDK.getInstance().onCreate();
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		DCSDK.getInstance().onDestroy();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		DCSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		super.onNewIntent(activity, intent);
		DCSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
		DCSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
		DCSDK.getInstance().onRestart();
	}

	@Override
	public void onResume(Activity activity, IDispatcherCb cb) {
		super.onResume(activity, cb);
		DCSDK.getInstance().onResume();
	}

	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
		DCSDK.getInstance().onStart();
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		DCSDK.getInstance().onStop();
	}

	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus, IDispatcherCb cb) {
		// Only the base class handles focus changes; DCSDK is not told of them.
		super.onWindowFocusChanged(activity, hasFocus, cb);
	}

	@Override
	public void initCfg() {
		super.initCfg();
		JSONObject baseChannelConfig = getConfigJson();// 获取该渠道的配置信息
		// A null config leaves isLandscape at its default false.
		if(baseChannelConfig != null){
			isLandscape = baseChannelConfig.optBoolean(LANDSCAPE);
			LogUtil.d(" screenOrientation isLandscape : " + isLandscape);
		}
	}

	/**
	 * A logout started through logout answers that callback with 22. Otherwise the account
	 * listener from login, when present, is told of the logout. Neither path clears logoutCb, so
	 * it stays set until the next login.
	 */
	private void doLogout(){
		if (logoutCb != null){
			logoutCb.onFinished(22, null);
		}else if (accountActionListener != null){
			accountActionListener.onAccountLogout();
		}
	}
}
