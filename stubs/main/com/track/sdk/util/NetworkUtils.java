/*
 * Stand-in for the tracking SDK's network helper (com.track.sdk.util.NetworkUtils): the type of the
 * active network as the ConnectivityManager reports it.
 */
package com.track.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class NetworkUtils {

    /**
     * "wifi", "mobile" and so on; "none" without an active network or without the permission.
     */
    public static String getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getTypeName().toLowerCase(Locale.US);
        } catch (Exception e) {
            return "none";
        }
    }
}
