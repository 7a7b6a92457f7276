/*
 * Stand-in for the tracking SDK's context holder (com.adtracking.sdk.util.ContextHolder): keeps the
 * application context for the SDK's helpers that take none (OaidHelper).
 */
package com.adtracking.sdk.util;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
