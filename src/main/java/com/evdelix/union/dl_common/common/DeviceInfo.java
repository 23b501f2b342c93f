/*
 * Collects device identifiers, network state, battery level and addresses into a string map, kept
 * by a lazily created singleton. init builds a new map and publishes it only at the end, so
 * getExtraData returns either null or a complete map. Each key is given "" or a fallback value
 * before its lookup, so a lookup that fails leaves that value in place.
 */
package com.evdelix.union.dl_common.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.evdelix.union.dl_common.utils.LogUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;

/** The device details the dl union SDK gathers at init and hands out as extra data. */
public class DeviceInfo {
    private static DeviceInfo instance;
    private HashMap<String, String> extraData;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Gathers ids, network, battery and address. A value the system refuses (ids without the phone
     * permission, no OAID provider) is "".
     */
    public void init(Context context) {
        // The map is filled locally and assigned to extraData last, so a reader never sees it half
        // built.
        HashMap<String, String> data = new HashMap<>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Defaults go in before the try, so a SecurityException from the telephony calls leaves
        // both ids as "".
        data.put("android_imei", "");
        data.put("imsi", "");
        try {
            data.put("android_imei", tm.getDeviceId() == null ? "" : tm.getDeviceId());
            data.put("imsi", tm.getSubscriberId() == null ? "" : tm.getSubscriberId());
        } catch (Exception e) {
            LogUtil.e("DeviceInfo phone ids: " + e);
        }
        NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A connected Wi-Fi network gives "wifi", any other connected type gives "mobile", and no
        // active or connected network gives "none".
        data.put("net_type", net == null || !net.isConnected() ? "none" : net.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile");
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getSSID();
        // Android returns the SSID in quotes, so "\"Home\"" is stored as Home.
        data.put("wifi_name", ssid == null ? "" : ssid.replace("\"", ""));
        data.put("model", Build.MODEL);
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // This stores the charge percentage as text, for example 87 becomes "87".
        data.put("battery_level", String.valueOf(battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)));
        data.put("oaid", "");
        data.put("mac", "");
        data.put("inner_ip", "");
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] hw = ni.getHardwareAddress();
                // Only the wlan0 interface supplies the MAC. Each byte becomes two lowercase hex
                // digits joined by colons, so {0x0a, 0x1b} gives "0a:1b".
                if (ni.getName().equals("wlan0") && hw != null) {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : hw) {
                        mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b));
                    }
                    data.put("mac", mac.toString());
                }
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
                        // Each match overwrites the previous one, so the last non-loopback IPv4
                        // address across all interfaces is the one stored.
                        data.put("inner_ip", addr.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            // Values found before the exception are kept, and the rest stay "".
            LogUtil.e("DeviceInfo interfaces: " + e);
        }
        extraData = data;
    }

    /** The gathered details, or null before init. */
    public HashMap getExtraData() {
        return extraData;
    }
}
