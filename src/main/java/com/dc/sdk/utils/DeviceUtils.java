package com.dc.sdk.utils;

import android.os.Build;

import java.util.UUID;

public class DeviceUtils {
    /**
     * An id made from the device's build fields, the same on every call on one device.
     */
    public static String getUniqueDeviceId() {
        String build = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return new UUID(build.hashCode(), (Build.FINGERPRINT + Build.ID).hashCode()).toString();
    }
}
