/*
 * Drives local notifications two ways: through script lines passed to run, which call the
 * LocalPush bus actions and fire due alarms, and directly through NotificationUtil.INSTANCE with
 * NotifyObject instances built by notice. Each check counts scheduled alarms or posted
 * notifications on the shadowed AlarmManager and NotificationManager after a step. The tests cover
 * one alarm per notice time, cancelling by identifier or all at once, the enabled switch against
 * the system notification permission, a notice's foreground or background stage, and a
 * NotifyObject's round trip through its alarm-intent encoding.
 */
package com.dravitia.sdk.plugins.gleesdk.localpush;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import com.dravitia.cocos.bridge.GleeActivity;
import com.dravitia.sdk.isdkplugin.localpush.params.NotifyTemplate.AvailableStage;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import play.Played;
import play.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J22: local notifications through bus:LocalPush, the alarm and LocalPushService; the rules of
 * NotificationUtil.notifyMsg.
 */
public class LocalPushTest extends Played {
    /**
     * Two notices with distinct identifiers and intervals of 60000 and 120000 ms; the shorter one
     * is due first, which the single-alarm checks rely on.
     */
    private static final String TWO_NOTICES = "{\"notices\":["
            + "{\"identifier\":\"energy\",\"title\":\"体力已满\",\"content\":\"快回来闯关吧\",\"interval\":60000},"
            + "{\"identifier\":\"daily\",\"title\":\"每日奖励\",\"content\":\"今日奖励可以领取了\",\"interval\":120000}]}";

