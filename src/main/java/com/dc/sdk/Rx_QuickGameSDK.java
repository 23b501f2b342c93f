/*
 * Connects DCSDK to QuickSDK: it forwards activity lifecycle events, starts QuickSDK once storage
 * and phone-state permissions are settled, and turns login, payment, logout, exit and role data
 * calls into QuickSDK requests. The config read by initSDK(SDKConfigData) must be in place before
 * DCSDK delivers onCreate. That callback gates init() on permissions, and init() then registers
 * the notifiers and calls Sdk.init. The notifiers report outcomes back to DCSDK as numeric result
 * codes or as login, logout and account-switch events. State shared across calls lives on the
 * single instance: the init and resume flags, the level counter used by pay, the role creation
 * time written by submitExtraData and read by pay, and the real-name JSON attached to login
 * results.
 */
package com.dc.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.bh.sdk.SDKConfigData;
import com.dc.sdk.utils.SPUtils;
import com.dc.sdk.verify.DCToken;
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
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class Rx_QuickGameSDK {

    /**
     * Created lazily by getInstance and reused for every later call, so all fields below hold
     * state for the whole process.
     */
    private static Rx_QuickGameSDK instance;
    private String quick_game_productCode;
    private String quick_game_productKey;
    private String quick_game_orientation;
    /**
     * Counter raised on every pay call; it supplies the role and VIP level when the caller gives
     * none or "0".
     */
    private int leve = 0;
    /**
     * Set once by init() and never cleared, so Sdk.init runs at most once even if both the
     * RxPermissions callback and onRequestPermissionsResult reach init().
     */
    private boolean isInit = false;
    /**
     * True after Sdk.onResume has been forwarded without a matching onPause, so repeated resume or
     * pause events are forwarded only once each in turn.
     */
    private boolean isResume = false;


    /**
     * Role creation time in seconds as a string, written only by submitExtraData and reused by
     * pay; it is null until submitExtraData has run with a logged-in user.
     */
    private String time;




    /**
     * Raw JSON text from the last successful real-name query; realNameLoginResult attaches
     * whatever it holds, including a value left from an earlier login, or null.
     */
    private String realUserInfo;

    private Rx_QuickGameSDK() {

    }

    public static Rx_QuickGameSDK getInstance() {
        if (instance == null) {
            instance = new Rx_QuickGameSDK();
        }
        return instance;

    }

    /**
     * These three fields are written nowhere else, so calling initSDK() without this step leaves
     * them null when onCreate and init() read them.
     */
    private void parseSDKParams(SDKConfigData sdkParams) {
        quick_game_productCode = sdkParams.getString("quick_game_productCode");
        quick_game_productKey = sdkParams.getString("quick_game_productKey");
        quick_game_orientation = sdkParams.getString("quick_game_orientation");
    }

    public void initSDK(SDKConfigData smdkParams) {
        parseSDKParams(smdkParams);
        initSDK();
    }

    /**
     * Only registers lifecycle callbacks; nothing starts QuickSDK until DCSDK delivers onCreate.
     * The catch covers the registration call only, because the callback bodies run later, outside
     * this try.
     */
    public void initSDK() {

        try {
        DCSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onResume() {
                if (!isResume) {
                    isResume = true;
                    Sdk.getInstance().onResume(DCSDK.getInstance().getContext());
                }
            }

            @Override
            public void onStart() {
                Sdk.getInstance().onStart(DCSDK.getInstance().getContext());
            }

            @Override
            public void onPause() {
                if (isResume) {
                    isResume = false;
                    Sdk.getInstance().onPause(DCSDK.getInstance().getContext());


                }

            }

            @Override
            public void onStop() {
                Sdk.getInstance().onStop(DCSDK.getInstance().getContext());
            }

            @Override
            public void onDestroy() {
                Sdk.getInstance().onDestroy(DCSDK.getInstance().getContext());
            }

            @Override
            public void onRestart() {
                Sdk.getInstance().onRestart(DCSDK.getInstance().getContext());
            }

            @Override
            public void onCreate() {

                // Saves the channel type under "SDKID" in preferences before QuickSDK is
                // initialised.
                SPUtils.putInt(DCSDK.getInstance().getContext(), "SDKID", Extend.getInstance().getChannelType());

                // An orientation of "0" selects landscape, and every other value, empty included,
                // selects portrait; the field must be non-null or equals throws.
                if (quick_game_orientation.equals("0")) {
                    QuickSDK.getInstance().setIsLandScape(true);
                } else {
                    QuickSDK.getInstance().setIsLandScape(false);
                }
                // From API 23 runtime permissions are needed, so init() waits for them; older
                // devices call init() straight away.
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.i("dcsdk", "begin granted:---------1");

                    RxPermissions rxPermissions = new RxPermissions(DCSDK.getInstance().getContext());
                    rxPermissions
                            .request(PERMISSIONS_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    Log.i("dcsdk", "begin granted:" + aBoolean);
                                    if (aBoolean) {
                                        Log.i("dcsdk", "begin granted:---------4");
                                        init();
                                    } else {
                                        Log.i("dcsdk", "begin granted:---------3");
                                        ActivityCompat.requestPermissions(DCSDK.getInstance().getContext(), PERMISSIONS_STORAGE, 1);
                                    }
                                }
                            });
                } else {
                    init();
                }


            }

            @Override
            public void onNewIntent(Intent intent) {
                Sdk.getInstance().onNewIntent(intent);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

                // Activity results are passed to QuickSDK unchanged, with the current context.
                Sdk.getInstance().onActivityResult(DCSDK.getInstance().getContext(), requestCode, resultCode, data);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

                    boolean validPermission = false;

                // Only request code 1 is handled, and the index checks rely on the order of
                // PERMISSIONS_STORAGE. With three entries all three must be granted, with two only
                // the storage pair, and with one only read storage. Any other length, an empty
                // array included, counts as valid and lets init() run. Example: three entries with
                // READ_PHONE_STATE denied leave validPermission false, so QuickSDK stays
                // uninitialised until a later grant.
                if (requestCode == 1) {
                    if (permissions.length == 3) {
                        if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED
                                && permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[1] == PackageManager.PERMISSION_GRANTED
                                && permissions[2].equals(Manifest.permission.READ_PHONE_STATE) && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                            validPermission = true;
                        }
                    } else if (permissions.length == 2) {
                        if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED
                                && permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            validPermission = true;
                        }
                    } else if (permissions.length == 1) {
                        if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            validPermission = true;
                        }
                    } else {
                        validPermission = true;
                    }
                    if (validPermission) {
                        init();
                    }
                }

            }

});

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Order matters: Sdk.onCreate runs first, then the notifiers are registered so the
     * InitNotifier is in place when Sdk.init reports, then Sdk.init runs with the product code and
     * key.
     */
    private void init() {
        if (!isInit) {

            isInit = true;
            Sdk.getInstance().onCreate(DCSDK.getInstance().getContext());
            initQkNotifiers();
            Sdk.getInstance().init(DCSDK.getInstance().getContext(), quick_game_productCode, quick_game_productKey);
        }



    }

    /**
     * Runs the QuickSDK login on the main thread; the outcome comes back through the LoginNotifier
     * set in initQkNotifiers, not as a return value.
     */
    public void login() {
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(DCSDK.getInstance().getContext());
            }
        });
    }

    /**
     * Builds the role and the order from PayParams, filling each empty field with a constant. It
     * then updates role info with false as the third argument and starts payment on the main
     * thread; results arrive through the PayNotifier.
     */
    public void pay(PayParams payParams) {

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        if(TextUtils.isEmpty(payParams.getServerId())){
            gameRoleInfo.setServerID("111"); //角色所在的区服ID
        }else{
            try {
                gameRoleInfo.setServerID(payParams.getServerId());
            }catch (Exception e){
                gameRoleInfo.setServerID("111");
            }

        }

        if(TextUtils.isEmpty(payParams.getServerName())){
            gameRoleInfo.setServerName("新服"); //角色所在的服务器名称
        }else{
            gameRoleInfo.setServerName(payParams.getServerName());
        }


        if(TextUtils.isEmpty(payParams.getRoleName())){
            gameRoleInfo.setGameRoleName("我是最强的角色名称"); //角色名称
        }else{
            gameRoleInfo.setGameRoleName(payParams.getRoleName());
        }

        if(TextUtils.isEmpty(payParams.getRoleId())){
            gameRoleInfo.setGameRoleID("10001"); //角色ID
        }else{
            try {
                gameRoleInfo.setGameRoleID(payParams.getRoleId());
            }catch (Exception e){
                gameRoleInfo.setGameRoleID("10001");
            }

        }

        // The counter rises on every call, even when the caller gives a level. Example: on the
        // third pay call with an empty or "0" role level, both the game level and the VIP level
        // become "3".
        leve++;
        if(TextUtils.isEmpty(payParams.getRoleLevel()) || payParams.getRoleLevel().equals("0")){
            gameRoleInfo.setGameUserLevel(""+leve); //角色等级
        }else{
            try {
                gameRoleInfo.setGameUserLevel(""+payParams.getRoleLevel());
            }catch (Exception e){
                gameRoleInfo.setGameUserLevel(""+leve);
            }

        }

        if(TextUtils.isEmpty(payParams.getVip()) || payParams.getVip().equals("0")){
            gameRoleInfo.setVipLevel(leve+""); //vip等级
        } else {
            try {
                gameRoleInfo.setVipLevel(payParams.getVip());
            } catch (Exception e) {
                gameRoleInfo.setVipLevel("" + leve);
            }
        }
        // Reuses the creation time from the last submitExtraData call; before any such call it is
        // null.
        gameRoleInfo.setRoleCreateTime(time);

        gameRoleInfo.setGameRolePower("0"); //角色战力
        gameRoleInfo.setPartyId("0"); //所加的帮派ID
        gameRoleInfo.setPartyName(""); //所加的帮派名称
        // This later value replaces the "0" set above, so "38" is what QuickSDK receives.
        gameRoleInfo.setGameRolePower("38");

        gameRoleInfo.setGameBalance(payParams.getCoinNum()+""); //该角色拥有的游戏币数量

        //订单的初始化信息
        OrderInfo orderinfo = new OrderInfo();
        // The item count is at least 1, so a zero or negative buy number becomes 1.
        orderinfo.setCount(Math.max(payParams.getBuyNum(),1)); //购买的道具数量




        if(TextUtils.isEmpty(payParams.getProductName())){
            orderinfo.setGoodsName("商品名称"); //该商品的名称
        }else{
            orderinfo.setGoodsName(payParams.getProductName());
        }
        if(TextUtils.isEmpty(payParams.getProductDesc())){
            orderinfo.setGoodsDesc("商品描述"); //商品描述
        }else{
            orderinfo.setGoodsDesc(payParams.getProductDesc());
        }

        if(TextUtils.isEmpty(payParams.getProductId())){
            orderinfo.setGoodsID("1"); //该商品在游戏中对应的ID
        }else{
            orderinfo.setGoodsID(payParams.getProductId());
        }

        // The CP order ID is passed as given, with no fallback; the PayNotifier failure and cancel
        // callbacks report it back.
        orderinfo.setCpOrderID(payParams.getOrderID()); //cp订单号

        // Amount and price are both the given price divided by 100, e.g. a price of 600 becomes 6.
        orderinfo.setAmount(payParams.getPrice()/100);
        orderinfo.setPrice(payParams.getPrice()/100);



        if(TextUtils.isEmpty(payParams.getExtension())){
            orderinfo.setExtrasParams("透传参数"); //扩展信息
        }else{
            orderinfo.setExtrasParams(payParams.getExtension());
        }





        //角色信息的初始化
        User.getInstance().setGameRoleInfo(DCSDK.getInstance().getContext(), gameRoleInfo, false);

        // Role info is set on the calling thread before payment is posted to the main thread, so
        // QuickSDK already holds it when pay runs.
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Payment.getInstance().pay(DCSDK.getInstance().getContext(), orderinfo, gameRoleInfo); //实际的支付
            }
        });
    }

    /**
     * The result arrives through the LogoutNotifier, which calls DCSDK.onLogout on success and
     * ignores failures.
     */
    public void logout() {
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(DCSDK.getInstance().getContext());
            }
        });
    }

    public void exit() {
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {

                // If QuickSDK shows its own exit dialog, exit is called directly. Otherwise a
                // local dialog asks first: only the positive button exits, and the negative one
                // just closes the dialog. The final shutdown happens in the ExitNotifier.
                if(QuickSDK.getInstance().isShowExitDialog()){
                    Sdk.getInstance().exit(DCSDK.getInstance().getContext());
                } else {
                    new AlertDialog.Builder(DCSDK.getInstance().getContext()).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Sdk.getInstance().exit(DCSDK.getInstance().getContext());
                        }
                    }).setNegativeButton("取消", null).show();
                }

            }
        });


    }

    /**
     * Requires a logged-in user. Without a DCToken only a log line is written and nothing reaches
     * QuickSDK.
     */
    public void submitExtraData(UserExtraData userExtraData) {
        DCToken token = DCSDK.getInstance().getUToken();
        if (token == null) {
            Log.d("dcsdk", "用户未登录");
        } else {
            //开始传入角色信息
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            // The branch below replaces this value and substitutes "1" when the server ID is
            // empty.
            gameRoleInfo.setServerID(userExtraData.getServerID()); //角色所在的区服ID
            if (TextUtils.isEmpty(userExtraData.getServerID())) {
                gameRoleInfo.setServerID("1");
            } else {
                try {
                    gameRoleInfo.setServerID(userExtraData.getServerID());
                } catch (Exception e) {
                    gameRoleInfo.setServerID("1");
                }
            }



            if (TextUtils.isEmpty(userExtraData.getServerName())) {
                gameRoleInfo.setServerName("区服昵称");
            } else {
                gameRoleInfo.setServerName(userExtraData.getServerName());
            }

            if (TextUtils.isEmpty(userExtraData.getRoleName())) {
                gameRoleInfo.setGameRoleName("角色昵称");
            } else {
                gameRoleInfo.setGameRoleName(userExtraData.getRoleName());
            }


            if (TextUtils.isEmpty(userExtraData.getRoleID())) {
                gameRoleInfo.setGameRoleID("1001"); //角色ID
            } else {
                try {
                    gameRoleInfo.setGameRoleID(userExtraData.getRoleID());
                } catch (Exception e) {
                    gameRoleInfo.setGameRoleID("1001"); //角色ID
                }
            }

            // The balance is turned into a string with no fallback.
            gameRoleInfo.setGameBalance(userExtraData.getMoneyNum() + ""); //该角色拥有的游戏币数量

            if (TextUtils.isEmpty(userExtraData.getVip())) {
                gameRoleInfo.setVipLevel("1"); //vip等级
            } else {
                try {
                    gameRoleInfo.setVipLevel(userExtraData.getVip());
                } catch (Exception e) {
                    gameRoleInfo.setVipLevel("1"); //vip等级
                }
            }

            if (TextUtils.isEmpty(userExtraData.getRoleLevel())) {
                gameRoleInfo.setGameUserLevel("1"); //角色等级
            } else {
                try {
                    gameRoleInfo.setGameUserLevel(userExtraData.getRoleLevel());
                } catch (Exception e) {
                    gameRoleInfo.setGameUserLevel("1"); //角色等级
                }
            }

            if (TextUtils.isEmpty(userExtraData.getPartyName())) {
                gameRoleInfo.setPartyName("帮派名称"); //所加的帮派名称
            } else {
                gameRoleInfo.setPartyName(userExtraData.getPartyName());

            }



            if (TextUtils.isEmpty(userExtraData.getPartyID())) {
                gameRoleInfo.setPartyId("1"); //所加的帮派ID
            } else {
                try {
                    gameRoleInfo.setPartyId(userExtraData.getPartyID());
                } catch (Exception e) {
                    gameRoleInfo.setPartyId("1");

                }

            }

            gameRoleInfo.setGameRoleGender("无"); //性别
            gameRoleInfo.setGameRolePower("38"); //角色战力

            // The party role ID reuses the role ID with the same "1001" fallback, while the party
            // role name below takes the role name with no fallback.
            if (TextUtils.isEmpty(userExtraData.getRoleID())) {
                gameRoleInfo.setPartyRoleId("1001"); //角色在帮派ID
            } else {
                try {
                    gameRoleInfo.setPartyRoleId(userExtraData.getRoleID());
                } catch (Exception e) {
                    gameRoleInfo.setPartyRoleId("1001"); //角色在帮派ID

                }

            }
            gameRoleInfo.setPartyRoleName(userExtraData.getRoleName()); //角色在帮派中的名称

            gameRoleInfo.setProfessionId("38"); //角色职业ID
            gameRoleInfo.setProfession("法师"); //角色职业名称
            gameRoleInfo.setFriendlist("无"); //角色的好友列表
            //角色创建时间取秒级时间戳(10位),过长截取,过短用当前时间
            time = String.valueOf(userExtraData.getRoleCreateTime());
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


            // Only data type 2 passes true as the third argument; every other type passes false,
            // as pay does.
            if (userExtraData.getDataType() == 2) {
                User.getInstance().setGameRoleInfo(DCSDK.getInstance().getContext(), gameRoleInfo, true);

            } else {
                User.getInstance().setGameRoleInfo(DCSDK.getInstance().getContext(), gameRoleInfo, false);
            }


        }
    }

    /**
     * onRequestPermissionsResult checks entries by index against this order, so it must not
     * change.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    /**
     * Returns true only when all three permissions are already granted. Otherwise it starts the
     * system request with code 1 and returns false at once, and the answer arrives later.
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        // 检测存储读写与电话状态权限
        int writeStorage = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readStorage = ActivityCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
        int readPhoneState = ActivityCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE");
        if (writeStorage != PackageManager.PERMISSION_GRANTED
                || readStorage != PackageManager.PERMISSION_GRANTED
                || readPhoneState != PackageManager.PERMISSION_GRANTED
                ) {
            //动态申请
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                    1);
            Log.i("NeoX", "begin requestPermissionsstorage");
            return false;
        } else {
            Log.i("NeoX", "verifyStoragePermissions is already ok");
            return true;
        }
    }

    /**
     * Each notifier turns a QuickSDK callback into a DCSDK result code or event; init success
     * gives code 1 and init failure gives code 2 with the message.
     */
    private void initQkNotifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                DCSDK.getInstance().onResult(1, "init success.");
            }

            @Override
            public void onFailed(String message, String trace) {
                DCSDK.getInstance().onResult(2, "init Failed." + "message:" + message);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Copies the token, UID and user name into UserParams; a null userInfo sends
                // nothing to DCSDK.
                if (userInfo != null) {
                    final UserParams up = new UserParams();
                    up.setToken(userInfo.getToken());
                    up.setUserId(userInfo.getUID());
                    up.setUserName(userInfo.getUserName());
                    // 105: 实名认证信息查询
                    if (Extend.getInstance().isFunctionSupported(105)) {
                        Extend.getInstance().callFunctionWithParamsCallBack(DCSDK.getInstance().getContext(), 105, new BaseCallBack() {
                            @Override
                            public void onSuccess(Object... objects) {
                                // A JSON object with resumeGame false ends as login failure code 5
                                // with no login result. A missing key (JSONException) or a failed
                                // call still completes the login. A null or empty result array
                                // sends nothing.
                                if (objects != null && objects.length > 0) {
                                    JSONObject jsonObject = (JSONObject) objects[0];
                                    Log.d("DC_SDK", "==========" + jsonObject.toString());
                                    try {
                                        realUserInfo = jsonObject.toString();
                                        boolean resumeGame = jsonObject.getBoolean("resumeGame");
                                        if (!resumeGame) {
                                            DCSDK.getInstance().onResult(5, "login Failed." + "message:" + "");
                                        } else {
                                            realNameLoginResult(up);

                                        }

                                    } catch (JSONException e) {
                                        realNameLoginResult(up);

                                    }
                                }
                            }

                            @Override
                            public void onFailed(Object... objects) {
                                realNameLoginResult(up);

                            }
                        });
                    } else {

                        realNameLoginResult(up);

                    }
                }

            }

            @Override
            public void onFailed(String message, String trace) {
                // A login failure and a false resumeGame both report code 5; cancel reports
                // nothing.
                DCSDK.getInstance().onResult(5, "login Failed." + "message:" + message);
            }

            @Override
            public void onCancel() {
            }

        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                DCSDK.getInstance().onLogout();
            }

            @Override
            public void onFailed(String message, String trace) {

            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Account switch is signalled only with a non-null user; failure and cancel are
                // ignored.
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
            public void onFailed(String cpOrderID, String message, String trace) {
                // Failure messages containing PAY_JUST_FINISHED or PAY_FINISH are reported as
                // success code 10, the same as onSuccess; any other message gives code 11 with the
                // message and the CP order ID.
                if(message.contains("PAY_JUST_FINISHED")){
                    DCSDK.getInstance().onResult(10, "pay Successe");
                } else if(message.contains("PAY_FINISH")){
                    DCSDK.getInstance().onResult(10, "pay Successe");
                } else {
                    DCSDK.getInstance().onResult(11, "pay Failed." + "message:" + message + "--cpOrderID:" + cpOrderID);
                }
            }

            @Override
            public void onCancel(String cpOrderID) {
                // Cancel has its own code, 33, with the CP order ID.
                DCSDK.getInstance().onResult(33, "pay Cancel" + "--cpOrderID:" + cpOrderID);

            }
        }).setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
                // Reports code 36, finishes the activity and then ends the process with
                // System.exit(0).
                DCSDK.getInstance().onResult(36, "退出成功");
                DCSDK.getInstance().getContext().finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String message, String trace) {

            }
        });
    }

    /**
     * Attaches the current realUserInfo before handing the user to DCSDK.onLoginResult; every
     * login path above that reports success ends here.
     */
    private void realNameLoginResult(UserParams up) {
        up.setRealUserInfo(realUserInfo);
        DCSDK.getInstance().onLoginResult(up);

    }

}
