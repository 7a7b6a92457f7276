/*
 * Stand-in for the tracking SDK's logger (com.track.sdk.util.Logger): lines go to android.util.Log
 * under the tag given to init, and only while logging is enabled; debug lines also need the debug
 * switch.
 */
package com.track.sdk.util;

import android.util.Log;

public class Logger {
    private static String tag = "Logger";
    private static String version = "";
    private static boolean logEnabled = false;
    private static boolean debugEnabled = false;

    public static void init(String logTag, String sdkVersion, boolean isLogEnabled, boolean isDebugEnabled) {
        tag = logTag;
        version = sdkVersion;
        logEnabled = isLogEnabled;
        debugEnabled = isDebugEnabled;
    }

    public static void info(String subTag, String msg) {
        if (logEnabled) {
            Log.i(tag, "[" + version + "][" + subTag + "] " + msg);
        }
    }

    public static void debug(String subTag, String msg) {
        if (logEnabled && debugEnabled) {
            Log.d(tag, "[" + version + "][" + subTag + "] " + msg);
        }
    }
}
