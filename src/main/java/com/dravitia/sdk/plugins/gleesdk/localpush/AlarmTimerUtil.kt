/*
 * Schedules and cancels wake-up alarms that start a service in the app's own package at a
 * wall-clock time. setAlarmTimer wraps an intent as a service PendingIntent keyed by requestCode
 * and uses the most exact AlarmManager call the API level offers. cancelAlarmTimer rebuilds an
 * equal PendingIntent from the same action and requestCode, so callers must pass both unchanged.
 */
package com.dravitia.sdk.plugins.gleesdk.localpush

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import java.io.Serializable
import java.util.HashMap

object AlarmTimerUtil {

    /**
     * Alarms are matched by action and requestCode only, since extras don't count in Intent
     * matching. cancelAlarmTimer rebuilds the same pair and so reaches this alarm. The intent names
     * the app's package, as a service intent must.
     */
    fun setAlarmTimer(
        context: Context,
        requestCode: Int,
        triggerAtMillis: Long,
        action: String,
        extras: HashMap<String, Serializable>
    ) {
        val intent = Intent()
        intent.action = action
        intent.setPackage(context.packageName)
        // Each extra is copied by key; the values travel with the alarm but play no part in
        // finding it again.
        for (key in extras.keys) {
            intent.putExtra(key, extras[key])
        }
        val pendingIntent =
            PendingIntent.getService(context, requestCode, intent, 0)
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // API 23+ fires even in Doze, API 21–22 register an alarm clock, API 19–20 use setExact,
        // and older releases use set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            am.setAlarmClock(AlarmManager.AlarmClockInfo(triggerAtMillis, pendingIntent), pendingIntent)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
        } else {
            am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
        }
    }

    fun cancelAlarmTimer(context: Context, action: String, requestCode: Int) {
        val intent = Intent()
        intent.action = action
        intent.setPackage(context.packageName)
        val pendingIntent =
            PendingIntent.getService(context, requestCode, intent, 0)
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Cancelling a pair that has no alarm does nothing, so a stale requestCode is harmless.
        am.cancel(pendingIntent)
    }
}
