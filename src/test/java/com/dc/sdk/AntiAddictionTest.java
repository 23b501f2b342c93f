/*
 * Drives login and pay through the QuickGameSDK wrapper against a DC server whose per-user status
 * is seeded by fcm. It then checks which anti-addiction notice or ID-card form appears and what
 * the listener records. Each test edits the default status before startLogin, so the login reads
 * the seeded values, and some tests change DCServer.status for the logged-in user between steps.
 * Dialogs are found by resource id through awaitDialog and clicked directly. Game exits are caught
 * by NoExit, whose lastStatus keeps the exit code, and heartbeat effects are read from
 * NetworkManager's isStopHeartBeat field and DCServer.activeReports.
 */
package com.dc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dc.sdk.network.NetworkManager;
import com.dc.sdk.platform.DCPlatform;
import com.dc.server.DCServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import testsupport.NoExit;

/** E11: the DC server's status and tip templates decide notices, the ID-card form, heartbeat and reports. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest extends DcTestBase {

    /**
     * Turns anti-addiction on in the object DCServer.defaultStatus returns and sets the
     * verification state, control level, daily limit and time used; limit and time are in seconds,
     * as 1800 shows up as 30 minutes. Callers may add more keys to the same object before logging
     * in.
     */
    private JsonObject fcm(int authenticationStatus, int control, int threshold, int used) {
        JsonObject s = DCServer.defaultStatus();
        s.addProperty("isNeedFcm", true);
        s.addProperty("authenticationStatus", authenticationStatus);
        s.addProperty("controlAuthentication", control);
        s.addProperty("durationThreshold", threshold);
        s.addProperty("usedDuration", used);
        return s;
    }

    /**
     * Runs init with the QuickGameSDK wrapper and waits for it, then starts a login without
     * waiting for its result, so the test can answer the dialogs that login opens.
     */
    private void startLogin() throws Exception {
        init("QuickGameSDK");
        DCPlatform.getInstance().login(activity);
    }

    private static String text(Dialog d, String id) {
        return ((TextView) view(d, id)).getText().toString();
    }

    @Test
    public void firstLoginNoticeLeadsToIdCardFormAndRealName() throws Exception {
        // Unverified user, control level 1, an 1800-second limit and nothing used yet; the notice
        // states the limit as 1800 / 60 = 30 minutes.
        fcm(0, 1, 1800, 0);
        startLogin();
        Dialog notice = awaitDialog("dc_anti_addiction_tv_submit");
        assertTrue(text(notice, "dc_anti_addiction_tv_explain").contains("30分钟"));
        view(notice, "dc_anti_addiction_tv_submit").performClick();
        Dialog form = awaitDialog("dc_id_card_submit");
        assertEquals(View.VISIBLE, view(form, "dc_id_card_tv_explain").getVisibility());
        assertEquals(View.VISIBLE, view(form, "dc_id_card_iv_close").getVisibility());
        ((EditText) view(form, "dc_id_card_et_name")).setText("张三");
        ((EditText) view(form, "dc_id_card_et_card")).setText("110101199003071234");
        // This card number ends in 4 but its check digit is 3, so the form rejects it with a
        // format-error toast and stays open.
        view(form, "dc_id_card_submit").performClick();
        await(() -> "身份证号码格式错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(form.isShowing());
        ((EditText) view(form, "dc_id_card_et_card")).setText(idNumber("11010119900307123"));
        view(form, "dc_id_card_submit").performClick();
        await(() -> events.contains("login:4"));
        assertFalse(form.isShowing());
        // The birth year 1990 makes the real-name info mark an adult, and the server records
        // authenticationStatus 1 for the user.
        assertTrue(token.getRealNameInfo().contains("\"adult\":true"));
        assertEquals(1, DCServer.status(token.getUserID()).get("authenticationStatus").getAsInt());
    }

    @Test
    public void cancelledFormOnFirstLoginFailsTheLogin() throws Exception {
        fcm(0, 1, 1800, 0);
        startLogin();
        view(awaitDialog("dc_anti_addiction_tv_submit"), "dc_anti_addiction_tv_submit").performClick();
        view(awaitDialog("dc_id_card_submit"), "dc_id_card_iv_close").performClick();
        // Closing the form reached from the first-login notice ends the login with code 5 and
        // never code 4.
        await(() -> events.contains("login:5"));
        assertFalse(events.contains("login:4"));
    }

    @Test
    public void overThresholdControlTwoFormCannotBeClosed() throws Exception {
        // 3601 seconds used is past the 3600-second limit; with control level 2 the login goes
        // straight to the form, its close button is hidden, and no success is reported.
        fcm(0, 2, 3600, 3601);
        startLogin();
        Dialog form = awaitDialog("dc_id_card_submit");
        assertEquals(View.GONE, view(form, "dc_id_card_iv_close").getVisibility());
        assertFalse(events.contains("login:4"));
    }

    @Test
    public void firstLoginWithoutNoticeTemplateOpensForm() throws Exception {
        fcm(0, 1, 1800, 0);
        init("QuickGameSDK");
        // Without the SMRZ template no notice is shown, so the login opens the form directly;
        // closing it here still lets the login succeed.
        DCSDK.getInstance().getTipTemplateMap().remove("SMRZ");
        DCPlatform.getInstance().login(activity);
        view(awaitDialog("dc_id_card_submit"), "dc_id_card_iv_close").performClick();
        await(() -> events.contains("login:4"));
    }

    @Test
    public void atThresholdLogsInThenHeartbeatPastItOpensFormOnce() throws Exception {
        // Used time equals the limit exactly, which the login lets through; the form appears
        // afterwards, once time passes the limit.
        fcm(0, 2, 3600, 3600);
        startLogin();
        // the form cannot be closed, so login:4 means the login itself opened none
        await(() -> events.contains("login:4"));
        Dialog form = awaitDialog("dc_id_card_submit");
        // Read by reflection: false while the form is up, true once a valid ID has been submitted.
        Field running = NetworkManager.class.getDeclaredField("isStopHeartBeat");
        running.setAccessible(true);
        assertFalse(running.getBoolean(NetworkManager.getInstance()));
        ((EditText) view(form, "dc_id_card_et_name")).setText("张三");
        ((EditText) view(form, "dc_id_card_et_card")).setText(idNumber("11010119900307123"));
        view(form, "dc_id_card_submit").performClick();
        await(() -> !form.isShowing());
        assertTrue(running.getBoolean(NetworkManager.getInstance()));
    }

    @Test
    public void noticeAfterTheActivityIsRecreatedShowsOnTheNewOne() {
        // The second notice, shown on a new activity, must be owned by that activity rather than
        // by the one the first notice used.
        ApkIdCardSDK.getInstance().showAntiAddiction(activity, true, true, "a", "ok", null);
        awaitDialog("dc_anti_addiction_tv_submit").dismiss();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ApkIdCardSDK.getInstance().showAntiAddiction(second, true, true, "b", "ok", null);
        assertSame(second, awaitDialog("dc_anti_addiction_tv_submit").getOwnerActivity());
    }

    @Test
    public void inVerificationWithLimitShowsExitNotice() throws Exception {
        // Status 2 with isLimitInAuthentication set: the notice says verification is in progress
        // (认证中), and its button exits the game instead of continuing the login.
        fcm(2, 1, 3600, 0).addProperty("isLimitInAuthentication", true);
        startLogin();
        Dialog notice = awaitDialog("dc_anti_addiction_tv_submit");
        assertTrue(text(notice, "dc_anti_addiction_tv_explain").contains("认证中"));
        view(notice, "dc_anti_addiction_tv_submit").performClick();
        assertTrue(events.contains("exitSuc"));
        assertTrue(activity.isFinishing());
        assertFalse(events.contains("login:4"));
    }

    @Test
    public void controlZeroNoticeOnlyClosesThenPayRefusedUnverifiedAndUnderAgeInVerification() throws Exception {
        // Control level 0: the notice has no submit button, only close, and closing it lets the
        // login succeed.
        fcm(0, 0, 1800, 0);
        startLogin();
        Dialog first = awaitDialog("dc_anti_addiction_tv_submit");
        assertEquals(View.GONE, view(first, "dc_anti_addiction_tv_submit").getVisibility());
        view(first, "dc_anti_addiction_iv_close").performClick();
        await(() -> events.contains("login:4"));
        // An unverified user's pay is refused with code 11 and a toast naming missing real-name
        // verification.
        DCPlatform.getInstance().pay(activity, DCPlatformJobsTest.payParams());
        await(() -> events.contains("pay:11"));
        assertEquals("未实名认证导致支付失败，请联系客服~", ShadowToast.getTextOfLatestToast());

        // Moves the logged-in user into verification and under the minimum age; the next pay shows
        // a notice about being under 8 instead of reporting 11.
        JsonObject status = DCServer.status(token.getUserID());
        status.addProperty("authenticationStatus", 2);
        status.addProperty("isLtMinimumAge", true);
        DCPlatform.getInstance().pay(activity, DCPlatformJobsTest.payParams());
        Dialog notice = awaitDialog("dc_anti_addiction_tv_submit");
        assertTrue(text(notice, "dc_anti_addiction_tv_explain").contains("未满8周岁"));
        notice.dismiss();
        // Even without the DYXXZF template a notice still opens, and the count shows neither later
        // pay reported 11.
        DCSDK.getInstance().getTipTemplateMap().remove("DYXXZF");
        DCPlatform.getInstance().pay(activity, DCPlatformJobsTest.payParams());
        awaitDialog("dc_anti_addiction_tv_submit");
        assertEquals(1, events.stream().filter("pay:11"::equals).count());
    }

    @Test
    public void formClosedWhileInVerificationPaysAsTheFirstPass() throws Exception {
        // 100 of 1800 seconds used, so login succeeds with no dialog and the form only appears
        // when paying.
        fcm(0, 1, 1800, 100);
        startLogin();
        await(() -> events.contains("login:4"));
        DCPlatform.getInstance().pay(activity, DCPlatformJobsTest.payParams());
        Dialog form = awaitDialog("dc_id_card_submit");
        // The server status changes while the form is open, and closing the form then ends the pay
        // with code 11.
        DCServer.status(token.getUserID()).addProperty("authenticationStatus", 2);
        view(form, "dc_id_card_iv_close").performClick();
        await(() -> events.contains("pay:11"));
    }

    @Test
    public void heartbeatAtLimitNoticeReportsOfflineAndEndsGame() throws Exception {
        // Verified user with 3600 - 3590 = 10 seconds left, active-data collection on, and a
        // control window from an hour before to an hour after now, in epoch seconds.
        JsonObject s = fcm(1, 1, 3600, 3590);
        s.addProperty("isNeedCollectUserActiveData", true);
        s.addProperty("controlEffect", 1);
        s.addProperty("isPlayableOnTheDay", 1);
        long now = System.currentTimeMillis() / 1000;
        s.addProperty("controlStartTime", now - 3600);
        s.addProperty("controlEndTime", now + 3600);
        startLogin();
        await(() -> events.contains("login:4"));
        Dialog notice = awaitDialog("dc_anti_addiction_tv_submit");
        // The notice states the 3600-second limit as 60 minutes, and its button reads 下线休息 (go
        // offline and rest).
        assertTrue(text(notice, "dc_anti_addiction_tv_explain").contains("60分钟"));
        assertEquals("下线休息", text(notice, "dc_anti_addiction_tv_submit"));
        view(notice, "dc_anti_addiction_tv_submit").performClick();
        // This exit is awaited rather than caught, and ends with status 1.
        await(() -> NoExit.lastStatus != null);
        assertEquals(Integer.valueOf(1), NoExit.lastStatus);
        // The first report is online (bt 1) from login and the second offline (bt 0) from the
        // exit, both under the same si value.
        assertEquals("1", DCServer.activeReports().get(0).get("bt").getAsString());
        assertEquals("0", DCServer.activeReports().get(1).get("bt").getAsString());
        assertEquals(DCServer.activeReports().get(0).get("si"), DCServer.activeReports().get(1).get("si"));
    }

    @Test
    public void leavingReportsOfflineAndHaltsHeartbeatComingBackReportsOnline() throws Exception {
        fcm(1, 1, 3600, 0).addProperty("isNeedCollectUserActiveData", true);
        startLogin();
        Field running = NetworkManager.class.getDeclaredField("isStopHeartBeat");
        running.setAccessible(true);
        await(() -> events.contains("login:4") && DCServer.activeReports().size() == 1);
        // Login sent one online report; onPause adds an offline report and clears the flag, and
        // onResume sends another online report and sets the flag again.
        DCSDK.getInstance().onPause();
        await(() -> DCServer.activeReports().size() == 2);
        assertEquals("0", DCServer.activeReports().get(1).get("bt").getAsString());
        assertFalse(running.getBoolean(NetworkManager.getInstance()));
        DCSDK.getInstance().onResume();
        await(() -> DCServer.activeReports().size() == 3);
        assertEquals("1", DCServer.activeReports().get(2).get("bt").getAsString());
        assertTrue(running.getBoolean(NetworkManager.getInstance()));
    }

    @Test
    public void verifiedMinorOutOfTimeIsRefusedAtAuth() throws Exception {
        // A verified user whose used time equals the limit gets a notice during login that the
        // time is used up (时长已用尽); its button exits with status 0 before any login success.
        fcm(1, 1, 3600, 3600);
        startLogin();
        Dialog notice = awaitDialog("dc_anti_addiction_tv_submit");
        assertTrue(text(notice, "dc_anti_addiction_tv_explain").contains("时长已用尽"));
        try {
            view(notice, "dc_anti_addiction_tv_submit").performClick();
        } catch (NoExit.Trapped expected) {
            // the notice ends the game
        }
        assertEquals(Integer.valueOf(0), NoExit.lastStatus);
        assertFalse(events.contains("login:4"));
    }
}
