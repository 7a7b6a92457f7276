/*
 * Stand-in for the Android support library's android.support.v4.app.ActivityCompat
 * (com.android.support:support-compat): hands on to the framework. Only the members the app calls.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
