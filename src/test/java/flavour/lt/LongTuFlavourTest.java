package flavour.lt;

import static com.lz.PageSupport.await;
import static com.lz.PageSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ProgressBar;

import com.bh.sdk.Interface.LTUnionSDK;
import com.lz.Global;
import com.lz.MainActivity;
import com.lz.sdk.LongTuSDKAdapter;
import com.ltchannel.LTChannelSDK;
import com.ltserver.LTUnionServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import testsupport.NoExit;

/** L2-L6 end to end: the page's calls from MainActivity with sdk_cls LongTuSDKAdapter. */
@RunWith(RobolectricTestRunner.class)
public class LongTuFlavourTest {
    /**
     * A complete role report. Tests make bad reports from it by blanking roleId or renaming a key,
     * and roleLevelTime comes back from the channel as getRoleLevelMTime.
     */
    static final String ROLE = "{\"sendType\":\"1\",\"roleId\":\"r7\",\"roleName\":\"hero\",\"roleLevel\":\"12\","
            + "\"vipLevel\":\"3\",\"serverId\":\"s1\",\"serverName\":\"S1\",\"laborUnion\":\"u\",\"roleCreateTime\":\"100\","
            + "\"roleLevelTime\":\"200\"}";
    /**
     * A complete order. Its extension must reach the channel as the product's web extension, and
     * renaming price triggers the parameter error tested below.
     */
    static final String CHARGE = "{\"productId\":\"101\",\"productName\":\"60 gems\",\"productDesc\":\"gems\",\"price\":\"6\","
            + "\"coinNum\":\"60\",\"buyNum\":\"1\",\"currency\":\"CNY\",\"rate\":\"10\",\"extension\":\"ext-7\"}";
    private MainActivity activity;
    private EgretNativeAndroid engine;

    @BeforeClass
    public static void server() throws Exception {
        LTUnionServer.start();
    }

    @AfterClass
    public static void stopServer() {
        LTUnionServer.stop();
    }

    @Before
    public void start() throws Exception {
        // Installed first, so any System.exit in the test is recorded in lastStatus and thrown
        // instead of ending the JVM. install also clears the previous status.
        NoExit.install();
        LTUnionServer.reset();
        LTUnionSDK.entity = null;
        LTChannelSDK.paid = false;
        LTChannelSDK.ownExitScreen = true;
        LTChannelSDK.calls.clear();
    }

    private void open() {
        // The engine is read from Global after setup has run the activity's start-up. The
        // assertion checks that the configured SDK class resolved to the LongTu adapter.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = Global.nativeAndroid;
        assertTrue(activity.sdk instanceof LongTuSDKAdapter);
    }

    private static boolean sent(String type) {
        return LTUnionServer.breakpoints().stream().anyMatch(b -> type.equals(b.get("EventType")));
    }

    private void initAndLogin() throws Exception {
        // l2 has already opened the activity without a network, so that same activity is reused
        // here.
        if (activity == null) {
            open();
        }
        // Login is sent only after the server has seen init succeed. l2 shows that a login sent
        // before that answers loginFail.
        assertTrue(until(() -> sent("SDK_VER_OK")));
        engine.pageCall("login", "");
        assertTrue(until(() -> engine.last("loginSuccess") != null));
    }

