package com.dravitia.sdk.pluginloader;

import android.app.Instrumentation;

import com.dravitia.androidlibs.activity.ActivityInstrumentation;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;

import play.Played;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J1 (the embedded config loads every plugin) and J26 (the main activity's lifecycle reaches the
 * plugins).
 */
public class PluginStartTest extends Played {

    @Test
    public void startLoadsEveryConfiguredPluginAndTheBus() throws Exception {
        for (String name : new String[]{"gleeui", "gleevisitor", "gleesdk", "kuaishou", "toutiao", "bus"}) {
            ChannelPlugin plugin = PluginManager.getInstance().getPlugin(name);
            assertNotNull(name + " is loaded", plugin);
            assertEquals(name, plugin.getSDKName());
        }
        // SDKInit's hook ran when the main activity was created.
        assertTrue(undoActivityHack());
    }

    @Test
    public void pauseAndResumeStopAndStartTheOnlineSession() throws Exception {
        run("lifecycle pause");
        assertFalse(onlineLoopRunning());
        run("lifecycle resume");
        assertTrue(onlineLoopRunning());
    }

    private static boolean onlineLoopRunning() throws Exception {
        Field f = Class.forName("com.dravitia.sdk.plugins.gleesdk.common.GleeLogHttpClient").getDeclaredField("mIsLoopRunning");
        f.setAccessible(true);
        return f.getBoolean(null);
    }

    @After
    public void undoTheHack() throws Exception {
        undoActivityHack();
    }

    /**
     * SDKInit swaps the ActivityThread's Instrumentation for the program's ActivityInstrumentation,
     * which has no thread, so Robolectric's tear-down (Instrumentation.finish) would fail: the
     * original is put back. True when the swap had been made.
     */
    public static boolean undoActivityHack() throws Exception {
        Class<?> at = Class.forName("android.app.ActivityThread");
        Object thread = at.getMethod("currentActivityThread").invoke(null);
        Field fld = at.getDeclaredField("mInstrumentation");
        fld.setAccessible(true);
        boolean hacked = false;
        Object current;
        while ((current = fld.get(thread)) instanceof ActivityInstrumentation) {
            Field original = ActivityInstrumentation.class.getDeclaredField("original");
            original.setAccessible(true);
            fld.set(thread, (Instrumentation) original.get(current));
            hacked = true;
        }
        return hacked;
    }
}
