/*
 * Keeps local notifications scheduled through alarms and posts them later. notifyByAlarm gives
 * each NotifyObject a fresh id from genId, arms its alarms through AlarmTimerUtil, and stores
 * identifier to {id, iname, alarmIds} as JSON under KEY_ALARM_IDS in SharedPreferences. Every
 * other method reads that map. notifyByAlarmByReceiver passes a NotifyObject to notifyMsg, which
 * looks up the identifier, applies the push-enabled flag and the foreground/background rules, and
 * posts under the stored id. The cancel methods use the same map to clear notifications and
 * alarms, then rewrite it or remove it.
 */
package com.dravitia.sdk.plugins.gleesdk.localpush

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.util.Log
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dravitia.androidlibs.PlatformUtils
import java.io.IOException
import java.io.Serializable
import java.util.HashMap

object NotificationUtil {

    private var TAG = "NotificationUtil"

    /**
     * Returns the next value of a counter kept in the same preferences file, so ids keep rising
     * across restarts and the first id ever is 1. The modulo keeps ids in [0, 2^29); for example,
     * a stored 5 gives 6, and a stored 536870911 wraps to 0. Each edit reaches the in-memory prefs
     * at once, so back-to-back calls give consecutive ids.
     */
    fun genId(context: Context): Int {
        val prefs = context.getSharedPreferences(
            "SHARE_PREFERENCE_NOTIFICATION",
            Context.MODE_PRIVATE
        )
        val prevKeyAlarmId = prefs.getInt("KEY_ALARM_ID_MAX", 0)
        val curKeyAlarmId = (prevKeyAlarmId + 1) % (1 shl 29)
        val edit = prefs.edit()
        edit.putInt("KEY_ALARM_ID_MAX", curKeyAlarmId)
        edit.commit()
        return curKeyAlarmId
    }

    /**
     * Every alarm here is set and cancelled with this one action, so alarms are told apart only by
     * requestCode.
     */
    fun getLocalPushIntentFilterAction(context: Context): String {
        return LocalPushSharedData.getInstance().getIntentFilterAction(context)
    }

