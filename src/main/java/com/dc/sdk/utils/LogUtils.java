/*
 * Writes Android log messages only after getDebugMode has switched output on by finding the APK's
 * Walle channel equal to "Debug". Every public v/d/i/w/e and exception call forwards to analyze or
 * analyzeException. These prefix the text with the calling file, line and method, found at a fixed
 * stack depth. print then sends the message to the android.util.Log method for its level.
 */
package com.dc.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
    /**
     * Starts false and is only ever set to true, never back.
     */
    private static boolean showLog = false;
    public static final String TAG_COMMON = "DC_SDK";

    // 调用代码的索引
    private static final int CALL_LOG_CLASS_INDEX = 4;

    // Log 类型
    private static final int LOG_TYPE_V = 1;
    private static final int LOG_TYPE_D = 2;
    private static final int LOG_TYPE_I = 3;
    private static final int LOG_TYPE_W = 4;
    private static final int LOG_TYPE_E = 5;

    public static void getDebugMode(Context context) {
        Log.e("DC_SDK", "Walle channel: " + WalleUtils.getChannel(context));
        // Any other channel, or no channel, leaves the current setting unchanged. The channel is
        // read from the APK file again on each of these calls.
        if (!TextUtils.isEmpty(WalleUtils.getChannel(context)) && WalleUtils.getChannel(context).equals("Debug")) {
            showLog = true;
        }
    }

    public static void v(String msg) {
        analyze(LOG_TYPE_V, TAG_COMMON, msg);
    }

    public static void d(String msg) {
        analyze(LOG_TYPE_D, TAG_COMMON, msg);
    }

    public static void i(String msg) {
        analyze(LOG_TYPE_I, TAG_COMMON, msg);
    }

    public static void w(String msg) {
        analyze(LOG_TYPE_W, TAG_COMMON, msg);
    }

    public static void e(String msg) {
        analyze(LOG_TYPE_E, TAG_COMMON, msg);
    }

    public static void exception(Exception e) {
        analyzeException(LOG_TYPE_E, TAG_COMMON, e);
    }

    public static void v(String tag, String msg) {
        analyze(LOG_TYPE_V, tag, msg);
    }

    public static void d(String tag, String msg) {
        analyze(LOG_TYPE_D, tag, msg);
    }

    public static void i(String tag, String msg) {
        analyze(LOG_TYPE_I, tag, msg);
    }

    public static void w(String tag, String msg) {
        analyze(LOG_TYPE_W, tag, msg);
    }

    public static void e(String tag, String msg) {
        analyze(LOG_TYPE_E, tag, msg);
    }

    public static void exception(String tag, Exception e) {
        analyzeException(LOG_TYPE_E, tag, e);
    }

    private static void analyze(int type, String tag, String msg) {
        if (showLog == true) {
            // Index 4 skips the stack-trace call's own frames, analyze, and the public wrapper,
            // landing on the code that called the wrapper. Routing a call to analyze through any
            // extra method would point the prefix at the wrong frame.
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            print(type, tag, "[(" + stackTraceElements[CALL_LOG_CLASS_INDEX].getFileName() + ":"
                    + stackTraceElements[CALL_LOG_CLASS_INDEX].getLineNumber() + ") | "
                    + stackTraceElements[CALL_LOG_CLASS_INDEX].getMethodName() + "()] : " + msg);
        }
    }

    private static void analyzeException(int type, String tag, Exception e) {
        if (showLog == true) {
            StackTraceElement[] threadStackTraceElements = Thread.currentThread().getStackTrace();
            StackTraceElement[] exceptionStackTraceElement = e.getStackTrace();
            // The default prefix names the logging call site. The loop below replaces it with the
            // exception's own frame when that frame is in the same file and method, so the line
            // shown is where the exception arose. E.g. thrown at Foo.java:42 in load() and logged
            // at Foo.java:50 in load(), the prefix shows 42. The loop does not stop early, so the
            // last matching frame wins.
            String msg = "[(" + threadStackTraceElements[CALL_LOG_CLASS_INDEX].getFileName() + ":"
                    + threadStackTraceElements[CALL_LOG_CLASS_INDEX].getLineNumber() + ") | "
                    + threadStackTraceElements[CALL_LOG_CLASS_INDEX].getMethodName() + "()] : " + e.toString();
            for (StackTraceElement stackTraceElement : exceptionStackTraceElement) {
                if (stackTraceElement.getFileName() != null && stackTraceElement.getFileName()
                        .equals(threadStackTraceElements[CALL_LOG_CLASS_INDEX].getFileName())
                        && stackTraceElement.getMethodName() != null && stackTraceElement.getMethodName()
                        .equals(threadStackTraceElements[CALL_LOG_CLASS_INDEX].getMethodName())) {
                    msg = "[(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ") | "
                            + stackTraceElement.getMethodName() + "()] : " + e.toString();
                }
            }
            print(type, tag, msg);
        }
    }

    private static void print(int type, String tag, String msg) {
        // Unknown types fall to default and print nothing.
        switch (type) {
            case LOG_TYPE_V:
                Log.v(tag, msg);
                break;
            case LOG_TYPE_D:
                Log.d(tag, msg);
                break;
            case LOG_TYPE_I:
                Log.i(tag, msg);
                break;
            case LOG_TYPE_W:
                Log.w(tag, msg);
                break;
            case LOG_TYPE_E:
                Log.e(tag, msg);
                break;
            default:
                break;
        }
    }

}
