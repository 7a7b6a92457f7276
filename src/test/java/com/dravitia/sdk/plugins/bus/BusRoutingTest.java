/*
 * Checks how a script call named plugin:Getter:function is routed. The plugin name picks a loaded
 * plugin, the getter is the module name capitalised, and the bus forwards each module to the
 * plugins that support it, in config order. Sync calls answer with text and async calls answer
 * through invokeAction under their callback key. A module that no plugin provides fails with a
 * message naming it.
 */
package com.dravitia.sdk.plugins.bus;

import com.dravitia.cocos.bridge.CocosBridgeAPI;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

import org.junit.Test;

import java.util.Collections;

import play.Played;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * J12, J13, J25: the script reaches the bus through "plugin:Getter:function", and the bus routes
 * each module to the configured plugins.
 */
public class BusRoutingTest extends Played {

    @Test
    public void sdkSystemAnswersSyncAndAsync() throws Exception {
        assertTrue(run("get bus:SDKSystem:getSDKVersion {}").startsWith("= 1.0.0\n"));
        assertTrue(run("get bus:SDKSystem:getSDKName {}").startsWith("= bus\n"));
        assertTrue(run("get bus:SDKSystem:getRequiredPermissionsInfo {}").startsWith("= {\"dynamicPermissions\":[]}\n"));
        // exitSDK answers asynchronously with an empty object under the given key.
        assertTrue(run("call bus:SDKSystem:exitSDK {} cb1").contains("<- invokeAction key=cb1 action=onSuccess data={}"));
        // any loaded plugin, not only the bus
        assertTrue(run("get toutiao:SDKSystem:getSDKName \"\"").startsWith("= toutiao\n"));
        assertTrue(run("call gleesdk:SDKSystem:exitSDK {} cb4").contains("<- invokeAction key=cb4 action=onSuccess data={}"));
    }

    @Test
    public void unknownPluginAnswersNothing() throws Exception {
        // An unknown plugin neither answers the script nor throws, and the sync form returns an
        // empty string.
        assertFalse(run("call nosuch:X:y {} cb2").contains("<- "));
        assertEquals("", CocosBridgeAPI.getAction("nosuch:SDKSystem:getSDKName", ""));
    }

    @Test
    public void modulesWithoutProviderFail() throws Exception {
        String[][] calls = {{"User:login", "user"}, {"Shop:pay", "shop"},
                {"SDKCrash:reportException", "sdkCrash"}, {"CustomService:openConversation", "customService"}};
        for (String[] c : calls) {
            // Each call fails with a message naming the module in lower camel case, such as user
            // for User or sdkCrash for SDKCrash.
            String out = run("call bus:" + c[0] + " {} cb");
            assertTrue(out, out.contains("<- invokeAction key=cb action=onFailed data={")
                    && out.contains("\"message\":\"不支持 <" + c[1] + "> 模块\""));
        }
    }

    @Test
    public void getterIsTheCapitalisedModuleAndSyncAnswersAreText() throws Exception {
        // A getter spelled sdkSystem is not found, and NoSuchMethodException reaches the caller
        // instead of an empty answer.
        assertThrows(NoSuchMethodException.class, () -> CocosBridgeAPI.getAction("bus:sdkSystem:getSDKVersion", "{}"));
        // A boolean answer comes back as the text false.
        assertEquals("false", CocosBridgeAPI.getAction("bus:ServedUser:isLogined", ""));
    }

    @Test
    public void disablesTurnAModuleOff() {
        // Marking servedshop disabled in gleeui's config before createAddons leaves that addon
        // null, while servedUser is still created.
        PluginHelper.getAppInfo().getSDKConfig("gleeui").disables.put("servedshop", true);
        ChannelPlugin plugin = new com.dravitia.sdk.plugins.gleeui.MyChannelPlugin();
        plugin.createAddons();
        assertNull(plugin.getServedShop());
        assertNotNull(plugin.getServedUser());
    }

    @Test
    public void firstIsTheFirstSupportingPluginInConfigOrder() {
        assertSame(PluginManager.getInstance().getPlugin("gleeui"), BusHelper.getFirstPluginSupportTheModule("servedUser"));
        // Swapping the first two config entries makes gleevisitor the first supporter of
        // servedUser, so the order of sdkConfigs decides.
        Collections.swap(PluginHelper.getAppInfo().sdkConfigs, 0, 1);
        assertSame(PluginManager.getInstance().getPlugin("gleevisitor"), BusHelper.getFirstPluginSupportTheModule("servedUser"));
    }

    @Test
    public void allAnswersOncePerSupportingPlugin() throws Exception {
        int trackers = 0;
        for (AppInfo.SDKConfig config : PluginHelper.getAppInfo().sdkConfigs) {
            if (BusHelper.isPluginSupportModule(config.name, "adTracking")) trackers++;
        }
        assertEquals(3, trackers);
        String out = run("call bus:AdTracking:logCustomEvent {\"key\":\"k\",\"data\":{\"a\":\"1\"}} cb3", "wait 1000");
        // Splitting on the callback prefix with limit -1 gives one more piece than there are
        // answers, so cb3 must be answered once per supporting plugin. The wait of 1000 ms lets
        // every plugin's answer arrive.
        assertEquals(out, trackers, out.split("<- invokeAction key=cb3 ", -1).length - 1);
    }
}
