/*
 * Connects a QuickSDK channel to the game's DCSDK layer. initSDK(SDKConfigData) stores the product
 * code, key and orientation, then registers an activity callback on DCSDK. Its onCreate starts the
 * channel Sdk once, registers the result notifiers, sets orientation, checks runtime permissions
 * and then calls init. Channel outcomes come back through the notifiers and are turned into
 * DCSDK.onResult codes or onLoginResult; 1 means init succeeded, 5 login failed and 10 pay
 * succeeded. login, pay and submitExtraData forward game data to the channel, filling empty fields
 * with fixed fallbacks, and login does nothing until the isInit flag has been set by a successful
 * init.
 */
package com.dc.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.bh.sdk.SDKConfigData;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance holding the channel state that the lifecycle callback, the notifiers and
 * the public calls all read and write.
 */
public class QuickGameSDK {

	private static QuickGameSDK instance;

	private QuickGameSDK() {
	}

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static QuickGameSDK getInstance() {
		if (instance == null) {
			instance = new QuickGameSDK();
		}
		return instance;
	}

	/**
	 * Product code and key are passed to Sdk.init; orientation is read in onCreate. None of them
	 * has a default.
	 */
	private String quick_game_productCode;
	private String quick_game_productKey;
	private String quick_game_orientation; //横竖屏
	/**
	 * JSON text from the real-name check. It stays null until that callback stores a value, and it
	 * keeps that value for later logins.
	 */
	private String realUserInfo;


	/**
	 * Copies the three channel keys out of the config. A missing key leaves whatever getString
	 * returns for it.
	 */
	private void parseSDKParams(SDKConfigData sdkParams) {
		quick_game_productCode = sdkParams.getString("quick_game_productCode");
		quick_game_productKey = sdkParams.getString("quick_game_productKey");
		quick_game_orientation = sdkParams.getString("quick_game_orientation");
	}


	//初始化
	public void initSDK(SDKConfigData sdkParams) {
		// The params must be parsed before DCSDK delivers onCreate, because onCreate reads the
		// orientation and init reads the code and key.
		parseSDKParams(sdkParams);
		initSDK();
	}

