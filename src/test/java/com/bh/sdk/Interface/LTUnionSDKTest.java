/*
 * Tests the LTUnionSDK singleton through its public calls under Robolectric, with BHApplication as
 * the application and a local LT server started once per class. setUp clears the shared static
 * state and registers a listener that appends "kind:code" strings to events. Tests then assert on
 * callback order and codes. Asynchronous work is awaited by idling the main looper until a
 * condition holds. Server-side effects are checked through the breakpoint records the server
 * collected, in arrival order.
 */
package com.bh.sdk.Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bh.sdk.BHApplication;
import com.bh.sdk.IActivityListener;
import com.bh.sdk.IApplicationListener;
import com.bh.sdk.IApplicationListenerTwo;
import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKInterface;
import com.bh.sdk.UnionSDKListener;
import com.ltchannel.LTChannelSDK;
import com.ltserver.LTUnionServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import testsupport.MainLooper;

/** Jobs L1-L4 and L7-L13 through the LT union SDK's public calls, against the LT server and channel stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BHApplication.class)
public class LTUnionSDKTest {
    private LTUnionSDK sdk;
    /**
     * Each listener callback appends one entry such as "login:4", so both order and repeats can be
     * asserted.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds the last entity the login callback delivered; a refused login leaves it null.
     */
    private LTEntity loginEntity;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        LTUnionServer.start();
    }

    @AfterClass
    public static void stopServer() {
        LTUnionServer.stop();
    }

    @Before
    public void setUp() {
        // getInstance returns the same object in every test, so the static state it keeps is reset
        // in the lines below.
        sdk = LTUnionSDK.getInstance();
        LTUnionServer.reset();
        LTUnionSDK.entity = null;
        LTUnionSDK.roleinfo = null;
        // l11 sets beta mode on the shared UnionSDKInterface, so it is cleared before each test.
        UnionSDKInterface.getInstance().IsBeta = false;
        LTChannelSDK.paid = false;
        LTChannelSDK.calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered again in every test because the singleton outlives the test instance. A
        // listener from an earlier test would write to that test's events list.
        sdk.LTUnionSDKListener(new UnionSDKListener() {
            public void LTUnionSDKInitCallBack(int code, String msg) {
                events.add("init:" + code);
            }

            public void LTUnionSDKLoginCallBack(int code, String msg, LTEntity entity) {
                loginEntity = entity;
                events.add("login:" + code);
            }

            public void LTUnionSDKPayCallBack(int code, String msg) {
                events.add("pay:" + code);
            }

            public void LTUnionSDKLogoutCallBack(int code, String msg) {
                events.add("logout:" + code);
            }

            public void LTUnionSDKExitgameCallBack(int code, String msg) {
                events.add("exit:" + code);
            }
        });
    }

    private static void await(BooleanSupplier done) {
        // Fails the test with "timed out" when until reports that done stayed false for 10000 ms.
        assertTrue("timed out", MainLooper.until(done, 10000));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first record of that type in arrival order, or null, which tests use to assert
     * that a step did not happen.
     */
    private static Map<String, String> breakpoint(String type) {
        for (Map<String, String> b : LTUnionServer.breakpoints()) {
            if (type.equals(b.get("EventType"))) {
                return b;
            }
        }
        return null;
    }

    /**
     * Counts every record of the type, which shows whether repeated calls were recorded once or
     * each time.
     */
    private static long count(String type) {
        return LTUnionServer.breakpoints().stream().filter(b -> type.equals(b.get("EventType"))).count();
    }

    private void initSdk() {
        sdk.LTUnionSDKInit(activity);
        // Init counts as finished only once callback code 1 has arrived and the server has
        // recorded SDK_VER_OK.
        await(() -> events.contains("init:1") && breakpoint("SDK_VER_OK") != null);
    }

    private void login() {
        sdk.LTUnionSDKShowLoginView();
        // Code 4 is the success code of the login callback, and it comes after the server has
        // verified the channel login.
        await(() -> events.contains("login:4"));
    }

    /**
     * Name and level are fixed; playerid and serverid vary so that tests can hit the missing-field
     * checks.
     */
    private static RoleInfo role(String playerid, String serverid) {
        RoleInfo r = new RoleInfo();
        r.setPlayerid(playerid);
        r.setServerid(serverid);
        r.setRolename("hero");
        r.setRolelevel("12");
        return r;
    }

    private static LTProduct product() {
        LTProduct p = new LTProduct();
        p.setProductId("101");
        p.setProductName("60 gems");
        p.setPrice("6");
        p.setExtension("ext-7");
        return p;
    }

    private static void click(int button) {
        // Clicks a button on the newest dialog, then idles so that whatever the button posts on
        // the main thread runs before the next step.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.getButton(button).performClick();
        idle();
    }

    @Test
    public void l1_initWaitsForNetworkChecksVersionAndInitsChannel() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, init must wait. SDK_CREATE is recorded, yet after 300 ms and an
        // idle there is no callback and no SDK_INIT.
        shadowOf(cm).setActiveNetworkInfo(null);
        sdk.LTUnionSDKInit(activity);
        await(() -> breakpoint("SDK_CREATE") != null);
        // Gives background threads time to act, so the empty checks below would catch an init that
        // did not wait.
        Thread.sleep(300);
        idle();
        assertTrue(events.isEmpty());
        assertNull(breakpoint("SDK_INIT"));
        // Restoring the network lets the paused init go on to the version check.
        shadowOf(cm).setActiveNetworkInfo(network);
        await(() -> events.contains("init:1") && breakpoint("SDK_VER_OK") != null);
        String session = LTUnionSDK.BreakpointSession;
        for (String type : new String[] {"SDK_CREATE", "SDK_INIT", "SDK_INIT_OK", "SDK_VER_OK"}) {
            // All four records share the session id of the running SDK.
            assertEquals(type, session, breakpoint(type).get("BreakpointSession"));
            // milliseconds since the SDK was built, not a time of day
            assertTrue(type, Long.parseLong(breakpoint(type).get("TDOA")) < 3600000);
        }
        assertEquals("10001", breakpoint("SDK_INIT").get("gameid"));
        // Exactly one init:1 arrives, so waiting for the network does not repeat the init
        // callback.
        assertEquals(1, events.stream().filter("init:1"::equals).count());
    }

    @Test
    public void l1_newerVersionOpensUpdateDialogAndRefusalIsRecorded() throws Exception {
        // Publishes a newer version for game 10001, so the version check reports the build as out
        // of date (SDK_VER_OUT).
        LTUnionServer.publish("10001", "1.0.1", "http://127.0.0.1:18601/hyzj.apk");
        sdk.LTUnionSDKInit(activity);
        await(() -> breakpoint("SDK_VER_OUT") != null);
        // The update dialog has a LinearLayout as its view. Pressing its child at index 1 starts
        // an activity whose data is the published download URL.
        LinearLayout layout = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((Button) layout.getChildAt(1)).performClick();
        assertEquals("http://127.0.0.1:18601/hyzj.apk", shadowOf(activity).getNextStartedActivity().getDataString());

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty channelid makes the union config step fail. The version check then records
        // SDK_VER_FAIL and SDK_UNIONCONFIG_FAIL carrying the empty channelid, and SDK_VER_OK never
        // follows.
        UnionSDKInterface.getInstance().getSDKParams().put("channelid", "");
        sdk.LTUnionSDKInit(second);
        await(() -> breakpoint("SDK_VER_FAIL") != null);
        assertEquals("", breakpoint("SDK_UNIONCONFIG_FAIL").get("channelid"));
        assertNull(breakpoint("SDK_VER_OK"));
    }

    @Test
    public void l2_refusedEmptyUidAndCancelGiveNoEntity() throws Exception {
        initSdk();
        // A success code with an empty uid is refused: login:5 is reported and no entity is kept
        // anywhere.
        sdk.LTUnionSDKLoginCallBack(4, "", new ArrayList<>(Arrays.<NameValuePair>asList(
                new BasicNameValuePair("uid", ""), new BasicNameValuePair("token", LTChannelSDK.token("")))));
        await(() -> events.contains("login:5"));
        assertNull(loginEntity);
        assertNull(LTUnionSDK.entity);
        // Cancel is reported synchronously (checked with no wait) as events[2], after init:1 and
        // login:5, and it records SDK_LOGIN_CANCEL.
        sdk.LTUnionSDKLoginCallBack(6, "", new ArrayList<>());
        assertEquals("login:6", events.get(2));
        await(() -> breakpoint("SDK_LOGIN_CANCEL") != null);
        // the verification server cannot be reached
        UnionSDKInterface.getInstance().getSDKParams().put("LoginAuthenticationUrl", "http://127.0.0.1:1/login");
        sdk.LTUnionSDKLoginCallBack(4, "", new ArrayList<>(Arrays.<NameValuePair>asList(
                new BasicNameValuePair("uid", "u1"), new BasicNameValuePair("token", LTChannelSDK.token("u1")))));
        // A verification URL on port 1 cannot connect, so a well-formed login still ends as a
        // fourth event, login:5.
        await(() -> events.size() == 4);
        assertEquals("login:5", events.get(3));
    }

    @Test
    public void l3_roleReachesChannelWithEntityAndMissingIdsAreRejected() throws Exception {
        initSdk();
        login();
        // An empty playerid and a null serverid are both rejected before the channel is called.
        sdk.LTUnionSDKRoleInfo(role("", "s1"));
        sdk.LTUnionSDKRoleInfo(role("p1", null));
        idle();
        assertFalse(LTChannelSDK.calls.contains("sendRoleInfo"));
        RoleInfo ok = role("p1", "s1");
        sdk.LTUnionSDKRoleInfo(ok);
        idle();
        // The accepted RoleInfo and the current entity reach the channel as the same objects, not
        // copies.
        assertSame(ok, LTChannelSDK.lastRole);
        assertSame(LTUnionSDK.entity, LTChannelSDK.lastRoleEntity);
        // DetectionParam names the first missing field: "Playerid" for a null role, "Serverid"
        // when only the serverid is empty.
        assertEquals("Playerid", RoleInfo.DetectionParam(null));
        assertEquals("Serverid", RoleInfo.DetectionParam(role("p1", "")));
    }

    @Test
    public void l4_orderThenChannelPaymentAndRefusedOrder() throws Exception {
        initSdk();
        login();
        sdk.LTUnionSDKRoleInfo(role("p1", "s1"));
        LTProduct product = product();
        sdk.LTUnionSDKPay(product);
        // pay:12 is reported once the server has created the order under the id the SDK set on the
        // product.
        await(() -> events.contains("pay:12"));
        Map<String, String> order = LTUnionServer.order(product.getOrderId());
        assertEquals("p1", order.get("playerid"));
        // The order's money is the product's price "6", and the extension is copied into
        // webextension.
        assertEquals("6", order.get("money"));
        assertEquals("ext-7", product.getWebextension());
        await(() -> breakpoint("SDK_DOPAY") != null);
        assertEquals(product.getOrderId(), breakpoint("SDK_DOPAY").get("PayOrderId"));

        // When the channel reports a completed payment, the SDK answers pay:11.
        LTChannelSDK.paid = true;
        sdk.LTUnionSDKPay(product());
        await(() -> events.contains("pay:11"));

        // A uid the server never verified makes the order fail, so an alert with the refusal
        // message is shown. The channel's pay count stays at 2, from the two earlier payments.
        LTUnionSDK.entity = new LTEntity();
        LTUnionSDK.entity.setUid("never-verified");
        sdk.LTUnionSDKPay(product());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("账号未登录,暂不能充值", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(2, LTChannelSDK.calls.stream().filter("pay"::equals).count());
    }

    @Test
    public void l7_breakpointRules() throws Exception {
        initSdk();
        // DataBreakpoint and DataBreakpointTwo record a type only once, so each duplicate pair
        // below counts 1.
        sdk.LTUnionSDKDataBreakpoint("LEVEL_5", "lv");
        sdk.LTUnionSDKDataBreakpoint("LEVEL_5", "lv");
        sdk.LTUnionSDKDataBreakpointTwo(activity, "TUTORIAL", "t");
        sdk.LTUnionSDKDataBreakpointTwo(activity, "TUTORIAL", "t");
        // SumDataBreakpoint records every call: this one with no entity, the next with entity and
        // role set.
        sdk.LTUnionSDKSumDataBreakpoint(activity, "SHOP", "open");
        LTUnionSDK.entity = new LTEntity();
        LTUnionSDK.entity.setUid("u9");
        LTUnionSDK.roleinfo = role("p1", "s1");
        sdk.LTUnionSDKSumDataBreakpoint(activity, "SHOP", "open");
        // A BHDataBreakpoint value of "0" switches recording off. LEVEL_6 and the third SHOP are
        // not recorded, while the pay breakpoint still is.
        UnionSDKInterface.getInstance().getSDKParams().put("BHDataBreakpoint", "0");
        sdk.LTUnionSDKDataBreakpoint("LEVEL_6", "");
        sdk.LTUnionSDKSumDataBreakpoint(activity, "SHOP", "open");
        sdk.LTUnionSDKDataBreakpointPay("B1", "");
        // SDK_DOPAY is sent last, so its arrival is the point after which the earlier records are
        // expected.
        await(() -> breakpoint("SDK_DOPAY") != null);
        assertEquals("lv", breakpoint("LEVEL_5").get("extension"));
        assertEquals(1, count("LEVEL_5"));
        assertEquals(1, count("TUTORIAL"));
        assertEquals(0, count("LEVEL_6"));
        assertEquals(2, count("SHOP"));
        List<Map<String, String>> shop = new ArrayList<>();
        LTUnionServer.breakpoints().stream().filter(b -> "SHOP".equals(b.get("EventType"))).forEach(shop::add);
        // The first SHOP record has repeat "1" and an empty openid because no entity was set.
        assertEquals("1", shop.get(0).get("repeat"));
        assertEquals("", shop.get(0).get("openid"));
        // The openid joins the channel id and the uid: "1001" + "_" + "u9" gives "1001_u9". roleid
        // and clientid are the role's playerid and serverid.
        assertEquals("1001_u9", shop.get(1).get("openid"));
        assertEquals("p1", shop.get(1).get("roleid"));
        assertEquals("s1", shop.get(1).get("clientid"));
    }

    @Test
    public void l8_lifecycleReachesActivityCallback() {
        List<String> calls = new ArrayList<>();
        // The proxy records each method name it receives, so the list shows which lifecycle calls
        // were forwarded and in what order.
        sdk.LTsetActivityCallback((IActivityListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IActivityListener.class}, (p, m, a) -> calls.add(m.getName())));
        UnionSDKInterface u = UnionSDKInterface.getInstance();
        u.onStart();
        u.onResume();
        u.onPause();
        u.onStop();
        u.onRestart();
        u.onDestroy();
        u.onSaveInstanceState(new Bundle());
        u.onActivityResult(1, 2, null);
        u.onNewIntent(new Intent());
        u.onConfigurationChanged(new Configuration());
        u.onRequestPermissionsResult(1, new String[0], new int[0]);
        u.onBackPressed();
        // UnionSDKInterface forwards each of the twelve calls once, in call order, with no init
        // beforehand.
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy",
                "onSaveInstanceState", "onActivityResult", "onNewIntent", "onConfigurationChanged",
                "onRequestPermissionsResult", "onBackPressed"), calls);
    }

    @Test
    public void l9_userExtrasAndExtensionReachChannel() throws Exception {
        initSdk();
        List<Object> answers = new ArrayList<>();
        sdk.LTUnionSDKShowUserCenter();
        idle();
        sdk.LTUnionSDKShowWindowManager(true);
        idle();
        sdk.LTUnionSDKMoreGames();
        idle();
        // These answers arrive in order: guest true, bind code 1, bound true, reward false before
        // LTUserReceivedReward and true after it.
        sdk.LTIsGuest(answers::add);
        sdk.LTGuestBind(2, (code, msg) -> answers.add(code));
        sdk.isUserBind(answers::add);
        idle();
        sdk.isUserReceiveAward(answers::add);
        idle();
        sdk.LTUserReceivedReward();
        sdk.isUserReceiveAward(answers::add);
        idle();
        sdk.LTQrSweepForPc();
        sdk.showWindowManager(activity, "scan", "phone", "title");
        sdk.isDefaultShowWindowManager(false);
        sdk.closeWindowManager();
        sdk.getIntoBindWeb();
        assertEquals(1, sdk.LTUnionSDKIsMusic());
        assertFalse(sdk.LTUnionSDKIsShowMoreGames());
        assertEquals("ltchannel", sdk.LTUnionSDKExtension());
        assertEquals(Arrays.asList(true, 1, true, false, true), answers);
        // The channel logs each call by name, with arguments after a colon and joined by commas.
        assertEquals(Arrays.asList("accountcenter", "showwindowmanager:true", "MoreGames", "LTIsGUest",
                "LTGuestBind:2", "isUserBind", "isUserReceiveAward", "LTUserReceivedReward", "isUserReceiveAward",
                "LTQrSweepForPc", "showWindowManager:scan,phone,title", "isDefaultShowWindowManager:false",
                "closeWindowManager", "getIntoBindWeb"), LTChannelSDK.calls);
    }

    @Test
    public void l10_surveyReachesSurveySdk() throws Exception {
        initSdk();
        List<String> result = new ArrayList<>();
        // IsSurvey answers synchronously with code 1 and a JSON holding the game id and platform.
        sdk.LTUnionSDKIsSurvey(activity, (code, r) -> result.add(code + r));
        assertEquals("1{\"gameid\":\"10001\",\"platform\":\"longtu\"}", result.get(0));
        sdk.LTUnionSDKGetSurvey(activity);
        // Before login and role report, GetSurvey starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        login();
        sdk.LTUnionSDKRoleInfo(role("p1", "s1"));
        idle();
        sdk.LTUnionSDKGetSurvey(activity);
        // After login and role report, the survey URI carries the uid, playerid and channel id
        // 1001 as query parameters.
        android.net.Uri uri = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals(loginEntity.getUid(), uri.getQueryParameter("uid"));
        assertEquals("p1", uri.getQueryParameter("playerid"));
        assertEquals("1001", uri.getQueryParameter("channelid"));
    }

    @Test
    public void l11_betaModeScreensDriveCallbacks() throws Exception {
        UnionSDKInterface u = UnionSDKInterface.getInstance();
        u.IsBeta = true;
        // Beta mode switches the channel to 2001 and the game id to 20001.
        assertEquals("2001", u.getCurrChannel());
        assertEquals("20001", u.getGameID());
        sdk.LTUnionSDKInit(activity);
        // In beta mode, init shows a dialog instead of contacting the server, so no SDK_INIT is
        // recorded.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(breakpoint("SDK_INIT"));
        click(DialogInterface.BUTTON_POSITIVE);
        sdk.LTUnionSDKShowLoginView();
        idle();
        click(DialogInterface.BUTTON_POSITIVE);
        await(() -> events.contains("login:4"));
        assertEquals("2001", loginEntity.getChannelid());
        // The beta uid is "ltbeta_" plus the game id: "ltbeta_" + "20001".
        assertEquals("ltbeta_20001", loginEntity.getUid());
        sdk.LTUnionSDKRoleInfo(role("p1", "s1"));
        idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("p1"));
        sdk.LTUnionSDKPay(product());
        idle();
        // In beta mode, the neutral button of the pay dialog gives pay:12.
        click(DialogInterface.BUTTON_NEUTRAL);
        sdk.LTUnionSDKShowExitgame();
        idle();
        click(DialogInterface.BUTTON_POSITIVE);
        sdk.LTUnionSDKLogout();
        idle();
        sdk.LTUnionSDKGetSurvey(activity);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("ltbeta_20001"));
        // Each step's code arrives once and in order, and the channel is never called in beta
        // mode.
        assertEquals(Arrays.asList("init:1", "login:4", "pay:12", "exit:14", "logout:9"), events);
        assertTrue(LTChannelSDK.calls.isEmpty());
    }

    /**
     * Static because BHApplication creates the listener classes by name, so the instances cannot
     * reach a test object.
     */
    public static final List<String> appCalls = new ArrayList<>();

    public static class First implements IApplicationListener {
        public void onProxyAttachBaseContext(Context base) {
            // Records the channel seen at attach time, which shows the SDK params are loaded
            // before listeners are attached.
            appCalls.add("1:attach:" + UnionSDKInterface.getInstance().getCurrChannel());
        }

        public void onProxyCreate() {
            appCalls.add("1:create");
        }

        public void onProxyConfigurationChanged(Configuration config) {
            appCalls.add("1:config");
        }
    }

    public static class Second implements IApplicationListenerTwo {
        public void onProxyAttachBaseContext(Context base) {
            appCalls.add("2:attach");
        }

        public void onProxyCreate(Application application) {
            // Records whether the application passed in is the one UnionSDKInterface holds.
            appCalls.add("2:create:" + (UnionSDKInterface.getInstance().getApplication() == application));
        }

        public void onProxyConfigurationChanged(Configuration config) {
            appCalls.add("2:config");
        }
    }

    @Test
    public void l12_applicationLoadsConfigsAndForwardsToListeners() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BHApplication);
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        // The mutable package info lets the test write the meta-data that BHApplication reads when
        // it attaches.
        Bundle meta = shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName())
                .applicationInfo.metaData;
        meta.putString("U8_APPLICATION_PROXY_NAME", First.class.getName());
        meta.putString("GAME_APPLICATION_PROXY_NAME", Second.class.getName());
        appCalls.clear();
        BHApplication app = new BHApplication();
        app.attachBaseContext(base);
        app.onCreate();
        app.onConfigurationChanged(new Configuration());
        // At each stage the first listener runs before the second, and attach, create and config
        // each reach both.
        assertEquals(Arrays.asList("1:attach:1001", "2:attach", "1:create", "2:create:true", "1:config",
                "2:config"), appCalls);
    }

    @Test
    public void l13_helpers() throws Exception {
        initSdk();
        // hasNotchInScreen stores its answer, which UnionHasNotchInScreen returns. Once the
        // feature is present, the answer becomes true.
        sdk.hasNotchInScreen(activity);
        assertFalse(sdk.UnionHasNotchInScreen());
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        sdk.hasNotchInScreen(activity);
        assertTrue(sdk.UnionHasNotchInScreen());
        assertEquals("lt_cps_01", sdk.LTUnionSDKGetCPSID());
        assertEquals("lt_cps_01", sdk.LTUnionSDKDGetSubChannelId(activity));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The MAC address comes from the WifiManager's connection info.
        assertEquals("0a:1b:2c:3d:4e:5f", sdk.LTUnionSDKDGetMacAddress(activity));
        sdk.ShowLoading(activity);
        idle();
        assertEquals("游戏正在启动，请稍等片刻 : )", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        String session = LTUnionSDK.BreakpointSession;
        sdk.ShowDialogVersionFail(activity, "版本验证失败");
        idle();
        // Published before the click, so the recheck started by the positive button sees a newer
        // version.
        LTUnionServer.publish("10001", "2.0", "http://127.0.0.1:18601/hyzj.apk");
        click(DialogInterface.BUTTON_POSITIVE);
        // The retry starts a new session id, and the SDK_VER_OUT record carries the new id.
        assertNotEquals(session, LTUnionSDK.BreakpointSession);
        await(() -> breakpoint("SDK_VER_OUT") != null);
        assertEquals(LTUnionSDK.BreakpointSession, breakpoint("SDK_VER_OUT").get("BreakpointSession"));

        UnionSDKInterface u = UnionSDKInterface.getInstance();
        assertEquals("http://127.0.0.1:18601/SDK1001/payresult", u.getNotifyUrl());
        assertEquals(Configuration.ORIENTATION_PORTRAIT, u.getScreenOrientation());
        // Known product ids map to the channel's product names; the unknown "999" gives "".
        assertEquals("com.ralriro.hyzj.101", u.getChannelProductid("101"));
        assertEquals("hyzj_101", u.getChannelProductidExt("101"));
        assertEquals("", u.getChannelProductid("999"));
        assertEquals("hyzj", u.getPackGameID());
        assertEquals("1", u.getSDKServerVesion());
        assertEquals("400-000-0000", u.getMerchantPhone());
    }
}
