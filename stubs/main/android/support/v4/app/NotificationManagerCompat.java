/*
 * Stand-in for the Android support library's android.support.v4.app.NotificationManagerCompat
 * (com.android.support:support-compat): hands on to the framework's NotificationManager. Only the
 * members the app calls.
 */
package android.support.v4.app;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationManagerCompat {
    private final Context context;

    private NotificationManagerCompat(Context context) {
        this.context = context;
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    /**
     * The user's switch for this app's notifications; before API 24 the framework has no such
     * query and notifications count as enabled.
     */
    public boolean areNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= 24) {
            return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
        }
        return true;
    }
}
