/*
 * Checks that the program's start loads each plugin named in the config, each under its own SDK
 * name, together with the bus. It also checks that pausing and resuming the main activity stops
 * and restarts gleesdk's online loop, which is observed through its static mIsLoopRunning flag.
 */
package com.dravitia.sdk.pluginloader;


import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;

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
        assertTrue("SDKInit's hook ran when the main activity was created", play.activityHacked);
    }

    @Test
    public void pauseAndResumeStopAndStartTheOnlineSession() throws Exception {
        run("lifecycle pause");
        assertFalse(onlineLoopRunning());
        run("lifecycle resume");
        assertTrue(onlineLoopRunning());
    }

    private static boolean onlineLoopRunning() throws Exception {
        // The flag is not reachable from this package, so it is read by reflection; passing null
        // as the instance reads a static field.
        Field f = Class.forName("com.dravitia.sdk.plugins.gleesdk.common.GleeLogHttpClient").getDeclaredField("mIsLoopRunning");
        f.setAccessible(true);
        return f.getBoolean(null);
    }
}
