/*
 * Base for the SDK tests. Before each test, fresh resets every SDK, channel and QuickSDK singleton
 * and several static flags by reflection. It also restarts the DC server, installs NoExit and
 * builds a new activity with the wrapper's permissions granted. Tests then call useWrapper or init
 * to pick a channel wrapper, login to reach code 4, and await or awaitDialog to poll the main
 * looper for listener events or a dialog. The listener turns each callback into a string such as
 * init:1 or pay:11, which tests match by value and order.
 */
package com.dc.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.bh.sdk.SDKConfigData;
import com.dc.sdk.holder.IdCardHolder;
import com.dc.sdk.network.NetworkManager;
import com.dc.sdk.platform.DCInitListener;
import com.dc.sdk.platform.DCPlatform;
import com.dc.sdk.plugin.DCIdCard;
import com.dc.sdk.plugin.DCPay;
import com.dc.sdk.plugin.DCUser;
import com.dc.sdk.utils.GUtils;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.verify.DCToken;
import com.dc.server.DCServer;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import testsupport.MainLooper;
import testsupport.NoExit;

/** Fresh SDK singletons, the DC server stand-in, an activity with the wrapper's permissions. */
public abstract class DcTestBase {
    /**
     * Granted to the application in fresh; initWaitsForPermissions denies them to hold init back.
     */
    static final String[] PERMS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    protected Activity activity;
    /**
     * A copy-on-write list and a volatile token so await's checks see what callbacks wrote,
     * whatever thread those ran on.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected volatile DCToken token;

    protected final DCInitListener listener = new DCInitListener() {
        public void onInitResult(int code, String msg) { events.add("init:" + code); }
        public void onLoginResult(int code, DCToken t) { token = t; events.add("login:" + code); }
        public void onSwitchAccount(DCToken t) { events.add("switch"); }
        public void onLogout() { events.add("logout"); }
        public void onPayResult(int code, String msg) { events.add("pay:" + code); }
        public void exitSuc() { events.add("exitSuc"); }
    };

    @Before
    public void fresh() throws Exception {
        DCServer.start();
        NoExit.install();
        // Has to run before mNetworkManager is set to null below, since after that the earlier
        // instance can no longer be reached; skipped while none exists yet.
        if (get(NetworkManager.class, "mNetworkManager") != null) {
            NetworkManager.getInstance().setStopHeartBeat(false); // an earlier test's timer goes quiet
        }
        // Runs before ApkIdCardSDK's instance is cleared, so a form from the previous test is not
        // left showing.
        ApkIdCardSDK.dismissIdCardDialog();
        for (Class<?> c : new Class<?>[]{DCPlatform.class, DCSDK.class, QuickGameSDK.class, Rx_QuickGameSDK.class, DCUser.class,
                DCPay.class, DCIdCard.class, ApkIdCardSDK.class, QuickSDK.class, Sdk.class, User.class, Payment.class, Extend.class}) {
            set(c, "instance", null);
        }
        set(NetworkManager.class, "mNetworkManager", null);
        set(IdCardHolder.class, "current", null);
        set(GUtils.class, "uuid", null);
        set(LogUtils.class, "showLog", false);
        // Static switches the channel classes read; Extend.resumeGame is not among those reset
        // here.
        Payment.paid = false;
        Extend.supported.clear();
        DCServer.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(PERMS);
    }

    /**
     * Reads a static field by name, private ones included; passing null as the target only works
     * for static fields.
     */
    static Object get(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Settings from assets with the given channel wrapper; returns them as the SDK holds them. */
    protected SDKConfigData useWrapper(String wrapper) throws Exception {
        // The returned object is the one DCSDK holds, so callers may still change settings after
        // this returns and before init.
        SDKConfigData params = DCSDK.loadSettings(activity);
        params.put("DC_CHANNEL_WRAPPER", wrapper);
        Field f = DCSDK.class.getDeclaredField("sdkParams");
        f.setAccessible(true);
        f.set(DCSDK.getInstance(), params);
        return params;
    }

    protected void init(String wrapper) throws Exception {
        useWrapper(wrapper);
        DCPlatform.getInstance().init(activity, listener);
        // Waits for the tip template map as well as init:1, so tests can read or edit templates
        // right away.
        await(() -> events.contains("init:1") && DCSDK.getInstance().getTipTemplateMap() != null);
    }

    protected void login() {
        DCPlatform.getInstance().login(activity);
        await(() -> events.contains("login:4"));
    }

    protected static void await(BooleanSupplier done) {
        // Polls the main looper for up to 10000 ms and fails the test on timeout.
        if (!MainLooper.until(done, 10000)) {
            fail("timed out");
        }
    }

    /** The dialog on top once it shows the given view id. */
    protected static Dialog awaitDialog(String idName) {
        // Checks that the newest dialog is showing and contains the view, since an earlier dialog
        // stays the latest until the next one opens.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id(idName)) != null);
        return ShadowDialog.getLatestDialog();
    }

    protected static int id(String name) {
        // Resolves view ids by name in the com.ralriro.hyzj package; getIdentifier gives 0 for a
        // name it does not know.
        return org.robolectric.RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.ralriro.hyzj");
    }

    protected static View view(Dialog d, String name) {
        return d.findViewById(id(name));
    }

    /** An 18-digit ID number with a right check digit. */
    protected static String idNumber(String first17) {
        // Weights and the 10X98765432 table are those of the 18-digit resident ID check digit: the
        // weighted sum of the first 17 digits mod 11 picks the last character. For
        // 11010119900307123 the sum is 174, 174 mod 11 is 9, and index 9 gives 3.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * w[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }
}
