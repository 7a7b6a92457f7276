package com.dravitia.cocos.bridge;

import android.app.Activity;
import android.app.Instrumentation;

import com.dravitia.androidlibs.activity.ActivityInstrumentation;
import com.dravitia.sdk.pluginloader.PluginStartTest;

import java.lang.reflect.Field;

/**
 * SDKInit's activity hack gives the main activity and the ActivityThread an ActivityInstrumentation
 * that Robolectric does not watch: started activities would go unseen and tear-down would fail.
 * The originals are put back.
 */
final class BridgeTestSupport {
    static void undoActivityHack(Activity activity) throws Exception {
        PluginStartTest.undoActivityHack();
        Field fld = Activity.class.getDeclaredField("mInstrumentation");
        fld.setAccessible(true);
        Field original = ActivityInstrumentation.class.getDeclaredField("original");
        original.setAccessible(true);
        Object current;
        while ((current = fld.get(activity)) instanceof ActivityInstrumentation) {
            fld.set(activity, (Instrumentation) original.get(current));
        }
    }
}
