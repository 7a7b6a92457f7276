/*
 * Base for tasks that must not throw out of run. run calls safeRun and catches any Exception,
 * which it logs. When init has been given a debuggable activity, it also shows the message and
 * stack trace in an AlertDialog. Throwables that are not Exceptions still propagate.
 */
package com.dravitia.androidlibs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.Arrays;

public abstract class SafeRunnable implements Runnable {
    protected static Activity mAct;

    public static void init(Activity activity) {
        SafeRunnable.mAct = activity;
    }

    public void run() {
        try {
            safeRun();
        } catch (Exception e) {
            Log.e("SafeRunnable", "SafeRunnable caught an Exception: ", e);
            if (mAct != null && (mAct.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                new AlertDialog.Builder(mAct).setTitle("Error").setMessage(e.getMessage() + Arrays.toString(e.getStackTrace())).show();
            }
        }
    }

    public abstract void safeRun();
}
