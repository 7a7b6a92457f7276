/*
 * Holds a lazily created singleton and a static check of whether a named plugin supports a module.
 * A module counts as supported only when three things hold: the plugin's configured supports
 * object has a true public boolean field of that name, the plugin is loaded, and the plugin itself
 * reports the module.
 */
package com.dravitia.sdk.plugins.gleeui.common;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.utils.Addons;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class GleeManager
{
    public static GleeManager _instance = null;

    /**
     * The instance is created on the first call, and later calls return that same object.
     */
    public static GleeManager getInstance()
    {
        if(_instance == null)
            _instance = new GleeManager();
        return _instance;
    }

    public static void getLoginIconList()
    {

    }

    public static boolean isPluginSupportModule(String pluginName, String module)
    {
        AppInfo.SDKConfig sdkConfig = PluginHelper.getAppInfo().getSDKConfig(pluginName);
        boolean ok = false;
        try {
            // Reflection reads the boolean field named by module from the supports object. If no
            // such field exists, the exception is printed and ok stays false.
            ok = Addons.class.getField(module).getBoolean(sdkConfig.getSupports());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        ChannelPlugin plugin = PluginManager.getInstance().getPlugin(pluginName);
        // All three conditions must hold. For example, a true config flag for a plugin that isn't
        // loaded still gives false.
        ok = ok && plugin != null && plugin.isModuleSupport(module);
        return ok;
    }
}
