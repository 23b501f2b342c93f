package com.evdelix.union.dl_common.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/** Checks the installed APK's signing certificate against the MD5 in the union's settings. */
public class VerifyAction {

    /** True only when the APK's first signature hashes (MD5, hex) to the expected value. */
    public static boolean checkApkMd5SignLegal(Context context) {
        String expected = UnionSdkInfo.getInstance().load(context).getSignMd5();
        String actual = getApkSignMd5(context);
        return actual != null && actual.equalsIgnoreCase(expected);
    }

    private static String getApkSignMd5(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
