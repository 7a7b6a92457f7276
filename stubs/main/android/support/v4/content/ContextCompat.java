/*
 * Stand-in for the Android support library's android.support.v4.content.ContextCompat
 * (com.android.support:support-compat): hands on to the framework. Only the members the app calls.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
