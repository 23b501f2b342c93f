package com.lz;

import static com.lz.PageSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdelix.union.dl_common.common.DeviceInfo;
import com.lz.stub.GameWebServer;
import com.ralriro.hyzj.R;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** S1-S7: the shell as the page reaches it, through the adapter that sdk_cls names. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * These are rebuilt for every test in start(), so no activity or engine state carries over
     * from one test to the next.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private EgretNativeAndroid engine;

    @BeforeClass
    public static void server() throws Exception {
        GameWebServer.start();
    }

    @AfterClass
    public static void stopServer() {
        GameWebServer.stop();
    }

    @Before
    public void start() {
        // NoExit is installed before the activity is built, so an exit the shell asks for during a
        // test lands in NoExit.
        testsupport.NoExit.install();
        // setup() takes the activity through create, start and resume, so the engine and the
        // Global fields exist before any assertion runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The engine is read only after setup, because the test relies on creation having filled
        // Global.nativeAndroid.
        engine = Global.nativeAndroid;
    }

    @Test
    public void s1StartSetsGlobalLoadsUrlAndForwardsLifecycle() {
        assertEquals(activity, Global.main);
        // The shell's root layout must be the content view's first child.
        assertEquals(Global.rootLayout, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        String url = activity.getString(R.string.app_url);
        // In this setup the engine's first child is a TextView holding the URL it was asked to
        // load, which is how the test sees that app_url was loaded.
        assertEquals(url, ((TextView) engine.getRootFrameLayout().getChildAt(0)).getText().toString());
        // The adapter class is picked by the name in the sdk_cls string resource, so the
        // instance's class name must equal that resource.
        assertEquals(activity.getString(R.string.sdk_cls), activity.sdk.getClass().getName());
        // Masking with both flags checks only that these two are set, whatever other flags the
        // shell adds.
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        assertEquals(hidden, activity.getWindow().getDecorView().getSystemUiVisibility() & hidden);

        List<String> calls = new ArrayList<>();
        // The recorder goes in after creation, so only the calls made below are recorded, not
        // those made during setup.
        activity.sdk = PageSupport.recorder(calls);
        // This drives a second pause-to-resume cycle plus intent, focus and save events, and each
        // one should reach the adapter method of the same name.
        controller.pause().stop().restart().start().resume().newIntent(new Intent("x"))
                .windowFocusChanged(true).saveInstanceState(new android.os.Bundle());
        Configuration conf = new Configuration(activity.getResources().getConfiguration());
        conf.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The shell must pass this landscape change to the adapter as onConfigurationChanged.
        controller.configurationChange(conf);
        activity.startActivityForResult(new Intent("y"), 5);
        // receiveResult delivers a result for request code 5, so onActivityResult runs as if the
        // started activity had returned.
        shadowOf(activity).receiveResult(new Intent("y"), 5, new Intent());
        activity.onRequestPermissionsResult(1, new String[] {"p"}, new int[] {0});
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // containsAll is used, not equality, so order and repeats (two onPause calls here) don't
        // matter; the message prints the recorded list on failure.
        assertTrue(calls.toString(), calls.containsAll(Arrays.asList("onPause", "onStop", "onRestart", "onStart",
                "onResume", "onNewIntent", "onWindowFocusChanged", "onSaveInstanceState", "onConfigurationChanged",
                "onActivityResult", "onRequestPermissionResult", "onBackPressed", "onDestroy")));
    }

    @Test
    public void s2EveryPageCallReachesTheAdapterMethodOfItsName() {
        List<String> calls = new ArrayList<>();
        activity.sdk = PageSupport.recorder(calls);
        // pageCall must accept every name in API.PAGE_CALLS.
        for (String name : API.PAGE_CALLS) {
            assertTrue(name, engine.pageCall(name, "a-" + name));
        }
        // Idling the main looper runs any adapter calls the shell posted there before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The list fixes both order and argument passing. A method given the page data records as
        // name(data), for example charge(a-charge). A method called with no argument, or with a
        // non-String one, records its bare name, as init does.
        assertEquals(Arrays.asList("init", "login", "logout", "reportRole(a-reportRole)", "charge(a-charge)", "exit",
                "getSysInfo", "httpRequest(a-httpRequest)", "saveCopyData(a-saveCopyData)", "showLoading", "hideLoading",
                "setExitInfo(a-setExitInfo)", "reload", "startMic", "stopMic(a-stopMic)", "checkMicVer",
                "record(a-record)", "onLoginRsp(a-onLoginRsp)"), calls);
    }

    @Test
    public void s3GetSysInfoAddsDeviceExtraDataWhenThereIsAny() throws Exception {
        // ANDROID_ID is set in Robolectric's settings so that uid has a known value to compare.
        Settings.System.putString(activity.getContentResolver(), "android_id", "a1b2c3");
        engine.pageCall("getSysInfo", "");
        // getSysInfo answers by calling getSysInfoSuccess on the page with a JSON string; await
        // polls for it for up to 5 s.
        JSONObject info = new JSONObject(await(engine, "getSysInfoSuccess"));
        assertEquals("Android", info.getString("os"));
        assertEquals(Build.VERSION.RELEASE, info.getString("version"));
        assertEquals(Build.BRAND, info.getString("brand"));
        assertEquals("a1b2c3", info.getString("uid"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals("" + Build.VERSION.SDK_INT, info.getString("os_ver"));
        // The expected value is whatever DeviceInfo's extra data holds right now, so the test
        // doesn't depend on a real battery reading.
        assertEquals(DeviceInfo.getInstance().getExtraData().get("battery_level"), info.getString("battery_level"));
        // These keys are only checked for presence, since their values depend on the device.
        assertTrue(info.toString(), info.has("net_type") && info.has("mac") && info.has("client_ip") && info.has("imei"));
    }

    @Test
    public void s4HttpRequestRelaysTheRestAndAnswersWithRid() throws Exception {
        // Keys starting with __ steer the request (target URL, method and request id), and the
        // remaining key a is what gets sent as the body.
        engine.pageCall("httpRequest", "{\"__url\":\"http://127.0.0.1:18600/api\",\"__method\":\"POST\",\"__rid\":\"7\",\"a\":1}");
        // The answer arrives as httpRequestComplete, carrying the same rid and the server's
        // response text as result.
        JSONObject done = new JSONObject(await(engine, "httpRequestComplete"));
        assertEquals("7", done.getString("rid"));
        // result is itself a JSON string, in which the test server echoes the method and the
        // parsed body it received.
        JSONObject reply = new JSONObject(done.getString("result"));
        assertEquals("POST", reply.getString("method"));
        assertEquals("{\"a\":1}", reply.getJSONObject("body").toString());
    }

    @Test
    public void httpRequestGetQueryMissingKeyAndNoServer() throws Exception {
        // For GET the remaining keys become form-encoded query parameters after the URL's own
        // query. So x=1 stays first, k=a b becomes k=a+b, and a lowercase get is accepted.
        engine.pageCall("httpRequest", "{\"__url\":\"http://127.0.0.1:18600/q?x=1\",\"__method\":\"get\",\"__rid\":\"8\",\"k\":\"a b\"}");
        JSONObject reply = new JSONObject(new JSONObject(await(engine, "httpRequestComplete")).getString("result"));
        assertEquals("x=1&k=a+b", reply.getString("query"));
        // The first case lacks __rid and the second points at port 1, where no server answers.
        // Both must still reply with an empty result, and rid appears only when it was given.
        String[] bad = {"{\"__url\":\"http://127.0.0.1:18600/\",\"__method\":\"POST\"}",
                "{\"__url\":\"http://127.0.0.1:1/\",\"__method\":\"POST\",\"__rid\":\"9\"}"};
        String[] expected = {"{\"result\":\"\"}", "{\"rid\":\"9\",\"result\":\"\"}"};
        for (int i = 0; i < bad.length; i++) {
            // received is cleared so that await cannot return the previous case's reply.
            engine.received.clear();
            engine.pageCall("httpRequest", bad[i]);
            assertEquals(expected[i], await(engine, "httpRequestComplete"));
        }
    }

    @Test
    public void s5SaveCopyDataPutsTextOnClipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Any text, non-ASCII included, must end up as the clip's first item.
        engine.pageCall("saveCopyData", "邀请码 A1B2");
        assertEquals("邀请码 A1B2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // null data must leave an empty string on the clipboard rather than fail.
        engine.pageCall("saveCopyData", null);
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void s6LoadingViewShowsOverTheGameAndGoes() {
        // The count is taken first so the check doesn't depend on how many views the shell already
        // added.
        int before = Global.rootLayout.getChildCount();
        engine.pageCall("showLoading", "");
        // The view change happens on the main looper, so it is idled before each check.
        shadowOf(Looper.getMainLooper()).idle();
        // The loading view is expected on top as the last child, with a ProgressBar as its own
        // first child.
        ViewGroup top = (ViewGroup) Global.rootLayout.getChildAt(Global.rootLayout.getChildCount() - 1);
        assertEquals(before + 1, Global.rootLayout.getChildCount());
        assertTrue(top.getChildAt(0) instanceof ProgressBar);
        engine.pageCall("hideLoading", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, Global.rootLayout.getChildCount());
        // hideLoading must detach this same view, not just hide it.
        assertNull(top.getParent());
    }

    /** A microphone that gives 1000 bytes of 0x11 every 10 ms. */
    private static void micInput() {
        // Robolectric's AudioRecord reads from this source until another source is set.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt ends the read with 0 bytes instead of throwing.
                    return 0;
                }
                // Each read is capped at 1000 bytes. With a buffer of 1000 or more, every read
                // gives exactly 1000, which is why s7 expects a size that is a multiple of 1000.
                int n = Math.min(size, 1000);
                Arrays.fill(data, offset, offset + n, (byte) 0x11);
                return n;
            }
        });
    }

    @Test
    public void s7MicRecordsUploadsAndAnswers() throws Exception {
        // Recording needs RECORD_AUDIO; without it startMic answers empty, as the permission test
        // shows.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        micInput();
        engine.pageCall("startMic", "");
        // startMicBack is set before pageCall returns, so it is read without waiting; 1 means
        // recording started.
        assertEquals("1", engine.last("startMicBack"));
        // 200 ms of real time lets the fake microphone deliver some 10 ms reads, about 20 at most.
        Thread.sleep(200);
        // sendWish true asks for the recording to be uploaded to upUrl, and the upload's reply
        // comes back as stopMicBack2.
        engine.pageCall("stopMic", "{\"sendWish\":true,\"upUrl\":\"http://127.0.0.1:18600/voice\"}");
        JSONObject reply = new JSONObject(await(engine, "stopMicBack2"));
        assertEquals("/voice", reply.getString("path"));
        // The SoundRecord singleton's buffer size must match the byte count the test server
        // reports receiving.
        int bytes = SoundRecord.getInstance().getSoundBuffer().length;
        assertTrue(bytes >= 1000 && bytes % 1000 == 0);
        assertEquals(bytes, reply.getInt("bytes"));
        engine.pageCall("checkMicVer", "");
        assertEquals("20201225", engine.last("checkMicVerBack"));
    }

    @Test
    public void micWithoutPermissionAndStopWithoutWish() throws Exception {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        engine.pageCall("startMic", "");
        assertEquals("", engine.last("startMicBack"));
        // Instead of recording, the shell requests the permission itself, and the request's first
        // entry must be RECORD_AUDIO.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        micInput();
        // The old buffer reference is kept so the loop below can tell when stopping has replaced
        // it.
        byte[] old = SoundRecord.getInstance().getSoundBuffer();
        engine.pageCall("startMic", "");
        assertEquals("1", engine.last("startMicBack"));
        Thread.sleep(100);
        engine.pageCall("stopMic", "{\"sendWish\":false,\"upUrl\":\"http://127.0.0.1:18600/voice\"}");
        // This polls up to 100 × 20 ms, about 2 s, for the SoundRecord buffer to become a
        // different array.
        for (int i = 0; i < 100 && SoundRecord.getInstance().getSoundBuffer() == old; i++) {
            Thread.sleep(20);
        }
        assertNotEquals(0, SoundRecord.getInstance().getSoundBuffer().length);
        // The wait runs past when an upload reply would come; with sendWish false, stopMicBack2
        // must never be sent.
        Thread.sleep(200);
        assertNull(engine.last("stopMicBack2"));
    }
}
