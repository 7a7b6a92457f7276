/*
 * Gives the plugin layer local notification operations through one shared instance. It turns
 * request parameter objects into NotifyObject entries and hands scheduling, cancelling and the
 * push on/off flag to NotificationUtil.INSTANCE. Each method fetches the main activity from
 * PluginHelper when it is called. Permission handling combines the push flag with the system
 * notification switch. When the switch is off, a dialog offers the app's notification settings,
 * with the app details screen as the fallback.
 */
package com.dravitia.sdk.plugins.gleesdk.localpush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.sdk.isdkplugin.localpush.params.AddNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.NotifyTemplate;
import com.dravitia.sdk.isdkplugin.localpush.params.NotifyTemplate.AvailableStage;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveLocalNotifiesParams;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.HashMap;

public final class LocalPushWrapper {
    private static String TAG;
    public static final LocalPushWrapper INSTANCE = new LocalPushWrapper();

    /**
     * Used only as the context for the ResUtil lookups that resolve dialog styles and strings by
     * name.
     */
    private final Context getContext() {
        return PluginHelper.getMainActivity();
    }

    private LocalPushWrapper() {
    }

    static {
        TAG = "LocalPushWrapper";
    }

    /**
     * Builds one NotifyObject per template and schedules the whole batch in a single notifyByAlarm
     * call. The map is keyed by identifier, so a later template with the same identifier replaces
     * an earlier one. Templates without an identifier all collapse into key "0".
     */
    public final void addLocalNotices(AddNotifiesParams data) {
        // Read once, so every notice in the batch is timed from the same instant. For example, now
        // = 1,000,000 ms and interval = 60,000 give a first time of 1,060,000.
        long now = System.currentTimeMillis();
        Activity activity = PluginHelper.getMainActivity();
        HashMap alarms = new HashMap();
        for (NotifyTemplate template : data.notices) {
            String identifier = template.identifier;
            String title = template.title;
            String subTitle = template.subtitle;
            String content = template.content;
            long interval = template.interval;
            String userInfo = template.userInfo;
            String tickerMsg = template.ticker;
            boolean enableSound = template.enableSoundTip;
            boolean enableVibrate = template.enableVibrateTip;
            boolean enableFlash = template.enableLightTip;
            boolean isBigText = template.isBigText;
            int availableStage = template.availableStage;
            // A stage of 0 means none was given, so it falls back to background-only delivery, the
            // same as the NotifyObject constructor default.
            if (availableStage == 0) {
                availableStage = AvailableStage.BACKGROUND.value;
            }
            NotifyObject notifyObject = new NotifyObject();
            if (identifier == null) {
                identifier = "0";
            }
            notifyObject.setIdentifier(identifier);
            if (title == null) {
                title = "";
            }
            notifyObject.setTitle(title);
            if (tickerMsg == null) {
                tickerMsg = "";
            }
            notifyObject.setTicker(tickerMsg);
            if (subTitle == null) {
                subTitle = "";
            }
            notifyObject.setSubText(subTitle);
            if (content == null) {
                content = "";
            }
            notifyObject.setContent(content);
            // Missing user info becomes an empty JSON object, not an empty string like the other
            // text fields.
            if (userInfo == null) {
                userInfo = "{}";
            }
            notifyObject.setParam(userInfo);
            notifyObject.setFirstTime(interval + now);
            // Every notice uses the application icon and opens the class of the current main
            // activity.
            notifyObject.setIcon(activity.getApplicationInfo().icon);
            notifyObject.setActivityClass(activity.getClass());
            notifyObject.setEnableSoundTip(enableSound);
            notifyObject.setEnableVibrateTip(enableVibrate);
            notifyObject.setEnableLightTip(enableFlash);
            notifyObject.setAvailableStage(availableStage);
            notifyObject.setBigText(isBigText);
            alarms.put(notifyObject.getIdentifier(), notifyObject);
        }
        NotificationUtil.INSTANCE.notifyByAlarm(activity, (HashMap<String, NotifyObject>) alarms);
    }

