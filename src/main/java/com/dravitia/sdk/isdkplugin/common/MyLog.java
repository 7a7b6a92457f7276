/*
 * Wraps android.util.Log so that each line carries the tag given at construction; info, warn and
 * error map to Log.i, Log.w and Log.e.
 */
package com.dravitia.sdk.isdkplugin.common;

import android.util.Log;

/**
 * Tagged log lines.
 */
public class MyLog {
    protected String tag;

    public MyLog(String tag) {
        this.tag = tag;
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }

    public void warn(String msg) {
        Log.w(tag, msg);
    }

    public void error(String msg) {
        Log.e(tag, msg);
    }
}
