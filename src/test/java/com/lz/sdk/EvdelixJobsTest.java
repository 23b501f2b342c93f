/*
 * Runs MainActivity with its configured adapter (cast to EvdelixSDKAdapter1) against the DCServer
 * started for each test and the com.quicksdk classes. The tests set and read static state on those
 * classes: Payment.paid, Extend.supported, Extend.resumeGame, the last order, the role info and
 * the lifecycle name. Most tests call launch to grant the channel's permissions and wait for init,
 * then login, then send a page call with page. They then wait on the page's reply through await,
 * or on a new order or role. Settings and static flags a test changes are put back in finally
 * blocks or in start, so later tests see the defaults.
 */
package com.lz.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.dc.server.DCServer;
import com.ellefen.dachen.PayTemplateActivity;
import com.evdelix.union.dl_base.adapter.ActionListenerAdapter;
import com.evdelix.union.dl_base.channelapi.ChannelInterface;
import com.evdelix.union.dl_common.common.UnionSdkInfo;
import com.lz.Global;
import com.lz.MainActivity;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.OrderInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import testsupport.MainLooper;
import testsupport.NoExit;

/** E1–E10: the Evdelix adapters from MainActivity through the dl union, Dachen, the DC SDK and QuickSDK. */
@RunWith(RobolectricTestRunner.class)
public class EvdelixJobsTest {
    /**
     * launch grants these up front, so the adapter's init does not stop to ask for them as it does
     * in e1.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * This is a full charge request as the page sends it; its product_id gem60 is what the tests
     * look for on the resulting order.
     */
    static final String CHARGE = "{\"order_id\":\"cp-1\",\"role_uid\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"9\","
            + "\"server_id\":\"s1\",\"server_name\":\"One\",\"product_name\":\"60 gems\",\"product_id\":\"gem60\","
            + "\"pay_info\":\"gems\",\"product_count\":1,\"real_pay_money\":600,\"notify_url\":\"http://127.0.0.1/n\",\"extra_data\":\"x9\"}";
    /**
     * The format takes the action code (%d) and the role level (%s); e4 sends action 2 and then
     * action 4.
     */
    static final String ROLE = "{\"action\":%d,\"server_id\":\"s1\",\"server_name\":\"One\",\"role_id\":\"r1\","
            + "\"role_name\":\"Hero\",\"role_level\":\"%s\",\"balance\":\"100\",\"role_create_time\":\"1700000000\"}";

    private ActivityController<MainActivity> controller;

