package com.dravitia.androidlibs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where the user grants permissions.
 */
public class PermissionUtil {
    public static String TAG = "PermissionUtil";

    private static Activity activity;

    public static void init(Activity activity) {
        PermissionUtil.activity = activity;
    }

    /**
     * Throws when init has not run or no settings screen can be started.
     */
    public static void gotoPermissionSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
