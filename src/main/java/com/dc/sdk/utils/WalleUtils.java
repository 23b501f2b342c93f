/*
 * Reads channel data embedded in the app's own installed APK. getApkPath takes the package's
 * sourceDir, and ChannelReader parses that file either as a ChannelInfo or as a key-value map.
 * Each call re-reads the file. A lookup yields null, or the given default for getChannel, when the
 * path or the read data is missing.
 */
package com.dc.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.dc.sdk.utils.walle.ChannelInfo;
import com.dc.sdk.utils.walle.ChannelReader;

import java.io.File;
import java.util.Map;

public class WalleUtils {

    private WalleUtils() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        ChannelInfo channelInfo = getChannelInfo(context);
        return null != channelInfo ? channelInfo.getChannel() : defaultChannel;
    }

    public static ChannelInfo getChannelInfo(Context context) {
        String apkPath = getApkPath(context);
        return TextUtils.isEmpty(apkPath) ? null : ChannelReader.get(new File(apkPath));
    }

    public static String get(Context context, String key) {
        Map<String, String> channelMap = getChannelInfoMap(context);
        return null == channelMap ? null : channelMap.get(key);
    }

    public static Map<String, String> getChannelInfoMap(Context context) {
        String apkPath = getApkPath(context);
        return TextUtils.isEmpty(apkPath) ? null : ChannelReader.getMap(new File(apkPath));
    }

    /**
     * Any failure while reading ApplicationInfo is caught and returned as null, which the callers
     * turn into their no-channel result.
     */
    private static String getApkPath(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (null == applicationInfo) {
                return null;
            }
            return applicationInfo.sourceDir;
        } catch (Throwable ignored) {
            return null;
        }
    }

}