    @Before
    public void start() throws Exception {
        NoExit.install();
        // Payment.paid is static and payAndLoginResultsMapToDispatcherCodes sets it true, so it is
        // reset here for every test to start unpaid.
        Payment.paid = false;
        // the port is fixed: wait while another build's DC server holds it
        for (int i = 0; ; i++) {
            try {
                DCServer.start();
                break;
            } catch (java.net.BindException e) {
                // After 300 one-second waits, about five minutes, the next BindException is
                // rethrown.
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    @After
    public void stop() {
        // The server is stopped after every test so the port is free for the next start.
        DCServer.stop();
    }

    /** The player has granted the permissions the channel asks for; the app starts. */
    MainActivity launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        EvdelixSDKAdapter1 sdk = (EvdelixSDKAdapter1) controller.get().sdk;
        // This polls up to 100 idle rounds, each about 30 ms plus queued work, because init
        // finishes through posted and background work rather than at once.
        for (int i = 0; i < 100 && !sdk.hasInit; i++) {
            idle();
        }
        assertTrue(sdk.hasInit);
        return controller.get();
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The short sleep gives background threads time to post their results before the next
        // idle.
        Thread.sleep(30);
    }

    /** Runs the main looper until the page got a call named so (background work is polled). */
    static String await(String name) {
        // This waits 6 s at most and fails instead of returning null, unlike PageSupport.await.
        if (!MainLooper.until(() -> Global.nativeAndroid.last(name) != null, 6000)) {
            fail("page never got " + name);
        }
        return Global.nativeAndroid.last(name);
    }

    static void page(String name, String data) throws InterruptedException {
        Global.nativeAndroid.pageCall(name, data);
        idle();
    }

    static Button loginButton() {
        // Only direct children of the root layout are searched for a Button with exactly this
        // label. null means none is present, which e7 uses to see the button removed.
        for (int i = 0; i < Global.rootLayout.getChildCount(); i++) {
            View v = Global.rootLayout.getChildAt(i);
            if (v instanceof Button && "进入游戏".contentEquals(((Button) v).getText())) {
                return (Button) v;
            }
        }
        return null;
    }

    static JSONObject login() throws Exception {
        page("login", "");
        return new JSONObject(await("loginSuccess"));
    }

    static OrderInfo awaitOrder(OrderInfo before) {
        // References are compared, so any new OrderInfo object counts as the charge reaching
        // Payment, including when before is null.
        MainLooper.until(() -> Payment.getInstance().getLastOrder() != before, 6000);
        assertNotSame(before, Payment.getInstance().getLastOrder());
        return Payment.getInstance().getLastOrder();
    }

    @Test
    public void e1_initAfterPermissionsReplaysEarlyLogin() throws Exception {
        // Unlike launch, no permissions are granted here, so init has to wait for the permission
        // result.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity act = controller.get();
        EvdelixSDKAdapter1 sdk = (EvdelixSDKAdapter1) act.sdk;
        // A login before init is kept as waitForLogin and replayed once init finishes.
        page("login", "");
        assertFalse(sdk.hasInit);
        assertTrue(sdk.waitForLogin);
        // the channel asked for its permissions; the player grants them
        String[] asked = shadowOf(act).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED for every
        // entry.
        int[] granted = new int[asked.length];
        act.onRequestPermissionsResult(1, asked, granted);
        JSONObject ok = new JSONObject(await("loginSuccess"));
        assertTrue(sdk.hasInit);
        assertFalse(sdk.waitForLogin);
        assertFalse(ok.optString("uid").isEmpty());
    }

    @Test
    public void e2_loginSuccessCarriesUnionAndSession() throws Exception {
        launch();
        JSONObject ok = login();
        // game_id follows the union settings read from assets, as e9 shows by changing it to 89.
        assertEquals("112", ok.getString("game_id"));
        assertEquals("2011", ok.getString("channel_id"));
        assertEquals("hyzj", ok.getString("game_name"));
        assertEquals("1.0.0", ok.getString("game_ver"));
        assertEquals("112001", ok.getString("game_channel_id"));
        String uid = ok.getString("uid");
        assertFalse(uid.isEmpty());
        // the session is the DC server's sign for this user and the QuickSDK token
        assertEquals(32, ok.getString("session_id").length());
        // The login button appears after a successful login and stays until onLoginRsp removes it
        // (e7).
        assertNotNull(loginButton());
    }

    @Test
    public void e3_chargeReachesQuickSdkPaymentWithDcOrder() throws Exception {
        launch();
        login();
        OrderInfo before = Payment.getInstance().getLastOrder();
        page("charge", CHARGE);
        OrderInfo order = awaitOrder(before);
        // The order that reaches Payment carries the DC server's order id, recognised by the DC
        // prefix plus DCServer.APP_ID, not the page's cp-1.
        assertTrue(order.getCpOrderID(), order.getCpOrderID().startsWith("DC" + DCServer.APP_ID));
        assertEquals("gem60", order.getGoodsID());
    }

    @Test
    public void e4_reportRoleReachesQuickSdkRoleInfo() throws Exception {
        launch();
        login();
        // Action 2 marks a created role, so isCreateRole must turn true and the role info must be
        // set.
        page("reportRole", String.format(ROLE, 2, "1"));
        for (int i = 0; i < 100 && User.getInstance().getGameRoleInfo() == null; i++) {
            idle();
        }
        assertTrue(User.getInstance().isCreateRole());
        Object role = User.getInstance().getGameRoleInfo();
        assertNotNull(role);
        // action 4 is not sent
        page("reportRole", String.format(ROLE, 4, "2"));
        idle();
        // assertSame shows the stored role object is untouched, so action 4 never reached User.
        assertSame(role, User.getInstance().getGameRoleInfo());
    }

    @Test
    public void e5_logoutReloads() throws Exception {
        launch();
        login();
        page("logout", "");
        // After logout the shell sends reload to the page with empty data, and the login button is
        // back.
        assertEquals("", await("reload"));
        assertNotNull(loginButton());
    }

    @Test
    public void e6_exitShowsContinueOrQuitDialog() throws Exception {
        launch();
        page("exit", "");
        confirmChannelExit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("继续游戏", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("退出游戏", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // lastStatus is cleared so that the status checked below can only come from this click.
        NoExit.lastStatus = null;
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        try {
            // idleFor advances the looper clock 300 ms so that delayed exit work runs; the Trapped
            // error NoExit raises on exit is expected and swallowed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        } catch (NoExit.Trapped expected) {
        }
        assertTrue(Global.nativeAndroid.exited);
        assertEquals(Integer.valueOf(0), NoExit.lastStatus);
    }

    /** The channel's own exit question: the player confirms; the code 36 it raises then runs on. */
    static void confirmChannelExit() throws Exception {
        idle();
        // The first idle lets the channel's dialog appear; its positive button must read 确定.
        AlertDialog channel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定", channel.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        channel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        try {
            // Running the channel's answer may end in an exit, which NoExit turns into Trapped;
            // the last idle runs the work posted after it.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (NoExit.Trapped expected) {
        }
        idle();
    }

    @Test
    public void e7_onLoginRspRemovesLoginButton() throws Exception {
        launch();
        login();
        assertNotNull(loginButton());
        page("onLoginRsp", "{}");
        assertNull(loginButton());
    }

    @Test
    public void e8_lifecycleReachesQuickSdk() throws Exception {
        launch();
        controller.pause();
        // Sdk keeps only the last lifecycle name it got, so each step is checked right after it
        // happens.
        assertEquals("onPause", Sdk.getInstance().getLifecycle());
        controller.resume();
        assertEquals("onResume", Sdk.getInstance().getLifecycle());
        controller.newIntent(new Intent());
        assertEquals("onNewIntent", Sdk.getInstance().getLifecycle());
    }

    @Test
    public void e9_game89WithBadSignatureGoesThroughPayTemplateActivity() throws Exception {
        // settings() returns the object that holds the app's settings, so the put below changes
        // what the app reads; finally restores it for the other tests.
        JSONObject settings = settings();
        String gameId = settings.getString("game_id");
        settings.put("game_id", "89");
        try {
            MainActivity act = launch();
            page("login", "");
            // With game 89 and a package signature that doesn't match sign_md5, login goes through
            // PayTemplateActivity; this first run is rotated.
            finishTemplate(act, true);
            assertEquals("89", new JSONObject(await("loginSuccess")).getString("game_id"));
            OrderInfo before = Payment.getInstance().getLastOrder();
            page("charge", CHARGE);
            // The charge takes the same route, this time with a pause and resume instead of a
            // rotation.
            finishTemplate(act, false);
            assertEquals("gem60", awaitOrder(before).getGoodsID());
        } finally {
            settings.put("game_id", gameId);
        }
    }

    /**
     * The blank activity was started from the game; it runs its one call and closes on return,
     * also when the screen turned while the channel's screen was open.
     */
    static void finishTemplate(MainActivity act, boolean turned) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each template start is seen
        // once.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(PayTemplateActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PayTemplateActivity> tpl = Robolectric.buildActivity(PayTemplateActivity.class, next).setup();
        if (turned) {
            // recreate stands for the screen turning; either path must leave the template
            // finishing.
            tpl.recreate();
        } else {
            tpl.pause().resume();
        }
        assertTrue(tpl.get().isFinishing());
    }

    /** The union's settings as the app read them from assets. */
    static JSONObject settings() throws Exception {
        // The private config field is read by reflection; callers put values into this object and
        // restore them afterwards.
        Field f = UnionSdkInfo.class.getDeclaredField("config");
        f.setAccessible(true);
        return (JSONObject) f.get(UnionSdkInfo.getInstance().load(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void e10_deprecatedAdapterThroughChannelInterface() throws Exception {
        MainActivity act = launch();
        // The older adapter replaces the configured one after launch and is initialised by the
        // page's init call.
        act.sdk = new EvdelixSDKAdapter();
        page("init", "");
        JSONObject ok = login();
        // the channel's login data goes to the page as it is
        assertFalse(ok.getString("uid").isEmpty());
        assertEquals("2011", ok.getString("channel_id"));
        page("logout", "");
        assertEquals("", await("reload"));
        page("exit", "");
        confirmChannelExit();
        // the channel answers 26, which this adapter leaves to the game: no dialog of its own
        assertEquals("确定", ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(Global.nativeAndroid.exited);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void payAndLoginResultsMapToDispatcherCodes() throws Exception {
        MainActivity act = launch();
        login();
        final int[] code = {-1};
        // Payment.paid is false here, so the unpaid result must map to code 4.
        ChannelInterface.buy(act, "cp-2", "r1", "Hero", "9", "s1", "One", "gems", "gem60", "gems", 1, 600, "", "", (c, d) -> code[0] = c);
        for (int i = 0; i < 100 && code[0] == -1; i++) {
            idle();
        }
        assertEquals("unpaid is a failure", 4, code[0]);
        // Set back to false by start before the next test.
        Payment.paid = true;
        code[0] = -1;
        ChannelInterface.buy(act, "cp-3", "r1", "Hero", "9", "s1", "One", "gems", "gem60", "gems", 1, 600, "", "", (c, d) -> code[0] = c);
        for (int i = 0; i < 100 && code[0] == -1; i++) {
            idle();
        }
        assertEquals(0, code[0]);
        code[0] = -1;
        // A DCSDK result of 33 must reach a buy listener as code 1; code was reset first, so only
        // this result can set it.
        com.dc.sdk.DCSDK.getInstance().onResult(33, "cancel");
        idle();
        assertEquals(1, code[0]);
        code[0] = -1;
        // Supporting 105 with resumeGame false makes the channel refuse the login; the finally
        // block restores both flags.
        Extend.supported.add(105);
        Extend.resumeGame = false; // the channel refuses the player
        try {
            ChannelInterface.login(act, (c, d) -> code[0] = c, new ActionListenerAdapter());
            MainLooper.until(() -> code[0] != -1, 6000);
        } finally {
            Extend.supported.clear();
            Extend.resumeGame = true;
        }
        assertEquals("a refused login is a failure", 4, code[0]);
    }

    @Test
    public void chargeAndLoginRspBeforeInitAreDropped() throws Exception {
        // The activity is built without the channel's permissions, so init has not run when the
        // calls arrive.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        OrderInfo before = Payment.getInstance().getLastOrder();
        page("charge", CHARGE);
        page("onLoginRsp", "{}");
        idle();
        // The same order object means no charge reached Payment.
        assertSame(before, Payment.getInstance().getLastOrder());
        assertNull(Global.nativeAndroid.last("loginSuccess"));
    }

    @Test
    public void failedAuthLogsOutAndReloads() throws Exception {
        launch();
        // With DCServer stopped, the auth step fails, so the adapter must log out and reload
        // instead of sending loginSuccess.
        DCServer.stop();
        page("login", "");
        assertEquals("", await("reload"));
        assertNull(Global.nativeAndroid.last("loginSuccess"));
    }

    @Test
    public void game89WithGenuineSignatureLogsInDirectly() throws Exception {
        JSONObject settings = settings();
        String gameId = settings.getString("game_id");
        String signMd5 = settings.getString("sign_md5");
        settings.put("game_id", "89");
        // MD5 of the certificate given below
        settings.put("sign_md5", "ba3ec5ef8d08c4c2f8786f6b0c2aa38d");
        try {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // The package signature is set to the certificate bytes whose MD5 is the sign_md5
            // above, so the check passes and no PayTemplateActivity starts.
            shadowOf(pm).getInternalMutablePackageInfo(pkg).signatures =
                    new Signature[]{new Signature("hyzj release certificate".getBytes("UTF-8"))};
            MainActivity act = launch();
            login();
            assertNull(shadowOf(act).getNextStartedActivity());
        } finally {
            settings.put("game_id", gameId);
            settings.put("sign_md5", signMd5);
        }
    }
}
