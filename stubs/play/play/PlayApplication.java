/*
 * The start's application: the program's own GleeApplication, with the account, log and Turbo
 * tracking servers pointed at the stand-in server on loopback before GleeApplication.onCreate
 * reads them.
 */
package play;

import com.c.a.turbo.TurboSdk;
import com.dravitia.cocos.bridge.CocosActivityProxy;
import com.dravitia.cocos.bridge.CocosBridgeAPI;
import com.dravitia.cocos.bridge.GleeApplication;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

public class PlayApplication extends GleeApplication {
    static StandInServer server;

    @Override
    public void onCreate() {
        // A new process starts with no settings from the script.
        PluginHelper.metaCache.clear();
        // nor a main activity or loaded plugins (the JVM keeps the statics of the previous test)
        CocosActivityProxy.currentActivity = null;
        try {
            Field plugins = PluginManager.class.getDeclaredField("pluginWrappers");
            plugins.setAccessible(true);
            ((Map<?, ?>) plugins.get(PluginManager.getInstance())).clear();
            // nor Turbo's preferences of the previous app
            Field prefs = TurboSdk.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            if (server != null) server.stop();
            server = new StandInServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        CocosBridgeAPI.setAppInfo("glee.accountServerUrl", server.url());
        CocosBridgeAPI.setAppInfo("glee.logUrl", server.url());
        CocosBridgeAPI.setAppInfo("kuaishou.globalIdUrl", server.url() + "rest/config/client/v1/open/globalId");
        CocosBridgeAPI.setAppInfo("kuaishou.logUrl", server.url() + "api/v2/sdk/log?token=play");
        super.onCreate();
    }
}