	//初始化
	public void initSDK() {
		try {
			System.out.println("dcsdk-----------init sdk");
			DCSDK.getInstance().setActivityCallback(
			new ActivityCallbackAdapter() {

				@Override
				public void onActivityResult(int requestCode, int resultCode,
											 Intent data) {
					Sdk.getInstance().onActivityResult(
							DCSDK.getInstance().getContext(), requestCode, resultCode, data);
				}

				@Override
				public void onPause() {
					// isResume makes pause and resume alternate, so a second onResume without a
					// pause in between is not forwarded to the channel.
					if (isResume && DCSDK.getInstance().getContext() != null) {
						isResume = false;
						Sdk.getInstance().onPause(DCSDK.getInstance().getContext());
					}
				}

				@Override
				public void onResume() {
					if (!isResume && DCSDK.getInstance().getContext() != null) {
						isResume = true;
						Sdk.getInstance().onResume(DCSDK.getInstance().getContext());
					}

				}

				@Override
				public void onNewIntent(Intent intent) {
					Sdk.getInstance().onNewIntent(intent);
				}

				@Override
				public void onStop() {
					if (DCSDK.getInstance().getContext() != null) {
						Sdk.getInstance().onStop(DCSDK.getInstance().getContext());
					}

				}

				@Override
				public void onDestroy() {
					if (DCSDK.getInstance().getContext() != null) {
						Sdk.getInstance().onDestroy(DCSDK.getInstance().getContext());
					}

				}

				@Override
				public void onRestart() {
					if (DCSDK.getInstance().getContext() != null) {
						Sdk.getInstance().onRestart(DCSDK.getInstance().getContext());
					}

				}

				@Override
				public void onCreate() {
					// The guard stops a repeated onCreate from creating the channel SDK and its
					// notifiers twice. The permission check and init below still run on every
					// onCreate.
					if (!isOnCreate) {
						System.out.println("dcsdk-----------quick OnCreate sdk");
						isOnCreate = true;
						Sdk.getInstance().onCreate(DCSDK.getInstance().getContext());
						// Notifiers are registered before init() is reached further down this
						// method, so the init outcome has a listener.
						initQkNotifiers();
						// quick_game_orientation must already be set by initSDK(SDKConfigData) before
						// onCreate, or equals throws. "0" selects landscape; any other value
						// selects portrait.
						if (quick_game_orientation.equals("0")) {
							//横屏
							QuickSDK.getInstance().setIsLandScape(true);
						} else {
							//竖屏
							QuickSDK.getInstance().setIsLandScape(false);
						}

					}
					//开始请求权限
					if (Build.VERSION.SDK_INT >= 23) {
						// If any permission is missing, a request is sent and init is deferred to
						// onRequestPermissionsResult.
						if (verifyStoragePermissions(DCSDK.getInstance().getContext())) {
							init();
						}
					} else {
						init();
					}
				}

				@Override
				public void onStart() {
					if (DCSDK.getInstance().getContext() != null) {
						Sdk.getInstance().onStart(DCSDK.getInstance().getContext());
					}

				}

				@Override
				public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
					//1.检查，请求权限
					if (requestCode == 1) {
						// An empty grantResults array leaves this true, so init still runs.
						boolean isAllGranted = true;

						// 判断是否所有的权限都已经授予了
						for (int grant : grantResults) {
							if (grant != PackageManager.PERMISSION_GRANTED) {
								isAllGranted = false;
								break;
							}
						}

						if (isAllGranted) {
							// 如果所有的权限都授予了, 则执行初始化
							Log.e("err", "权限都授权了");
							init();
						} else {
							//用户授权失败
							DCSDK.getInstance().onResult(2, "用户授权失败");
						}
					}


				}
			}
			);


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Set only by InitNotifier.onSuccess. It gates login and turns later init calls into a
	 * replayed success result.
	 */
	private boolean isInit = false;

	/**
	 * Posts the channel init to the main thread. Its result arrives later through InitNotifier,
	 * not from this call.
	 */
	private void init() {
		DCSDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				// isInit is set only when the channel reports success. A later call then skips a
				// second channel init and only repeats the success result; until then it retries.
				if (!isInit) {
					Sdk.getInstance().init(DCSDK.getInstance().getContext(), quick_game_productCode, quick_game_productKey);
				} else {
					DCSDK.getInstance().onResult(1, "init success.");
				}

			}
		});
	}

	private static final String[] PERMISSIONS_STORAGE = {
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_PHONE_STATE"};


	/**
	 * Rebuilt on every verifyStoragePermissions call, so it only ever holds the permissions
	 * missing at that moment.
	 */
	List<String> permissionList = new ArrayList<>();

	private boolean isPermission = false;


	/**
	 * Returns true when all three permissions are granted. Otherwise it requests only the missing
	 * ones with code 1 and returns false. For example, if only READ_PHONE_STATE is missing, a
	 * one-element array is requested.
	 */
	public boolean verifyStoragePermissions(Activity activity) {
		//  检测是否有写的权限
		boolean allGranted = true;
		permissionList.clear();
		for (String permission : PERMISSIONS_STORAGE) {
			int permissionState = ContextCompat.checkSelfPermission(activity,
					permission);
			if (permissionState != PackageManager.PERMISSION_GRANTED) {
				permissionList.add(permission);
			}
		}
		if (!permissionList.isEmpty()) {
			isPermission = true;
			allGranted = false;
			ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[permissionList.size()]), 1);// 请求授权
		}
		return allGranted;
	}


	//渠道sdk代码
	public void login() {
		// Before init has succeeded, login does nothing and reports no result.
		if (isInit) {

			User.getInstance().login(DCSDK.getInstance().getContext());
		}
	}


	/**
	 * A counter that grows by one on every pay call and is used as the fallback role and VIP
	 * level. It starts at 0, so the first pay with no level sends "1" and the third sends "3".
	 */
	private long leve;
	private int level = 0;

	/**
	 * Builds role info with fallbacks and reports it to the channel with flag false. It then posts
	 * the payment to the main thread, where results arrive through PayNotifier.
	 */
	public void pay(final PayParams payParams) {
		final GameRoleInfo gameRoleInfo = new GameRoleInfo();

		if (TextUtils.isEmpty(payParams.getServerId())) {
			gameRoleInfo.setServerID("111");
		} else {
			try {
				gameRoleInfo.setServerID(payParams.getServerId());
			} catch (Exception e) {
				gameRoleInfo.setServerID("111");
			}
		}
		//角色所属服务器的名字
		if (TextUtils.isEmpty(payParams.getServerName())) {
			gameRoleInfo.setServerName("新服");
		} else {
			gameRoleInfo.setServerName(payParams.getServerName());
		}

		//角色名称 游戏内角色的名字
		if (TextUtils.isEmpty(payParams.getRoleName())) {
			gameRoleInfo.setGameRoleName("我是最强的角色名称");
		} else {
			gameRoleInfo.setGameRoleName(payParams.getRoleName());
		}

		//角色ID 游戏内角色的ID
		if (TextUtils.isEmpty(payParams.getRoleId())) {
			gameRoleInfo.setGameRoleID("10001");
		} else {
			try {
				gameRoleInfo.setGameRoleID(payParams.getRoleId());
			} catch (Exception e) {
				gameRoleInfo.setGameRoleID("10001");
			}
		}

		//角色等级
		leve += 1;

		// A level of "0" is treated the same as an empty level and gets the counter value.
		if (TextUtils.isEmpty(payParams.getRoleLevel())||payParams.getRoleLevel().equals("0")) {
			gameRoleInfo.setGameUserLevel("" + leve);
		} else {
			try {
				gameRoleInfo.setGameUserLevel("" + payParams.getRoleLevel());
			} catch (Exception e) {
				gameRoleInfo.setGameUserLevel("" + leve);
			}
		}

		//VIP等级
		if (TextUtils.isEmpty(payParams.getVip())||payParams.getVip().equals("0")) {
			gameRoleInfo.setVipLevel("" + leve);
		} else {
			try {
				gameRoleInfo.setVipLevel(payParams.getVip());
			} catch (Exception e) {
				gameRoleInfo.setVipLevel("" + leve);
			}
		}

		// Uses the creation time normalised by the last submitExtraData call. It is null if that
		// method has not yet run past its login check.
		gameRoleInfo.setRoleCreateTime(time);
		//工会 ， 帮派 文会都行，没有随便写"0"都行
		gameRoleInfo.setPartyId("0");
		//工会 ， 文帮派 文会都行，没有随便写都行
		gameRoleInfo.setPartyName("");
		gameRoleInfo.setGameRolePower("38");

		gameRoleInfo.setGameBalance(payParams.getCoinNum() + "");

		final OrderInfo orderInfo = new OrderInfo();
		// The count is at least 1, so a buy number of 0 or less is sent as 1.
		orderInfo.setCount(Math.max(payParams.getBuyNum(), 1));

		if (TextUtils.isEmpty(payParams.getProductName())) {
			orderInfo.setGoodsName("商品名称");
		} else {
			orderInfo.setGoodsName(payParams.getProductName());
		}

		if (TextUtils.isEmpty(payParams.getProductDesc())) {
			orderInfo.setGoodsDesc("商品描述");
		} else {
			orderInfo.setGoodsDesc(payParams.getProductDesc());
		}

		if (TextUtils.isEmpty(payParams.getProductId())) {
			orderInfo.setGoodsID("1");
		} else {
			orderInfo.setGoodsID(payParams.getProductId());
		}

		orderInfo.setCpOrderID(payParams.getOrderID());
		// getPrice is taken in hundredths of the unit sent to the channel; for example, 600
		// becomes 6.
		orderInfo.setAmount(payParams.getPrice() / 100);//元
		orderInfo.setPrice(payParams.getPrice() / 100);//元

		if (TextUtils.isEmpty(payParams.getExtension())) {
			orderInfo.setExtrasParams("透传参数");
		} else {
			orderInfo.setExtrasParams(payParams.getExtension());
		}

		// Role info is pushed before the payment is posted, so the channel already has the role
		// when pay runs.
		User.getInstance().setGameRoleInfo(DCSDK.getInstance().getContext(), gameRoleInfo, false);

		//支付操作
		DCSDK.getInstance().runOnMainThread(new Runnable() {

			public void run() {
				Payment.getInstance().pay(
						DCSDK.getInstance().getContext(), orderInfo,
						gameRoleInfo);
			}
		});
	}


	/**
	 * 注销  同步操作
	 */
	public void logout() {
		// Posts the channel logout. The result comes back through LogoutNotifier, which calls
		// DCSDK.onLogout on success.
		DCSDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				User.getInstance().logout(DCSDK.getInstance().getContext());
			}
		});
	}


	/**
	 * Role creation time in seconds as text, written by submitExtraData and reused by pay.
	 */
	private String time;

	/**
	 * 往服务器发送的数据
	 *
	 * @param extraData
	 */
	public void submitExtraData(UserExtraData extraData) {
		if (DCSDK.getInstance().getUToken() == null) {
			Log.d("dcsdk", "用户未登录");
		} else {
			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			// This early value is overwritten by the server-ID check that follows.
			gameRoleInfo.setServerID(extraData.getServerID());

			//角色所属服务器的ID
			if (TextUtils.isEmpty(extraData.getServerID())) {
				gameRoleInfo.setServerID("1");
			} else {
				try {
					gameRoleInfo.setServerID(extraData.getServerID());
				} catch (Exception e) {
					gameRoleInfo.setServerID("1");
				}
			}
			//角色所属服务器的名字
			if (TextUtils.isEmpty(extraData.getServerName())) {
				gameRoleInfo.setServerName("区服昵称");
			} else {
				gameRoleInfo.setServerName(extraData.getServerName());
			}

			//角色名称 游戏内角色的名字
			if (TextUtils.isEmpty(extraData.getRoleName())) {
				gameRoleInfo.setGameRoleName("角色昵称");
			} else {
				gameRoleInfo.setGameRoleName(extraData.getRoleName());
			}

			//角色ID 游戏内角色的ID
			if (TextUtils.isEmpty(extraData.getRoleID())) {
				gameRoleInfo.setGameRoleID("1001");
			} else {
				try {
					gameRoleInfo.setGameRoleID(extraData.getRoleID());
				} catch (Exception e) {
					gameRoleInfo.setGameRoleID("1001");
				}
			}

			//角色钻石余额： 角色游戏内的游戏币数量
			gameRoleInfo.setGameBalance(extraData.getMoneyNum() + "");

			//VIP等级
			if (TextUtils.isEmpty(extraData.getVip())) {
				gameRoleInfo.setVipLevel("1");
			} else {
				try {
					gameRoleInfo.setVipLevel(extraData.getVip());
				} catch (Exception e) {
					gameRoleInfo.setVipLevel("1");
				}
			}

			//角色等级
			if (TextUtils.isEmpty(extraData.getRoleLevel())) {
				gameRoleInfo.setGameUserLevel("1");
			} else {
				try {
					gameRoleInfo.setGameUserLevel(extraData.getRoleLevel());
				} catch (Exception e) {
					gameRoleInfo.setGameUserLevel("1");
				}
			}


			//工会 ， 帮派
			if (TextUtils.isEmpty(extraData.getPartyName())) {
				gameRoleInfo.setPartyName("帮派名称");
			} else {
				gameRoleInfo.setPartyName(extraData.getPartyName());
			}

			if (TextUtils.isEmpty(extraData.getPartyID())) {
				gameRoleInfo.setPartyId("1");
			} else {
				try {
					gameRoleInfo.setPartyId(extraData.getPartyID());
				} catch (Exception e) {
					gameRoleInfo.setPartyId("1");
				}
			}


			//角色性别
			gameRoleInfo.setGameRoleGender("无");
			//角色战力，没有默认写38
			gameRoleInfo.setGameRolePower("38");

			//角色在帮派中的id，如果没有，随便写。
			if (TextUtils.isEmpty(extraData.getRoleID())) {
				gameRoleInfo.setPartyRoleId("1001");
			} else {
				try {
					gameRoleInfo.setPartyRoleId(extraData.getRoleID());
				} catch (Exception e) {
					gameRoleInfo.setPartyRoleId("1001");
				}
			}

			//角色在帮派中的名称，如果没有，随便写
			gameRoleInfo.setPartyRoleName(extraData.getRoleName());

			//角色职业id，没有随便写
			gameRoleInfo.setProfessionId("38");
			//角色职业名称，没有随便写
			gameRoleInfo.setProfession("法师");
			gameRoleInfo.setFriendlist("无");

			//格式 = 秒  10位
			time = String.valueOf(extraData.getRoleCreateTime());
			if (!TextUtils.isEmpty(time)) {
				if (time.length() != 10) {
					if (time.length() > 10) {
						time = time.substring(0, 10);
					} else {
						time = String.valueOf(System.currentTimeMillis() / 1000);
					}
				}
			} else {
				time = String.valueOf(System.currentTimeMillis() / 1000);
			}
			gameRoleInfo.setRoleCreateTime(time);

			// Only data type 2 is sent with flag true; every other type is sent with false.
			if (extraData.getDataType() == 2) {
				User.getInstance().setGameRoleInfo(DCSDK.getInstance().getContext(), gameRoleInfo, true);
			} else {
				User.getInstance().setGameRoleInfo(DCSDK.getInstance().getContext(), gameRoleInfo, false);
			}
		}
	}

	/**
	 * 退出
	 */
	public void exit() {
		// Uses the channel's own exit dialog when it has one, otherwise a local confirm dialog.
		// Pressing cancel only closes the dialog, and the actual exit result comes through
		// ExitNotifier.
		DCSDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				if (QuickSDK.getInstance().isShowExitDialog()) {
					//渠道存在退出dialog
					Sdk.getInstance().exit(DCSDK.getInstance().getContext());

				} else {
					//自定义退出提示对话框
					new AlertDialog.Builder(DCSDK.getInstance().getContext())
							.setTitle("退出").setMessage("是否退出游戏?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									Sdk.getInstance().exit(DCSDK.getInstance().getContext());
								}
							}).setNegativeButton("取消", null).show();
				}
			}
		});
	}

	/**
	 * Registers one listener per channel event. Each listener turns channel callbacks into DCSDK
	 * results and updates isInit or realUserInfo.
	 */
	private void initQkNotifiers() {
		QuickSDK.getInstance()
				.setInitNotifier(new InitNotifier() {

					@Override
					public void onSuccess() {
						// The flag is set before the result is sent, so a login triggered by that
						// result already passes the isInit check.
						isInit = true;
						DCSDK.getInstance().onResult(1, "init success.");
					}

					@Override
					public void onFailed(String message, String trace) {
						DCSDK.getInstance().onResult(2, "init Failed.message:" + message);
					}
				})
				.setLoginNotifier(new LoginNotifier() {

					@Override
					public void onSuccess(UserInfo userInfo) {

						// A null userInfo produces no login result at all.
						if (userInfo != null) {
							final UserParams userParams = new UserParams();
							userParams.setToken(userInfo.getToken());  //验证的token
							userParams.setUserId(userInfo.getUID()); //用户的id
							userParams.setUserName(userInfo.getUserName());//渠道用户名
							// When extend function 105 is supported, the login result waits for
							// its callback; otherwise it is reported at once.
							if (Extend.getInstance().isFunctionSupported(105)) {
								//有实名功能， 实名认证。
								Extend.getInstance().callFunctionWithParamsCallBack(
										DCSDK.getInstance().getContext(), 105, new BaseCallBack() {
											@Override
											public void onSuccess(Object... objects) {
												// If the callback delivers no objects, no login
												// result is reported.
												if (objects != null && objects.length > 0) {
													JSONObject jsonObject = (JSONObject) objects[0];
													Log.d("json", "==========" + jsonObject.toString());
													try {
														/**
														 * 数据格式 :
														 * {
														 * "resumeGame":true,                是否允许继续游戏
														 * "bindphone":false/true,            用户是否绑定手机号
														 * "realName":false/true,             用户是否实名
														 * "message":""
														 * }
														 */
														QuickGameSDK.this.realUserInfo = jsonObject.toString();
														// A resumeGame value of false reports code 5 and
														// skips onLoginResult, so the game never receives
														// the user params.
														boolean resumeGame = jsonObject.getBoolean("resumeGame");
														if(!resumeGame){
															//不允许用户继续游戏
															DCSDK.getInstance().onResult(5, "login Failed.message:");
														}else {
															//允许用户继续游戏
															realNameLoginResult(userParams);
														}

													} catch (JSONException e) {
														//无法解析时按登录成功处理
														realNameLoginResult(userParams);
													}
												}

											}

											@Override
											public void onFailed(Object... objects) {
												// Failure of the extend call still completes the
												// login with the stored user params.
												realNameLoginResult(userParams);
											}
										});

							} else {
								//无实名功能
								realNameLoginResult(userParams);

							}

						}
					}


					@Override
					public void onCancel() {
						DCSDK.getInstance().onResult(6, "login CANCEL.");
					}

					@Override
					public void onFailed(String message, String trace) {
						DCSDK.getInstance().onResult(5, "login Failed.message:" + message);
					}
				})
				.setLogoutNotifier(new LogoutNotifier() {
					@Override
					public void onSuccess() {
						DCSDK.getInstance().onLogout();
					}

					@Override
					public void onFailed(String message, String trace) {

					}
				})
				.setSwitchAccountNotifier(new SwitchAccountNotifier() {

					@Override
					public void onSuccess(UserInfo userInfo) {
						// Only signals the account switch; no new UserParams are built from this
						// userInfo.
						if (userInfo != null) {
							DCSDK.getInstance().onSwitchAccount();
						}
					}

					@Override
					public void onFailed(String message, String trace) {
					}

					@Override
					public void onCancel() {

					}
				}).setPayNotifier(new PayNotifier() {

			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
				DCSDK.getInstance().onResult(10, "pay Successe");
			}

			@Override
			public void onCancel(String cpOrderID) {
				DCSDK.getInstance().onResult(33, "pay Cancel--cpOrderID:" + cpOrderID);
			}

			@Override
			public void onFailed(String cpOrderId, String message, String trace) {
				// Failure messages that contain either finish marker are reported as success code
				// 10. All other failures report code 11 with the order ID.
				if (message.contains("PAY_JUST_FINISHED") || message.contains("PAY_FINISH")) {
					DCSDK.getInstance().onResult(10, "pay Successe");
				} else {
					DCSDK.getInstance().onResult(11, "pay Failed.message:" + message + "--cpOrderID:" + cpOrderId);
				}
			}
		}).setExitNotifier(new ExitNotifier() {

			@Override
			public void onSuccess() {
				DCSDK.getInstance().onResult(36, "退出成功");
				// The activity is finished before the process is ended, right after code 36 is
				// reported.
				DCSDK.getInstance().getContext().finish();
				System.exit(0);
			}

			@Override
			public void onFailed(String message, String trace) {

			}

		});


	}


	private boolean isResume = false;
	private boolean isOnCreate = false;


	/**
	 * Attaches the last stored real-name JSON, which may be null or left over from an earlier
	 * login, before handing the params to DCSDK.
	 */
	private void realNameLoginResult(UserParams userParams) {
		userParams.setRealUserInfo(realUserInfo);
		DCSDK.getInstance().onLoginResult(userParams);
	}

}