    /**
     * Schedules each NotifyObject and records identifier -> {id, iname} (and alarmIds for a list of
     * times) under KEY_ALARM_IDS. The map is written back once, after the loop.
     */
    fun notifyByAlarm(context: Context, notifyObjectMap: HashMap<String, NotifyObject>) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val sharedPreferences =
            context.getSharedPreferences(
                "SHARE_PREFERENCE_NOTIFICATION",
                Context.MODE_PRIVATE
            )
        // New entries merge into the map from earlier calls, with "{}" as the default when nothing
        // is stored; a stored value that is not a JSON object makes the cast throw before anything
        // is scheduled.
        val notifyInfosStr = sharedPreferences.getString("KEY_ALARM_IDS", "{}")
        val notifyInfos = JSONObject.parse(notifyInfosStr) as JSONObject
        for (i in notifyObjectMap.keys) {
            if (!notifyObjectMap.containsKey(i)) {
                break
            }
            val notifyObject = notifyObjectMap[i] ?: break
            Log.d(
                TAG,
                "添加通知,id: " + notifyObject.identifier + ", title: " + notifyObject.title + ", content: " + notifyObject.content
            )
            // 防止同id提供多个不同时间内容的通知
            if (notifyInfos.containsKey(notifyObject.identifier.toString())) {
                // _cancelNotifyMsg cancels the old entry's posted notification and every alarm it
                // recorded, then removes it from notifyInfos, so only the schedule built below
                // stays for this identifier.
                _cancelNotifyMsg(context, notifyObject.identifier, notifyInfos)
            }
            // This id is the notification id notifyMsg later posts under, and for a single
            // firstTime it is also that alarm's requestCode.
            val genId = genId(context)
            notifyObject.notifyId = genId

            val notifyInfo = JSONObject()
            notifyInfo["id"] = genId
            notifyInfo["iname"] = notifyObject.identifier
            // The key is the identifier's string form, which is also the key notifyMsg and
            // cancelNotifyMsg use for lookups.
            notifyInfos.put(notifyObject.identifier.toString(), notifyInfo)

            // With no times list, one alarm at firstTime uses the notify id as requestCode.
            // firstTime must be non-null or the !! throws, and a non-positive value arms nothing,
            // though the entry above is still recorded.
            if (notifyObject.times.isEmpty()) {
                val time = notifyObject.firstTime
                if (time!! > 0) {
                    try {
                        val bundle = HashMap<String, Serializable>()
                        bundle["KEY_NOTIFY_ID"] = notifyObject.notifyId
                        bundle["KEY_NOTIFY"] = NotifyObject.to(notifyObject)
                        val packageName =
                            PlatformUtils.getInstance().getApplicationName()
                        AlarmTimerUtil.setAlarmTimer(
                            context,
                            notifyObject.notifyId,
                            notifyObject.firstTime!!,
                            getLocalPushIntentFilterAction(context),
                            bundle
                        )
                    } catch (e: IOException) {
                        // A failure only logs, and the entry stays recorded without its alarm.
                        e.printStackTrace()
                    }
                }
            } else {
                // Each time takes a new id as its alarm's requestCode, so no alarm replaces another;
                // the ids are recorded under "alarmIds" for the cancels.
                val alarmIds = JSONArray()
                notifyInfo["alarmIds"] = alarmIds
                // Example: notify id n and times [1000, 0, 2000] arm alarms n+1 and n+2, and the 0
                // is skipped. Each bundle carries notifyId n, so all of these alarms post under
                // the same notification id.
                for (time in notifyObject.times) {
                    if (time > 0) {
                        try {
                            val bundle = HashMap<String, Serializable>()
                            bundle["KEY_NOTIFY_ID"] = notifyObject.notifyId
                            bundle["KEY_NOTIFY"] = NotifyObject.to(notifyObject)
                            val alarmId = genId(context)
                            alarmIds.add(alarmId)
                            AlarmTimerUtil.setAlarmTimer(
                                context, alarmId, time,
                                getLocalPushIntentFilterAction(context), bundle
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // The map is written once for the whole batch; commit blocks until it is stored.
        val editor = sharedPreferences.edit()
        editor.putString("KEY_ALARM_IDS", notifyInfos.toJSONString())
        editor.commit()
    }

    /**
     * Null inputs are ignored, and a null identifier throws at the !!. The current time is passed
     * as the time, so notifyMsg's non-positive check does not stop it.
     */
    fun notifyByAlarmByReceiver(
        context: Context?,
        notifyObject: NotifyObject?
    ) {
        if (null == context || null == notifyObject) {
            return
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val identifier = notifyObject.identifier!!
        notifyMsg(
            context,
            notifyObject,
            identifier,
            System.currentTimeMillis(),
            notificationManager
        )
    }

    /**
     * Only flips the flag notifyMsg reads when it runs, so alarms already set stay armed and their
     * notifications are dropped while push is disabled.
     */
    fun enablePush(context: Context) {
        LocalPushSharedData.getInstance().setPushEnabled(context, true)
    }

    fun disablePush(context: Context) {
        LocalPushSharedData.getInstance().setPushEnabled(context, false)
    }

    fun isPushEnabled(context: Context): Boolean {
        return LocalPushSharedData.getInstance().isPushEnabled(context)
    }

    /**
     * build native notify
     */
    private fun notifyMsg(
        context: Context,
        notifyObject: NotifyObject?,
        identifier: String,
        time: Long,
        notificationManager: NotificationManager?
    ) {
        // The parameter is shadowed by a var so that a null manager can be replaced with the
        // system service below.
        var notificationManager = notificationManager

        Log.d(TAG, "notifyMsg:" + isPushEnabled(context))

        //if localpush is disabled, skip the notify
        if (!isPushEnabled(context)) {
            Log.d(
                TAG,
                "localpush is disabled, skip the notify $identifier"
            )
            return
        }

        if (null == notifyObject) {
            return
        }

        if (null == notificationManager) {
            notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        // A non-positive time ends here without posting.
        if (time <= 0) {
            return
        }

        var notify: Notification? = null
        val id: Int

        // The id comes from the KEY_ALARM_IDS map rather than notifyObject.notifyId. An identifier
        // whose entry has since been removed by a cancel therefore posts nothing, and any read or
        // parse failure also returns.
        try {
            val sharedPreferences =
                context.getSharedPreferences(
                    "SHARE_PREFERENCE_NOTIFICATION",
                    Context.MODE_PRIVATE
                )
            val notifyInfosStr = sharedPreferences.getString("KEY_ALARM_IDS", "{}")
            val notifyInfos = JSONObject.parse(notifyInfosStr) as JSONObject
            val notifyInfo = notifyInfos.getJSONObject(identifier) ?: return
            id = notifyInfo.getIntValue("id")
        } catch (e: Exception) {
            Log.e(TAG, "get mPreferences:notify Infos failed", e)
            return
        }

        //active in background and skip notify in foreground
        if (!notifyObject.isAvailableForeground && PlatformUtils.getInstance()
                .isActivityForeground(
                    context,
                    LocalPushSharedData.getInstance().getMainActivityName(context)
                )
        ) {
            // Example: with isAvailableForeground false and the main activity in front, the call
            // returns here and nothing is shown.
            Log.i(
                TAG,
                "skip notify foreground with id: " + notifyObject.identifier
            )
            return
        }
        //active in foreground or skip notify in background
        if (!notifyObject.isAvailableBackground && !PlatformUtils.getInstance()
                .isActivityForeground(
                    context,
                    LocalPushSharedData.getInstance().getMainActivityName(context)
                )
        ) {
            // If both availability flags are false, one of these two checks always returns, so
            // such an object never posts.
            Log.i(
                TAG,
                "skip notify background with id: " + notifyObject.identifier
            )
            return
        }


        //设置调整的activity
        val intent = Intent(
            context,
            notifyObject.activityClass
        )
        //传输额外参数
        if (null != notifyObject.param && notifyObject.param!!.trim { it <= ' ' }.length > 0) {
            intent.putExtra(
                "info",
                notifyObject.param
            )
        }
        // The identifier extra is always set, while info is added only when param has non-blank
        // text.
        intent.putExtra("identifier", notifyObject.identifier)
        val content = notifyObject.content
        // The stored id is the requestCode and FLAG_UPDATE_CURRENT is set, so a later post for the
        // same id reuses this PendingIntent with its extras replaced.
        val pendingIntent =
            PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Example: sound and vibrate on and lights off give DEFAULT_SOUND or DEFAULT_VIBRATE,
        // which is 1 or 2, so 3.
        var defaults =
            if (notifyObject.enableSoundTip) Notification.DEFAULT_SOUND else 0
        if (notifyObject.enableLightTip) {
            defaults = defaults or Notification.DEFAULT_LIGHTS
        }
        if (notifyObject.enableVibrateTip) {
            defaults = defaults or Notification.DEFAULT_VIBRATE
        }
        val isBigText = notifyObject.isBigText

        // API 26+ needs a channel, so one is created on every post. Creating an existing channel
        // id again does not reset importance or settings the user changed.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val CHANNEL_ID = "my_channel_01"
            val name: CharSequence = "notice"//名字
            val description = "just show notice"//描述
            val importance = NotificationManager.IMPORTANCE_LOW

            val channel = NotificationChannel(CHANNEL_ID, name, importance)

            channel.enableLights(true)
            channel.description = description
            channel.enableLights(true)
            channel.lightColor = Color.GREEN//灯光颜色
            channel.enableVibration(true)
            channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)//震动的模式

            // The manager is non-null by now; the safe call only satisfies the nullable var.
            notificationManager?.createNotificationChannel(channel)

            val notification = Notification.Builder(
                context,
                CHANNEL_ID
            )
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(notifyObject.title)
                .setContentText(notifyObject.content)
                .setOngoing(false)
                .setSmallIcon(notifyObject.icon)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        context.applicationInfo.icon
                    )
                )
                .setWhen(System.currentTimeMillis())
                .setDefaults(defaults)

            // When expanded, the big-text style shows the full content, with subText as its
            // summary line.
            if (isBigText) {
                val bigTextStyle = Notification.BigTextStyle()
                bigTextStyle
                    .setBigContentTitle(notifyObject.title)
                    .setSummaryText(notifyObject.subText).bigText(notifyObject.content)
                notification.setStyle(bigTextStyle)
            }

            // The trim drops every character up to and including space, so subText or ticker made
            // only of blanks or control characters is left unset.
            if (null != notifyObject.subText && notifyObject.subText!!.trim { it <= ' ' }.length > 0) {
                notification
                    .setSubText(notifyObject.subText)
            }
            if (null != notifyObject.ticker && notifyObject.ticker!!.trim { it <= ' ' }.length > 0) {
                notification
                    .setTicker(notifyObject.ticker)
            }
            notify = notification.build()
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23–25 build through the support library's NotificationCompat builder.
            val notification = NotificationCompat.Builder(context)
            notification.setContentTitle(notifyObject.title)
                .setContentText(content)
                .setSmallIcon(notifyObject.icon)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        context.applicationInfo.icon
                    )
                )
                .setContentIntent(pendingIntent).setAutoCancel(true)
                .setOngoing(false)
                .setWhen(System.currentTimeMillis())
                .setDefaults(defaults)

            if (isBigText) {
                val bigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle
                    .setBigContentTitle(notifyObject.title)
                    .setSummaryText(notifyObject.subText).bigText(notifyObject.content)
                notification.setStyle(bigTextStyle)
            }
            if (null != notifyObject.subText && notifyObject.subText!!.trim { it <= ' ' }.length > 0) {
                notification.setSubText(notifyObject.subText)
            }
            if (null != notifyObject.ticker && notifyObject.ticker!!.trim { it <= ' ' }.length > 0) {
                notification.setTicker(notifyObject.ticker)
            }
            notify = notification.build()
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val notification = Notification.Builder(context)
            notification
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(notifyObject.title)
                .setContentText(notifyObject.content)
                .setOngoing(false)
                .setSmallIcon(notifyObject.icon)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        context.applicationInfo.icon
                    )
                )
                .setWhen(System.currentTimeMillis())
                .setDefaults(defaults)

            if (isBigText) {
                val bigTextStyle = Notification.BigTextStyle()
                bigTextStyle
                    .setBigContentTitle(notifyObject.title)
                    .setSummaryText(notifyObject.subText).bigText(notifyObject.content)
                notification.setStyle(bigTextStyle)
            }
            if (null != notifyObject.subText && notifyObject.subText!!.trim { it <= ' ' }.length > 0) {
                notification
                    .setSubText(notifyObject.subText)
            }
            if (null != notifyObject.ticker && notifyObject.ticker!!.trim { it <= ' ' }.length > 0) {
                notification
                    .setTicker(notifyObject.ticker)
            }
            notify = notification.build()
        }

