package com.dc.sdk.utils;

import com.dc.sdk.verify.DCProxy;

public class Md5Util {
    /**
     * Lower-case hex MD5 of the text, by the same rule DCProxy signs with.
     */
    public static String md5(String text) {
        return DCProxy.getMd5(text);
    }
}