    @Test
    public void l2LoginFailsBeforeInitThenIsVerifiedAtTheServer() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network at start-up, the first login must fail. The saved network is put
        // back before logging in again.
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        engine.pageCall("login", "");
        assertEquals("", engine.last("loginFail"));
        shadowOf(cm).setActiveNetworkInfo(network);
        initAndLogin();
        JSONObject user = new JSONObject(engine.last("loginSuccess"));
        assertEquals("10001", user.getString("gameid"));
        assertEquals("1001", user.getString("channelid"));
        assertEquals(activity.getSharedPreferences("ltchannel", 0).getString("uid", null), user.getString("userid"));
        assertFalse(user.getString("token").isEmpty());
        // Exactly one channel login shows that the early failed login never reached the channel.
        assertEquals(1, LTChannelSDK.calls.stream().filter("login"::equals).count());
    }

    @Test
    public void l3ReportRoleReachesTheChannelWithTheLogin() throws Exception {
        initAndLogin();
        engine.pageCall("reportRole", ROLE);
        // The result of until is not asserted, so the field checks that follow are what fail if
        // the role never arrived.
        until(() -> LTChannelSDK.lastRole != null);
        assertEquals("r7", LTChannelSDK.lastRole.getPlayerid());
        assertEquals("s1", LTChannelSDK.lastRole.getServerid());
        assertEquals("200", LTChannelSDK.lastRole.getRoleLevelMTime());
        assertSame(LTUnionSDK.entity, LTChannelSDK.lastRoleEntity);
    }

    @Test
    public void l4ChargeOrdersThenChannelPaysUnpaid() throws Exception {
        initAndLogin();
        engine.pageCall("reportRole", ROLE);
        engine.pageCall("charge", CHARGE);
        assertEquals("支付失败", await(engine, "chargeFail"));
        // The server keeps the order under the channel's order id, and its player id comes from
        // the role reported just before.
        Map<String, String> order = LTUnionServer.order(LTChannelSDK.lastProduct.getOrderId());
        assertEquals("r7", order.get("playerid"));
        assertEquals("ext-7", LTChannelSDK.lastProduct.getWebextension());
        assertTrue(until(() -> sent("SDK_DOPAY")));
    }

    @Test
    public void l5LogoutReloadsThePageAndShowsLoading() throws Exception {
        open();
        engine.pageCall("logout", "");
        assertEquals("", await(engine, "reload"));
        // The loading view is the first child of the last view added to the root layout.
        assertTrue(((android.view.ViewGroup) Global.rootLayout.getChildAt(Global.rootLayout.getChildCount() - 1))
                .getChildAt(0) instanceof ProgressBar);
    }

    @Test
    public void l6ExitThroughTheChannelEndsGameActivityAndProcess() throws Exception {
        open();
        engine.pageCall("exit", "");
        assertEquals("", await(engine, "onExitGame"));
        assertTrue(until(() -> NoExit.lastStatus != null));
        assertEquals(0, (int) NoExit.lastStatus);
        assertTrue(engine.exited);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getSysInfoWithoutDeviceExtraDataGivesTheFiveBaseFields() throws Exception {
        // getSysInfo's uid is read back from this android_id.
        android.provider.Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "a1b2c3");
        open();
        assertTrue(until(() -> sent("SDK_VER_OK")));
        engine.pageCall("getSysInfo", "");
        JSONObject info = new JSONObject(await(engine, "getSysInfoSuccess"));
        assertEquals(info.toString(), 5, info.length());
        assertEquals(android.os.Build.MODEL, info.getString("model"));
        assertEquals("a1b2c3", info.getString("uid"));
    }

    @Test
    public void loginRefusedCancelledOrTimedOutGivesLoginFail() throws Exception {
        open();
        assertTrue(until(() -> sent("SDK_VER_OK")));
        // A code-4 login carrying a forged token is rejected at the server, so the channel's
        // success alone does not log the player in.
        LTUnionSDK.getInstance().LTUnionSDKLoginCallBack(4, "", new ArrayList<NameValuePair>(Arrays.<NameValuePair>asList(
                new BasicNameValuePair("uid", "lt1"), new BasicNameValuePair("token", "forged"))));
        assertEquals("", await(engine, "loginFail"));
        for (int code : new int[] {6, 7}) {
            // Cleared so that await sees this round's loginFail rather than the previous one.
            engine.received.clear();
            LTUnionSDK.getInstance().LTUnionSDKLoginCallBack(code, "", new ArrayList<NameValuePair>());
            assertEquals("", await(engine, "loginFail"));
        }
        assertNull(engine.last("loginSuccess"));
    }

    @Test
    public void roleAndChargeErrorsAndPayResults() throws Exception {
        initAndLogin();
        engine.pageCall("reportRole", ROLE.replace("\"r7\"", "\"\""));
        engine.pageCall("reportRole", ROLE.replace("\"serverId\"", "\"x\""));
        // Runs anything already posted to the main thread, so a report that was wrongly accepted
        // would already show in calls.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LTChannelSDK.calls.contains("sendRoleInfo"));
        engine.pageCall("charge", CHARGE.replace("\"price\"", "\"x\""));
        // The error text is a fixed prefix followed by the JSON parser's message for the missing
        // key.
        assertEquals("参数错误No value for price", engine.last("chargeFail"));
        engine.pageCall("reportRole", ROLE);
        LTChannelSDK.paid = true;
        engine.pageCall("charge", CHARGE);
        assertEquals("", await(engine, "chargeSuccess"));
        // A pay result delivered straight to the SDK with code 13 reaches the page as
        // chargeCancel.
        LTUnionSDK.getInstance().LTUnionSDKPayCallBack(13, "cancel");
        assertEquals("", engine.last("chargeCancel"));
    }

    @Test
    public void localExitDialogUsesSetExitInfoOrDefaults() throws Exception {
        open();
        // When the channel declines to show its own exit screen, exit falls back to a local dialog
        // that uses setExitInfo's texts or the defaults.
        LTChannelSDK.ownExitScreen = false;
        engine.pageCall("exit", "");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        // The neutral button closes the dialog without exiting.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertNull(engine.last("onExitGame"));
        engine.pageCall("setExitInfo", "{\"title\":\"离开\",\"content\":\"真的走吗\",\"ok\":\"走\",\"no\":\"留\"}");
        engine.pageCall("exit", "");
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("离开", shadowOf(dialog).getTitle());
        assertEquals("真的走吗", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("", await(engine, "onExitGame"));
        assertTrue(until(() -> NoExit.lastStatus != null));
    }
}
