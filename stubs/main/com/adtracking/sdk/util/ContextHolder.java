/*
 * Stand-in for the tracking SDK's context holder (com.adtracking.sdk.util.ContextHolder): keeps the
 * application context that the SDK's start hands it.
 */
package com.adtracking.sdk.util;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
