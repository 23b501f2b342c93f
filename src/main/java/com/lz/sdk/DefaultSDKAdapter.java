/*
 * Answers requests from the game with native services and reports each result back through a named
 * API.call event: device info, proxied HTTP requests, clipboard writes, the loading view, and
 * microphone recording with upload. One shared SoundRecord does the recording. stopMic stores the
 * upload URL in SoundUploadUri, and tryToUploadSound reads it later when stopMicCallBack runs, so
 * a stopMic must come before the upload it configures. HTTP requests carry a caller-chosen id that
 * is echoed back with the response. Channel, payment and lifecycle hooks do nothing here and are
 * left to subclasses.
 */
package com.lz.sdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.evdelix.union.dl_common.common.DeviceInfo;
import com.evdelix.union.dl_common.utils.LogUtil;
import com.lz.API;
import com.lz.Global;
import com.lz.Loading;
import com.lz.SDKAdapter;
import com.lz.SoundRecord;
import com.lz.utils.HttpUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultSDKAdapter implements SDKAdapter {
    public JSONObject exitInfo;
    /**
     * The one recorder shared by startMic, stopMic and stopMicCallBack.
     */
    public SoundRecord soundRecord = SoundRecord.getInstance();
    /**
     * Set by stopMic from upUrl; optString yields an empty string when upUrl is absent, and an
     * empty value makes tryToUploadSound return without sending.
     */
    public String SoundUploadUri = "";

    @Override
    public void checkMicVer() {
        // Replies with a fixed version string through the checkMicVerBack event; nothing is read
        // from the device.
        API.call("checkMicVerBack", "20201225");
    }

    @Override
    public void getSysInfo() {
        ContentResolver cr = Global.main.getContentResolver();
        // The same android_id value fills uid and, when extra device data exists, android_id as
        // well.
        String androidId = Settings.System.getString(cr, "android_id");
        String model = Build.MODEL;
        String brand = Build.BRAND;
        String version = Build.VERSION.RELEASE;
        JSONObject data = new JSONObject();
        try {
            data.put("model", model);
            data.put("os", "Android");
            data.put("version", version);
            data.put("uid", androidId);
            data.put("brand", brand);
            // Without extra device data only the five basic fields are sent; with it, model is
            // overwritten by the DeviceInfo value and client_ip takes its inner_ip entry.
            HashMap deviceData = DeviceInfo.getInstance().getExtraData();
            if (deviceData != null) {
                data.put("imei", deviceData.get("android_imei"));
                data.put("android_id", androidId);
                data.put("os_ver", "" + Build.VERSION.SDK_INT);
                data.put("net_type", deviceData.get("net_type"));
                data.put("wifi_name", deviceData.get("wifi_name"));
                data.put("imsi", deviceData.get("imsi"));
                data.put("net_type", deviceData.get("net_type"));
                data.put("wifi_name", deviceData.get("wifi_name"));
                data.put("mac", deviceData.get("mac"));
                data.put("model", deviceData.get("model"));
                data.put("battery_level", deviceData.get("battery_level"));
                data.put("oaid", deviceData.get("oaid"));
                data.put("client_ip", deviceData.get("inner_ip"));
            }
        } catch (Exception e) {
            // A JSON failure is only printed; fields put before it are still sent.
            e.printStackTrace();
        }
        LogUtil.d("getSysInfoSuccess:" + data.toString());
        API.call("getSysInfoSuccess", data.toString());
    }

    @Override
    public void hideLoading() {
        Loading.hideLoadingView();
    }

    @Override
    public void httpRequest(String obj) {
        // Declared outside the try so the catch can still report the id; it stays null if parsing
        // fails before __rid is read.
        String requestId = null;
        try {
            JSONObject requestObj = new JSONObject(obj);
            // A missing __url, __method or __rid makes getString throw, which ends in the catch
            // below.
            String url = requestObj.getString("__url");
            String method = requestObj.getString("__method");
            requestId = requestObj.getString("__rid");
            // keys starting with "__" are request metadata, not payload
            Iterator<String> it = requestObj.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (key.startsWith("__")) {
                    // Removing through the iterator keeps the iteration valid; what remains is the
                    // body, so {"__url":u,"__method":"POST","__rid":"7","a":1} sends {"a":1}.
                    it.remove();
                }
            }
            // The final copies let the anonymous callback capture them; the response later comes
            // back through httpRequestComplete with the same rid.
            final DefaultSDKAdapter self = this;
            final String rid = requestId;
            HttpUtils.requestAsyn(url, requestObj.toString(), method, new HttpUtils.CallBack() {
                @Override
                public void onRequestComplete(String result) {
                    self.httpRequestComplete(rid, result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure still answers with an empty result under whatever rid was read.
            httpRequestComplete(requestId, "");
        }
    }

    /**
     * Wraps the reply as {"rid": id, "result": text} and sends it as httpRequestComplete; the
     * result stays a string, and a null rid leaves the key out because put with null removes the
     * mapping.
     */
    public void httpRequestComplete(String requestId, String responseJson) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("rid", requestId);
            dataObj.put("result", responseJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("httpRequestComplete", responseJson);
        API.call("httpRequestComplete", dataObj.toString());
    }

    /**
     * init, login, logout, reportRole and exit do nothing here; the channel subclasses override
     * them.
     */
    @Override
    public void init() {
    }

    @Override
    public void login() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void reportRole(String data) {
    }

    @Override
    public void exit() {
    }

    @Override
    public void saveCopyData(String data) {
        // A null string becomes empty so the clip always holds text; the clip has no label.
        if (data == null) {
            data = "";
        }
        ClipboardManager clipboard = (ClipboardManager) Global.main.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, data);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void showLoading() {
        Loading.showLoadingView();
    }

    @Override
    public void setExitInfo(String jsonStr) {
    }

    @Override
    public void charge(String payinfo) {
    }

    @Override
    public void reload() {
    }

    @Override
    public void startMic() {
        // The boolean from startRecord goes straight to startMicCallBack.
        startMicCallBack(this.soundRecord.startRecord());
    }

    @Override
    public void startMicCallBack(boolean ret) {
        // The event carries "1" on success and an empty string on failure.
        API.call("startMicBack", ret ? "1" : "");
    }

    @Override
    public void stopMic(String jsonStr) {
        // Stays false if jsonStr does not parse, so the recorder is still stopped, with null
        // passed to it instead of this adapter.
        boolean sendWish = false;
        try {
            JSONObject data = new JSONObject(jsonStr);
            sendWish = data.optBoolean("sendWish");
            // Overwritten on every stop, so each upload uses the URL from the most recent stopMic.
            this.SoundUploadUri = data.optString("upUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.soundRecord.stopRecord(sendWish ? this : null);
    }

    @Override
    public void stopMicCallBack() {
        // Takes the recorded bytes from the shared recorder; upload failures are printed and not
        // reported.
        byte[] buffer = this.soundRecord.getSoundBuffer();
        try {
            tryToUploadSound(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the buffer as the raw body with Content-Type text/plain and a 3-second connect
     * timeout, then sends the reply text as stopMicBack2; any failure is only printed and sends no
     * event.
     */
    public void tryToUploadSound(byte[] buffer) {
        if ("".equals(this.SoundUploadUri)) {
            return;
        }
        // Disconnected on every path, which also closes its streams.
        HttpURLConnection connection = null;
        try {
            URL url = new URL(this.SoundUploadUri);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(3000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "text/plain");
            connection.connect();
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            // A null buffer throws here and falls into the catch, so nothing is sent.
            dos.write(buffer);
            dos.flush();
            dos.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String api_data = "";
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    // Line breaks are dropped, so a reply of "a" and "b" on two lines becomes
                    // "ab".
                    api_data = api_data + line;
                } else {
                    reader.close();
                    connection.disconnect();
                    API.call("stopMicBack2", api_data);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void record(String data) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLoginRsp(String data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionResult(int reqCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