        // Posting under the stored id means a later post for the same identifier replaces this
        // notification instead of adding another.
        if (null != notify && null != notificationManager) {
            notificationManager.notify(id, notify)
        }
        return
    }

    /**
     * cancelAll removes every notification this app has posted, not only the mapped ones. Then
     * each entry's main alarm and per-time alarms are cancelled and the whole key is removed. Any
     * exception is logged and ends the loop early, and then the key stays in place.
     */
    fun clearAllNotifyMsg(context: Context) {
        Log.d(TAG, "取消所有通知")
        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()

            val sharedPreferences =
                context.getSharedPreferences(
                    "SHARE_PREFERENCE_NOTIFICATION",
                    Context.MODE_PRIVATE
                )
            val notifyInfosStr = sharedPreferences.getString("KEY_ALARM_IDS", "{}")
            val notifyInfos = JSONObject.parse(notifyInfosStr) as JSONObject
            for (notifyId in notifyInfos.entries) {
                val notifyInfo = notifyId.value as JSONObject
                val id = notifyInfo.getIntValue("id")
                AlarmTimerUtil.cancelAlarmTimer(
                    context,
                    getLocalPushIntentFilterAction(context),
                    id
                )
                // Entries from a times list also need their per-time alarms cancelled, since those
                // use their own requestCodes.
                cancelTimesAlarms(context, notifyInfo)
            }
            sharedPreferences.edit().remove("KEY_ALARM_IDS").commit()
        } catch (e: Exception) {
            Log.e(TAG, "取消所有通知失败", e)
        }
    }

    /** Cancels the alarms that notifyByAlarm recorded under "alarmIds" for a list of times. */
    private fun cancelTimesAlarms(context: Context, notifyInfo: JSONObject) {
        // An entry with no alarmIds array, as for a single firstTime, gives an empty loop.
        for (alarmId in notifyInfo.getJSONArray("alarmIds") ?: JSONArray()) {
            AlarmTimerUtil.cancelAlarmTimer(context, getLocalPushIntentFilterAction(context), alarmId as Int)
        }
    }

    /**
     * Changes notifyInfos in place but does not save it; callers write the map back themselves.
     * Callers check containsKey first, since the lookup below assumes an entry exists. The alarm
     * cancelled by notifyId only exists for single-time entries, and for others that call finds
     * nothing.
     */
    fun _cancelNotifyMsg(context: Context, id: String, notifyInfos: JSONObject) {
        val notifyInfo = notifyInfos.getJSONObject(id)
        val notifyId = notifyInfo.getIntValue("id")
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notifyId)
        AlarmTimerUtil.cancelAlarmTimer(
            context,
            getLocalPushIntentFilterAction(context),
            notifyId
        )
        cancelTimesAlarms(context, notifyInfo)
        notifyInfos.remove(id)
    }

    /**
     * An unknown id changes nothing. A known id is cancelled and the updated map is saved at once.
     * Any exception is logged, not thrown.
     */
    fun cancelNotifyMsg(context: Context, id: String) {
        Log.d(TAG, "取消通知,id:$id")
        try {
            val sharedPreferences =
                context.getSharedPreferences(
                    "SHARE_PREFERENCE_NOTIFICATION",
                    Context.MODE_PRIVATE
                )
            val notifyInfosStr = sharedPreferences.getString("KEY_ALARM_IDS", "{}")
            val notifyInfos = JSONObject.parse(notifyInfosStr) as JSONObject
            if (!notifyInfos.containsKey(id)) {
                // id不合法
            } else {
                _cancelNotifyMsg(context, id, notifyInfos)
                val editor = sharedPreferences.edit()
                editor.putString("KEY_ALARM_IDS", notifyInfos.toJSONString())
                editor.commit()
            }
        } catch (e: Exception) {
            Log.e(
                TAG,
                "取消通知失败,id:$id", e
            )
        }
    }
}
