/*
 * Reads device and app values through Android and Java networking APIs and returns them as
 * strings, with "" standing in for a value that cannot be had in most methods. A few helpers also
 * log, test strings, compare version strings and keep boolean flags. Every method is static; the
 * only state is the private preferences file that the two flag methods share, so the methods can
 * be called in any order.
 */
package com.bh.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Device and app values the SDK reports, read through Android's own APIs.
 */
public class SDKTools {
    /**
     * Every logd message goes out under this tag at debug level.
     */
    private static final String TAG = "UnionSDKLog";
    /**
     * Single preferences file for both flag methods, so a key put by one is read by the other.
     */
    private static final String PREFS = "bh_sdk_prefs";

    /** The application meta-data value as text, or "" when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed, otherwise info.metaData comes back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get(key) != null) {
                // String.valueOf turns numeric meta-data into text too, so an integer value 100
                // returns "100".
                return String.valueOf(meta.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the package lookup fails, the app has no meta-data, or the key is absent;
        // all three give "".
        return "";
    }

    public static boolean isNullOrEmpty(String str) {
        // Whitespace-only text counts as empty, so "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    public static void logd(String msg) {
        Log.d(TAG, msg);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network both end as not available.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The wlan0 hardware address, else the one WifiManager reports, else "". */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 counts; others are skipped, and one without a
                // hardware address also falls through to WifiManager.
                if ("wlan0".equalsIgnoreCase(ni.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte is printed as two uppercase hex digits joined by colons; for a
                        // byte, %X adds 256 to negatives, so bytes 0x0A and 0xAB give "0A:AB".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The application context is used for the Wi-Fi service, so the lookup does not depend
            // on which context was passed.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            // Any failure here, including a null service, ends as "".
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String GetVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a versionName gives "" instead of null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String GetAndroidId(Context context) {
        // Settings can return null here; it is turned into "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Sub-channel id, from the application meta-data CPSID. */
    public static String GetCPSID(Context context) {
        return getMetaData(context, "CPSID");
    }

    public static String GetTime(Context context) {
        // Seventeen digits from year down to milliseconds in the device time zone; the context is
        // not used.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    /**
     * True when the server version is newer than the local one, comparing the dot-separated
     * parts as numbers ("1.2.10" is newer than "1.2.9"); a missing or non-numeric part counts as 0.
     */
    public static boolean CompareVersion(String local, String server) {
        // A null version becomes an empty array, so every part of it compares as 0.
        String[] l = local == null ? new String[0] : local.trim().split("\\.");
        String[] s = server == null ? new String[0] : server.trim().split("\\.");
        // Walks to the longer length so "1.2" and "1.2.1" are compared at index 2 as 0 against 1,
        // giving true.
        for (int i = 0; i < Math.max(l.length, s.length); i++) {
            int a = part(l, i), b = part(s, i);
            if (a != b) {
                // The first differing part decides; later parts are never looked at.
                return b > a;
            }
        }
        // Equal versions, such as "1.2" and "1.2.0", are not newer.
        return false;
    }

    private static int part(String[] parts, int i) {
        try {
            // Indexes past the end read as 0, so shorter versions pad with zeros.
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            // A part such as "2b" cannot be parsed and compares as 0.
            return 0;
        }
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getDeviceRelease() {
        return Build.VERSION.RELEASE;
    }

    /** The first non-loopback IPv4 address of the device, or "". */
    public static String GetIp(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    // Loopback and IPv6 addresses are skipped; the first match in interface
                    // enumeration order wins, so which address returns depends on the device's
                    // interface order.
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The active network's type name (WIFI, MOBILE, ...), or "" without a network. */
    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no active network the result is "", not null.
        return info == null ? "" : info.getTypeName();
    }

    /** Once-only flags of the SDK, false until put. */
    public static boolean getSharedPreferences(Context context, String key) {
        // MODE_PRIVATE keeps the flags to this app; an unknown key reads false.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putSharedPreferences(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // commit writes before returning, so a following getSharedPreferences call sees the new
        // value.
        editor.commit();
    }

    /** Screen size in pixels as "width*height". */
    public static String getdisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel size in the current orientation, for example "1080*1920" in portrait.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** Available memory in MB. */
    public static String AvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Bytes divided by 1048576 with integer division, so 1610612736 bytes gives "1536MB" and
        // any remainder is dropped.
        return (mi.availMem / (1024 * 1024)) + "MB";
    }

    /** Available external storage in MB, or "" when it cannot be read. */
    public static String getSDCardMemory() {
        try {
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Same truncating division as AvailMemory; any exception while reading the storage
            // path gives "".
            return (fs.getAvailableBytes() / (1024 * 1024)) + "MB";
        } catch (Exception e) {
            return "";
        }
    }
}