    private NotificationManager notifications() {
        return (NotificationManager) play.activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The shadow's scheduled-alarm list shows which alarms are still pending, so its size is the
     * count every scheduling check reads.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) play.activity.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void addedPushesAreScheduledShownWhenDueAndCancelled() throws Exception {
        // Adding two notices schedules one alarm each, so the count is 2 before any alarm fires.
        assertTrue(run("call bus:LocalPush:addPushes " + TWO_NOTICES + " cb1").contains("key=cb1 action=onSuccess"));
        assertEquals(2, alarms().getScheduledAlarms().size());

        // Firing one alarm starts LocalPushService, which posts only the notice that is due: the
        // 60000 ms one, with its own title and content.
        assertTrue(run("alarm").contains("service started: " + LocalPushService.class.getName()));
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("体力已满", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("快回来闯关吧", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // After the first alarm fired, removing the other notice by identifier leaves no scheduled
        // alarm at all.
        run("call bus:LocalPush:removePushesByID {\"identifiers\":[\"daily\"]} cb2");
        assertEquals(0, alarms().getScheduledAlarms().size());

        // Notices carrying only an identifier are still scheduled, one alarm each.
        run("call bus:LocalPush:addPushes {\"notices\":[{\"identifier\":\"a\"},{\"identifier\":\"b\"}]} cb3");
        assertEquals(2, alarms().getScheduledAlarms().size());
        // removeAllPushes clears both the pending alarms and the notification already shown.
        run("call bus:LocalPush:removeAllPushes {} cb4");
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void eachShownNoticeOpensTheGameWithItsOwnIdentifier() throws Exception {
        // Two alarm firings post both notices; each one's content intent must carry the identifier
        // that matches its title, not the other notice's.
        run("call bus:LocalPush:addPushes " + TWO_NOTICES + " cb1", "alarm", "alarm");
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(2, shown.size());
        for (Notification n : shown) {
            String title = n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
            assertEquals(title, "体力已满".equals(title) ? "energy" : "daily",
                    shadowOf(n.contentIntent).getSavedIntent().getStringExtra("identifier"));
        }
    }

    @Test
    public void aDisabledPushShowsNothingAndEnablingAsksWhileTheSystemSwitchIsOff() throws Exception {
        // With push disabled, isPushEnabled answers false and a due alarm posts nothing.
        run("call bus:LocalPush:addPushes " + TWO_NOTICES + " cb1", "call bus:LocalPush:disablePush {} cb2");
        assertEquals("= false", run("get bus:LocalPush:isPushEnabled {}").trim());
        run("alarm");
        assertEquals(0, shadowOf(notifications()).size());

        // With the system switch off, enablePush answers onFailed and shows a permission dialog;
        // its positive button opens the app notification settings and closes the dialog, and
        // isPushEnabled stays false.
        shadowOf(notifications()).setNotificationsEnabled(false);
        assertTrue(run("call bus:LocalPush:enablePush {} cb3").contains("key=cb3 action=onFailed"));
        AlertDialog ask = (AlertDialog) Player.frontDialog();
        assertEquals("通知权限", shadowOf(ask).getTitle().toString());
        assertTrue(run("button positive").contains("android.settings.APP_NOTIFICATION_SETTINGS"));
        assertFalse(ask.isShowing());
        assertEquals("= false", run("get bus:LocalPush:isPushEnabled {}").trim());

        shadowOf(notifications()).setNotificationsEnabled(true);
        // Once the system switch is on, the earlier enablePush takes effect, so the next alarm
        // posts a notice.
        assertEquals("= true", run("get bus:LocalPush:isPushEnabled {}").trim());
        run("alarm");
        assertEquals(1, shadowOf(notifications()).size());
    }

    @Test
    public void aNoticeShowsOnlyInItsStageAndWhileItsIdIsRecorded() {
        // Both notices are scheduled first; notifyByAlarmByReceiver then posts a notice only when
        // the app's stage matches the notice's stage and its identifier is still recorded.
        Context context = play.activity;
        NotifyObject back = notice("back", AvailableStage.BACKGROUND);
        NotifyObject front = notice("front", AvailableStage.FOREGROUND);
        HashMap<String, NotifyObject> both = new HashMap<>();
        both.put("back", back);
        both.put("front", front);
        NotificationUtil.INSTANCE.notifyByAlarm(context, both);

        NotificationUtil.INSTANCE.notifyByAlarmByReceiver(context, front);
        assertEquals(0, shadowOf(notifications()).size());
        NotificationUtil.INSTANCE.notifyByAlarmByReceiver(context, back);
        assertEquals(1, shadowOf(notifications()).size());

        notifications().cancelAll();
        // Making GleeActivity the top task puts the app in the foreground, which swaps which of
        // the two notices may show.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(context, GleeActivity.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        NotificationUtil.INSTANCE.notifyByAlarmByReceiver(context, back);
        assertEquals(0, shadowOf(notifications()).size());
        NotificationUtil.INSTANCE.notifyByAlarmByReceiver(context, front);
        assertEquals(1, shadowOf(notifications()).size());

        // Cancelling drops the recorded identifier, so a later receiver call for it posts nothing
        // even in the right stage.
        NotificationUtil.INSTANCE.cancelNotifyMsg(context, "front");
        NotificationUtil.INSTANCE.notifyByAlarmByReceiver(context, front);
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void everyTimeOfANoticeIsScheduledAndCancelled() {
        Context context = play.activity;
        NotifyObject twice = notice("twice", AvailableStage.BACKGROUND);
        // A notice with two times gets one alarm per time; cancelling by identifier and clearing
        // all both remove both alarms.
        twice.setTimes(new long[]{twice.getFirstTime(), twice.getFirstTime() + 60000});
        HashMap<String, NotifyObject> one = new HashMap<>();
        one.put("twice", twice);
        NotificationUtil.INSTANCE.notifyByAlarm(context, one);
        assertEquals(2, alarms().getScheduledAlarms().size());
        NotificationUtil.INSTANCE.cancelNotifyMsg(context, "twice");
        assertEquals(0, alarms().getScheduledAlarms().size());

        NotificationUtil.INSTANCE.notifyByAlarm(context, one);
        assertEquals(2, alarms().getScheduledAlarms().size());
        NotificationUtil.INSTANCE.clearAllNotifyMsg(context);
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void aNoticeSurvivesItsTripThroughTheAlarmIntent() throws Exception {
        // Encodes a notice with NotifyObject.to and decodes it with NotifyObject.Companion.from,
        // checking that the text fields, the first time, the whole times array, the activity class
        // and both stage flags survive.
        NotifyObject sent = notice("trip", AvailableStage.BACKANDFOREGROUND);
        sent.setSubText("理论提醒时间");
        sent.setTimes(new long[]{1000L, 2000L});
        NotifyObject got = NotifyObject.Companion.from(NotifyObject.to(sent));
        assertEquals("trip", got.getIdentifier());
        assertEquals(sent.getTitle(), got.getTitle());
        assertEquals(sent.getContent(), got.getContent());
        assertEquals(sent.getSubText(), got.getSubText());
        assertEquals(sent.getFirstTime(), got.getFirstTime());
        assertEquals(2000L, got.getTimes()[1]);
        assertEquals(GleeActivity.class, got.getActivityClass());
        assertTrue(got.isAvailableForeground() && got.isAvailableBackground());
    }

    /**
     * Builds a notice due 60000 ms from now, with the app icon, GleeActivity as its target and the
     * given stage; the title and content repeat the identifier so notices can be told apart.
     */
    private NotifyObject notice(String identifier, AvailableStage stage) {
        NotifyObject notice = new NotifyObject();
        notice.setIdentifier(identifier);
        notice.setTitle("标题 " + identifier);
        notice.setContent("内容 " + identifier);
        notice.setFirstTime(System.currentTimeMillis() + 60000);
        notice.setIcon(play.activity.getApplicationInfo().icon);
        notice.setActivityClass(GleeActivity.class);
        notice.setAvailableStage(stage.value);
        return notice;
    }
}
