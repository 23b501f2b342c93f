/*
 * Covers features around the main flow: account switching from the channel, calls the QuickSDK
 * wrappers don't support, failed channel init, a channel real-name refusal, and DCProxy's order
 * and bill-point lookups. Extend's static switches are set per test, and the ones DcTestBase.fresh
 * does not reset are restored in finally.
 */
package com.dc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dc.sdk.platform.DCPlatform;
import com.dc.sdk.plugin.DCUser;
import com.dc.sdk.verify.DCOrder;
import com.dc.sdk.verify.DCProxy;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.MainLooper;

/** E12: switch account, account center, collectionLoginout, real-name register, isLoginState, orders and bill points. */
@RunWith(RobolectricTestRunner.class)
public class DcExtrasTest extends DcTestBase {

    @Test
    public void switchAccountTellsTheGameToLogOutButKeepsLoginState() throws Exception {
        init("QuickGameSDK");
        login();
        // A switch to another channel user reaches the game as a logout, yet DCPlatform still
        // reports being logged in.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("qk2", "other", "t2"));
        await(() -> events.contains("logout"));
        assertTrue(DCPlatform.getInstance().isLoginState());
    }

    @Test
    public void extrasTheQuickSdkWrappersLackDoNothing() throws Exception {
        init("Rx_QuickGameSDK");
        login();
        // Of the two features asked about only logout is supported, and the calls below must add
        // no event beyond init and login.
        assertTrue(DCUser.getInstance().isSupport("logout"));
        assertFalse(DCUser.getInstance().isSupport("showAccountCenter"));
        assertFalse(DCPlatform.getInstance().isRealName());
        DCPlatform.getInstance().showAccountCenter();
        DCPlatform.getInstance().realNameRegister();
        DCPlatform.getInstance().collectionLoginout(new CollectionLoginoutBean());
        assertEquals(java.util.Arrays.asList("init:1", "login:4"), events);
    }

    @Test
    public void failedChannelInitStopsLoginAndIsRetried() throws Exception {
        // useWrapper returns the settings the SDK holds, so setting the product key empty here is
        // what channel init reads; init then reports 2.
        useWrapper("QuickGameSDK").put("quick_game_productKey", "");
        DCPlatform.getInstance().init(activity, listener);
        await(() -> events.contains("init:2"));
        DCPlatform.getInstance().login(activity);
        // Login is held back while init has failed: no success within 1000 ms.
        assertFalse(MainLooper.until(() -> events.contains("login:4"), 1000));
        // A granted permission result runs init again, which fails a second time, and init never
        // succeeds.
        DCSDK.getInstance().onRequestPermissionsResult(1, PERMS, new int[3]);
        await(() -> events.stream().filter("init:2"::equals).count() == 2);
        assertFalse(events.contains("init:1"));
    }

    @Test
    public void channelRealNameRefusalFailsLogin() throws Exception {
        // With 105 in Extend.supported and resumeGame false, the channel refuses and the login
        // ends with code 5.
        Extend.supported.add(105);
        Extend.resumeGame = false;
        try {
            init("QuickGameSDK");
            DCPlatform.getInstance().login(activity);
            await(() -> events.contains("login:5"));
            assertFalse(DCPlatform.getInstance().isLoginState());
        } finally {
            // resumeGame is static and fresh does not reset it, so it goes back to true for later
            // tests.
            Extend.resumeGame = true;
        }
    }

    @Test
    public void yiXinOrderAndBillPointComeFromTheServer() throws Exception {
        init("QuickGameSDK");
        login();
        DCPlatform.getInstance().pay(activity, DCPlatformJobsTest.payParams());
        await(() -> events.contains("pay:11"));
        PayParams query = new PayParams();
        query.setOrderID(Payment.getInstance().getLastOrder().getCpOrderID());
        // Looks up the order made by the pay under its DC order ID; the server returns it with
        // extension ext-1.
        DCOrder order = DCProxy.getYiXinOrder(query);
        assertEquals(query.getOrderID(), order.getOrder());
        assertEquals("ext-1", order.getExtension());

        // An unknown order ID gives null, and a second pay:11 is recorded after it.
        query.setOrderID("DC-unknown");
        assertNull(DCProxy.getYiXinOrder(query));
        await(() -> events.stream().filter("pay:11"::equals).count() == 2);

        // The bill point is BP, then 1001, an underscore and the product ID p1.
        assertEquals("BP1001_p1", DCProxy.getOrderBillPoint("1001", "p1"));
    }
}
