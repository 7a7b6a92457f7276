/*
 * Manual test hooks. deamon and destroy start and stop DeamonServiceA through DeamonService. test1
 * schedules two sample notifications 2 and 10 seconds ahead through the same notifyByAlarm path
 * that LocalPushWrapper uses.
 */
package com.dravitia.sdk.plugins.gleesdk.localpush;

import android.app.Activity;

import com.dravitia.sdk.plugins.gleesdk.deamonservices.DeamonService;
import com.dravitia.sdk.plugins.gleesdk.deamonservices.DeamonServiceA;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class TestLocalPush {

    public static final TestLocalPush INSTANCE;

    private TestLocalPush() {

    }

    public final void deamon() {
        DeamonService.startThisService(PluginHelper.getMainActivity(), DeamonServiceA.class);
    }

    public final void test1() {
        Activity activity = PluginHelper.getMainActivity();
        long now = System.currentTimeMillis();
        long[] delays = new long[]{2000L, 10000L};
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        HashMap alarms = new HashMap();
        // Identifier counter starting at 1. Each pass keeps the old value in x and advances i, so
        // i - 1 in the content equals x.
        int i = 1;

        for (long delay : delays) {
            int x = i;
            i = x + 1;
            // For example, the first pass has x = 1 and delay 2000, so it fires 2000 ms after now
            // with content showing 1 and 2000. The second pass has x = 2 and delay 10000.
            Date date = new Date(now + delay);
            NotifyObject notifyObject = new NotifyObject();
            // Identifiers "1" and "2" differ, so neither entry overwrites the other in the map.
            notifyObject.setIdentifier("" + x);
            notifyObject.setTitle("标题");
            notifyObject.setSubText("理论提醒时间:" + fmt.format(date));
            notifyObject.setContent("类型:" + (i - 1) + ',' + delay);
            notifyObject.setParam("");
            notifyObject.setFirstTime(now + delay);
            notifyObject.setIcon(activity.getApplicationInfo().icon);
            notifyObject.setActivityClass(activity.getClass());

            alarms.put(notifyObject.getIdentifier(), notifyObject);
        }

        NotificationUtil.INSTANCE.notifyByAlarm(activity, alarms);
    }

    public final void destroy() {
        DeamonService.stopThisService(PluginHelper.getMainActivity(), DeamonServiceA.class);
    }

    static {
        INSTANCE = new TestLocalPush();
    }
}
