/*
 * Exercises DCPlatform's init, login, pay, role data, logout, exit and lifecycle calls through the
 * Rx_QuickGameSDK wrapper. Each test checks what reaches the com.quicksdk singletons (Sdk,
 * QuickSDK, User, Payment) and which DCInitListener events are recorded. Tests start from
 * DcTestBase.fresh and run init, and log in first where pay or role data need a user. Payment.paid
 * chooses whether the channel's billing reports paid, and the pay notifier is called directly to
 * check how cancel and failure callbacks map to listener codes.
 */
package com.dc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dc.sdk.platform.DCPlatform;
import com.dc.server.DCServer;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import testsupport.NoExit;

/** E1-E8, DC side: DCPlatform's calls through the Rx_QuickGameSDK channel wrapper down to the QuickSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DCPlatformJobsTest extends DcTestBase {
    private final String wrapper = "Rx_QuickGameSDK";

    @Test
    public void initReportsSuccessAndLoadsTemplates() throws Exception {
        init(wrapper);
        assertEquals("onCreate", Sdk.getInstance().getLifecycle());
        assertTrue(QuickSDK.getInstance().isLandScape());
        assertNotNull(DCSDK.getInstance().getTipTemplateMap().get("SMRZ"));
    }

    @Test
    public void initWaitsForPermissionsThenRuns() throws Exception {
        // Denied permissions hold init back: after the main looper idles no init:1 exists, and
        // only the permission result for request code 1 lets init run.
        shadowOf(activity.getApplication()).denyPermissions(PERMS);
        useWrapper(wrapper);
        DCPlatform.getInstance().init(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(events.contains("init:1"));
        DCSDK.getInstance().onRequestPermissionsResult(1, PERMS, new int[3]); // all PERMISSION_GRANTED
        await(() -> events.contains("init:1"));
    }

    @Test
    public void loginAuthenticatesAtTheDcServer() throws Exception {
        init(wrapper);
        assertFalse(DCPlatform.getInstance().isLoginState());
        login();
        assertTrue(token.isSuc());
        assertNotNull(DCServer.status(token.getUserID()));
        assertEquals(token.getUserID(), DCSDK.getInstance().getUToken().getUserID());
        assertTrue(DCPlatform.getInstance().isLoginState());
    }

    @Test
    public void payOrdersAtTheServerAndMapsChannelResults() throws Exception {
        init(wrapper);
        login();
        DCPlatform.getInstance().pay(activity, payParams());
        await(() -> events.contains("pay:11")); // billing answers unpaid
        // The channel order gets a cpOrderID built from DC plus the app ID, not the game's cp-1,
        // and the extension as its extras.
        assertTrue(Payment.getInstance().getLastOrder().getCpOrderID().startsWith("DC" + DCServer.APP_ID));
        assertEquals("ext-1", Payment.getInstance().getLastOrder().getExtrasParams());
        // The price of 600 arrives as an amount of 6.0, that is, divided by 100.
        assertEquals(6.0, Payment.getInstance().getLastOrder().getAmount(), 0);
        // Switching billing to paid makes the next pay report 10.
        Payment.paid = true;
        DCPlatform.getInstance().pay(activity, payParams());
        await(() -> events.contains("pay:10"));
        // A cancel maps to 33 and a PAY_JUST_FINISHED failure maps to 10; the comparison starts at
        // the first pay:11, so earlier init and login events are left out.
        QuickSDK.getInstance().getPayNotifier().onCancel("c1");
        QuickSDK.getInstance().getPayNotifier().onFailed("c2", "PAY_JUST_FINISHED", "");
        assertEquals(Arrays.asList("pay:11", "pay:10", "pay:33", "pay:10"), events.subList(events.indexOf("pay:11"), events.size()));
    }

    /**
     * One order priced 600 with extension ext-1, also used by the anti-addiction and extras tests.
     */
    static PayParams payParams() {
        PayParams p = new PayParams();
        p.setCpOrderId("cp-1");
        p.setBuyNum(1);
        p.setPrice(600);
        p.setProductId("p1");
        p.setProductName("60元宝");
        p.setRoleId("r1");
        p.setRoleName("hero");
        p.setRoleLevel("5");
        p.setServerId("s1");
        p.setServerName("一区");
        p.setVip("0");
        p.setSignType("md5");
        p.setExtension("ext-1");
        return p;
    }

    @Test
    public void submitExtraDataReachesQuickSdkRoleInfo() throws Exception {
        init(wrapper);
        UserExtraData data = new UserExtraData();
        data.setServerID("s9");
        DCPlatform.getInstance().submitExtraData(data);
        // Before login the role data does not reach QuickSDK's User.
        assertNull(User.getInstance().getGameRoleInfo()); // no user yet
        login();
        // The same object is reused, so ServerID s9, set before login, goes out with the second
        // submit.
        data.setServerName("九区");
        data.setRoleID("r9");
        // Data type 2 marks a created role.
        data.setDataType(2);
        // The millisecond time 1700000000123 reaches the channel as seconds, 1700000000, with the
        // remainder dropped.
        data.setRoleCreateTime(1700000000123L);
        DCPlatform.getInstance().submitExtraData(data);
        assertEquals("s9", User.getInstance().getGameRoleInfo().get("ServerID"));
        assertEquals("九区", User.getInstance().getGameRoleInfo().get("ServerName"));
        assertEquals("1700000000", User.getInstance().getGameRoleInfo().get("RoleCreateTime"));
        assertTrue(User.getInstance().isCreateRole());
    }

    @Test
    public void logoutReachesTheGame() throws Exception {
        init(wrapper);
        login();
        // Logout clears both the login state and DCSDK's token.
        DCPlatform.getInstance().logout();
        await(() -> events.contains("logout"));
        assertFalse(DCPlatform.getInstance().isLoginState());
        assertNull(DCSDK.getInstance().getUToken());
    }

    @Test
    public void exitConfirmedEndsWithGameExit() throws Exception {
        init(wrapper);
        final boolean[] exited = {false};
        // Confirming the dialog runs this callback, then the wrapper exits with status 0 and
        // finishes the activity.
        DCPlatform.getInstance().exitSDK(() -> exited[0] = true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        try {
            // Idling runs the confirm action posted to the main looper; NoExit turns the process
            // exit into Trapped.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (NoExit.Trapped expected) {
            // the wrapper ends the process after code 36
        }
        assertTrue(exited[0]);
        assertEquals(Integer.valueOf(0), NoExit.lastStatus);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesQuickSdk() throws Exception {
        init(wrapper);
        // Each DCSDK lifecycle call is forwarded to QuickSDK's Sdk, which keeps the name of the
        // last one.
        DCSDK sdk = DCSDK.getInstance();
        sdk.onStart();
        assertEquals("onStart", Sdk.getInstance().getLifecycle());
        sdk.onResume();
        assertEquals("onResume", Sdk.getInstance().getLifecycle());
        sdk.onPause();
        assertEquals("onPause", Sdk.getInstance().getLifecycle());
        sdk.onNewIntent(new Intent());
        assertEquals("onNewIntent", Sdk.getInstance().getLifecycle());
        sdk.onActivityResult(1, 2, null);
        assertEquals("onActivityResult", Sdk.getInstance().getLifecycle());
        sdk.onStop();
        assertEquals("onStop", Sdk.getInstance().getLifecycle());
        sdk.onRestart();
        assertEquals("onRestart", Sdk.getInstance().getLifecycle());
        sdk.onDestroy();
        assertEquals("onDestroy", Sdk.getInstance().getLifecycle());
    }
}
