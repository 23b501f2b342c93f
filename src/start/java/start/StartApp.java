/*
 * Drives the app's MainActivity under Robolectric through a scripted session and prints what
 * happens instead of asserting. Local HTTP servers start first and a fake microphone source is
 * installed. Each step then sends one named call with its data through the engine's pageCall and
 * runs the main looper for a while, so posted work and HTTP replies get handled. After the exit
 * step it presses the leave button of any exit dialog. It then waits for a trapped System.exit and
 * prints whether the engine exited and the activity is finishing.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dc.server.DCServer;
import com.lz.Global;
import com.lz.MainActivity;
import com.lz.stub.GameWebServer;
import com.ltserver.LTUnionServer;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;

import testsupport.NoExit;

/**
 * The start (README): MainActivity under Robolectric with the stand-ins and the stand-in servers.
 * A short session is played through the engine stand-in as the page would, and every call the page
 * receives is printed. The process end of an exit is trapped (NoExit) and reported.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** Role and charge data carry both flavours' keys; each adapter reads its own. */
    static final String ROLE = "{\"sendType\":\"1\",\"roleId\":\"r7\",\"roleName\":\"hero\",\"roleLevel\":\"12\",\"vipLevel\":\"3\","
            + "\"serverId\":\"s1\",\"serverName\":\"S1\",\"laborUnion\":\"u\",\"roleCreateTime\":\"1700000000\",\"roleLevelTime\":\"1700000600\","
            + "\"action\":2,\"server_id\":\"s1\",\"server_name\":\"S1\",\"role_id\":\"r7\",\"role_name\":\"hero\",\"role_level\":\"12\","
            + "\"vip_level\":\"3\",\"role_create_time\":\"1700000000\",\"role_update_time\":\"1700000600\",\"balance\":\"100\"}";
    /**
     * Like ROLE, one object serves either adapter. product_count and real_pay_money are JSON
     * numbers, while the other values are strings.
     */
    static final String CHARGE = "{\"productId\":\"101\",\"productName\":\"60 gems\",\"productDesc\":\"gems\",\"price\":\"6\",\"coinNum\":\"60\","
            + "\"buyNum\":\"1\",\"currency\":\"CNY\",\"rate\":\"10\",\"extension\":\"ext-7\",\"order_id\":\"cp-1\",\"role_uid\":\"r7\",\"role_name\":\"hero\","
            + "\"role_level\":\"12\",\"server_id\":\"s1\",\"server_name\":\"S1\",\"product_name\":\"60 gems\",\"product_id\":\"101\",\"pay_info\":\"gems\","
            + "\"product_count\":1,\"real_pay_money\":600,\"notify_url\":\"http://127.0.0.1:18600/notify\",\"extra_data\":\"ext-7\"}";

    /** The stand-in servers the app reaches: one line each. */
    static void startServers() throws Exception {
        GameWebServer.start();
        LTUnionServer.start();
        DCServer.start();
    }

    private EgretNativeAndroid engine;

    @Test
    public void run() throws Exception {
        // Installed before anything can call System.exit, so an exit throws NoExit.Trapped instead
        // of ending the JVM running the test.
        NoExit.install();
        // A Trapped thrown on a background thread lands in this handler and is silenced. Every
        // other uncaught error is still printed.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            if (!(e instanceof NoExit.Trapped)) {
                e.printStackTrace();
            }
        });
        startServers();
        EgretNativeAndroid.echo = System.out;
        // Each read sleeps 10 ms, then writes 320 bytes. Since i/16 alternates parity, bytes 0-15
        // are 40, bytes 16-31 are -40, and so on.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                pause(10); // a microphone: 320 bytes of a square wave every 10 ms
                for (int i = 0; i < 320; i++) {
                    data[offset + i] = (byte) ((i / 16) % 2 == 0 ? 40 : -40);
                }
                return 320;
            }
        });
        System.out.println("start: MainActivity, sdk_cls from resources");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Granted after setup but before startMic, so the later recording steps are allowed to
        // open the microphone.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        engine = Global.nativeAndroid;
        System.out.println("engine shows " + engine.url + ", adapter " + activity.sdk.getClass().getName());
        // Lets the activity's startup work run on the main looper before the first page call.
        loop(2000);
        page("init", "", 2000);
        page("getSysInfo", "", 200);
        page("login", "", 3000);
        page("onLoginRsp", "{\"uid\":\"r7\"}", 300);
        page("reportRole", ROLE, 1000);
        page("charge", CHARGE, 3000);
        page("httpRequest", "{\"__url\":\"http://127.0.0.1:18600/api/rank\",\"__method\":\"POST\",\"__rid\":\"1\",\"top\":10}", 1000);
        page("saveCopyData", "邀请码 A1B2", 100);
        // Read right after saveCopyData; if nothing was copied, getPrimaryClip is null and the run
        // stops with an exception.
        System.out.println("clipboard: " + ((android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        page("showLoading", "", 100);
        System.out.println("loading view over the game: " + loading());
        page("hideLoading", "", 100);
        System.out.println("loading view over the game: " + loading());
        page("checkMicVer", "", 100);
        page("startMic", "", 500);
        page("stopMic", "{\"sendWish\":true,\"upUrl\":\"http://127.0.0.1:18600/voice\"}", 1000);
        page("record", "{\"type\":\"LEVEL_5\",\"content\":\"level 5\"}", 300);
        page("logout", "", 2000);
        page("setExitInfo", "{\"title\":\"退出\",\"content\":\"要离开吗？\",\"ok\":\"离开\",\"no\":\"再玩会\"}", 100);
        page("exit", "", 1500);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // An exit that called System.exit directly has already set lastStatus. Otherwise the exit
        // shows a dialog that has to be answered.
        if (NoExit.lastStatus == null && dialog != null && dialog.isShowing()) {
            Button leave = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            // The leave action is the negative button when its text matches the leave label;
            // otherwise the positive button is taken, so either button layout works.
            leave = "退出游戏".contentEquals(leave.getText()) ? leave : dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            System.out.println("dialog \"" + shadowOf(dialog).getMessage() + "\": the player presses " + leave.getText());
            leave.performClick();
        }
        // At most 100 rounds of at least 20 ms each, ending early once a trapped exit has set
        // lastStatus.
        for (int i = 0; i < 100 && NoExit.lastStatus == null; i++) {
            loop(20);
        }
        System.out.println("engine exitGame: " + engine.exited + ", activity finishing: " + activity.isFinishing()
                + ", process end: System.exit(" + NoExit.lastStatus + ") trapped");
        EgretNativeAndroid.echo = null;
    }

    private static boolean loading() {
        // The root layout's last child is the view drawn on top, where a loading overlay would be
        // added.
        View top = Global.rootLayout.getChildAt(Global.rootLayout.getChildCount() - 1);
        return top instanceof ViewGroup && ((ViewGroup) top).getChildAt(0) instanceof ProgressBar;
    }

    private void page(String name, String data, long waitMs) {
        System.out.println("page -> " + name + " " + data);
        engine.pageCall(name, data);
        loop(waitMs);
    }

    private static void loop(long ms) {
        // Runs by wall clock, idling the main looper then sleeping 10 ms. Background threads get
        // time to post work, which the next idle runs.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (NoExit.Trapped e) {
                // an exit posted on the main thread ends here instead of the process
            }
            pause(10);
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the interruption is not lost.
            Thread.currentThread().interrupt();
        }
    }
}