    public final void removeLocalNoticeWithID(RemoveLocalNotifiesParams data) {
        Activity activity = PluginHelper.getMainActivity();
        for (String identifier : data.identifiers) {
            NotificationUtil.INSTANCE.cancelNotifyMsg(activity, identifier);
        }
    }

    public final void removeAllLocalNotices() {
        NotificationUtil.INSTANCE.clearAllNotifyMsg(PluginHelper.getMainActivity());
    }

    public final void disablePush() {
        NotificationUtil.INSTANCE.disablePush(PluginHelper.getMainActivity());
    }

    /**
     * Sets the push flag on first, then reports the system switch, which may show the permission
     * dialog on the way.
     */
    public final boolean enablePush() {
        NotificationUtil.INSTANCE.enablePush(PluginHelper.getMainActivity());
        return requireLocalNoticePermission();
    }

    public final boolean isLocalNoticeEnabled() {
        // Both the push flag and the system switch must be on. If the flag is off, the system
        // switch is not queried.
        return NotificationUtil.INSTANCE.isPushEnabled(PluginHelper.getMainActivity()) && isUserNotificationEnabled();
    }

    public final boolean isUserNotificationEnabled() {
        return NotificationManagerCompat.from(PluginHelper.getMainActivity()).areNotificationsEnabled();
    }

    public final void hideNavigationBar() {
        PlatformUtils.getInstance().hideVirtualButton();
    }

    /**
     * Prompts only when the system switch is off. The result is read right after show(), which
     * does not wait for the user, so it reflects the state before any choice and callers must
     * check again later.
     */
    public final boolean requireLocalNoticePermission() {
        if (!isUserNotificationEnabled()) {
            Activity mainActivity = PluginHelper.getMainActivity();
            // These resource names must exist in the app. The positive button dismisses the dialog
            // and opens settings. The negative button has no listener and only closes the dialog.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mainActivity, com.dravitia.androidlibs.ResUtil.getStyleId(getContext(), "Theme_Material_Light_Dialog_Alert")).setTitle(mainActivity.getString(com.dravitia.androidlibs.ResUtil.getStringId(getContext(), "dialog_title_notification"))).setMessage(mainActivity.getString(com.dravitia.androidlibs.ResUtil.getStringId(getContext(), "tip_need_notification_permission_content"))).setPositiveButton(mainActivity.getString(com.dravitia.androidlibs.ResUtil.getStringId(getContext(), "dialog_sure")), (dialog, which) -> {
                dialog.dismiss();
                INSTANCE.gotoSystemSettings();
            }).setNegativeButton(mainActivity.getString(com.dravitia.androidlibs.ResUtil.getStringId(getContext(), "dialog_cancel")), null);
            // The builder's dismiss listener needs API 17, so on older devices the navigation bar
            // is not hidden again after the dialog closes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                alertDialog.setOnDismissListener(dialog -> INSTANCE.hideNavigationBar());
            }
            alertDialog.show();
        }
        return isUserNotificationEnabled();
    }

    /**
     * Tries the per-app notification settings screen first, filling both the platform extras and
     * the app_package/app_uid keys. If starting it throws, the same intent is reused for the app
     * details screen.
     */
    public final void gotoSystemSettings() {
        Intent localIntent = new Intent();
        Activity activity = PluginHelper.getMainActivity();
        String packageName = activity.getPackageName();
        ApplicationInfo appInfo = activity.getApplicationInfo();
        try {
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
            localIntent.putExtra("android.provider.extra.CHANNEL_ID", appInfo.uid);
            localIntent.putExtra("app_package", packageName);
            localIntent.putExtra("app_uid", appInfo.uid);
            activity.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // 通知设置页打不开时退回应用详情页
            try {
                // Extras from the first attempt stay on the reused intent. The details screen is
                // chosen by the package URI set as data.
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", packageName, null));
                localIntent.putExtra("package", packageName);
                activity.startActivity(localIntent);
            } catch (Exception e2) {
                // Both screens failed. The error is only logged, so the user sees nothing.
                Log.e(TAG, "打开推送权限设置界面失败");
                e2.printStackTrace();
            }
        }
    }

    public final void initLocalNotice() {
    }
}
