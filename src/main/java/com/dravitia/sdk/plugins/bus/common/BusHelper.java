/*
 * Picks channel plugins by what they support and runs work on them. Each lookup walks
 * PluginHelper.getAppInfo().sdkConfigs in order, asks PluginManager for the plugin registered
 * under each config name, and checks whether it declares the module or the module function. The
 * "first" variants stop at the earliest match, while the plain variants run the consumer on every
 * match. The TaskCallback is used only to report that nothing matched; after a match, reporting
 * success or failure is left to the consumer.
 */
package com.dravitia.sdk.plugins.bus.common;

import android.util.Log;

import com.dravitia.androidlibs.Consumer;
import com.dravitia.androidlibs.Function;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class BusHelper {
    //region 公用-支持指定模块和模块函数的插件处理
    //>> 遍历下第一个支持的指定模块的平台, 执行操作
    public static void foreachFirstPluginSupportTheModule(String module, Consumer<ChannelPlugin> func, TaskCallback callback) {
        // The callback is not touched when a plugin is found, so func must complete the task
        // itself.
        ChannelPlugin plugin = getFirstPluginSupportTheModule(module);
        if (null!=plugin) {
            func.execute(plugin);
        } else {
            callback.onFailed(new ErrorInfo("不支持 <"+module+"> 模块"));
        }
    }
    //>> 遍历下第一个支持的指定模块的平台, 执行操作
    public static <R> R foreachFirstPluginSupportTheModule(String module, Function<ChannelPlugin, R> func) {
        ChannelPlugin plugin = getFirstPluginSupportTheModule(module);
        if (null!=plugin) {
            // Null is returned both when no plugin supports the module and when func itself
            // returns null, so callers cannot tell these apart from the result.
            return func.execute(plugin);
        } else {
            return null;
        }
    }
    //[可多次使用]>> 遍历全部支持的指定模块的平台, 执行操作
    public static void foreachPluginSupportTheModule(String module, Consumer<ChannelPlugin> func, TaskCallback callback) {
        // Set as soon as one config matches, whatever func does with the plugin, so a failure
        // inside func never triggers the "not supported" error below.
        boolean isAnySuccess=false;
        for (AppInfo.SDKConfig config : PluginHelper.getAppInfo().sdkConfigs) {
            if (isPluginSupportModule(config.name, module)) {
                isAnySuccess = true;
                // With two configs that both support the module, func runs twice, in sdkConfigs
                // order.
                func.execute(PluginManager.getInstance().getPlugin(config.name));
            }
        }
        if(!isAnySuccess) {
            callback.onFailed(new ErrorInfo("不支持 <"+module+"> 模块"));
        }
    }

    public static ChannelPlugin getFirstPluginSupportTheModule(String module) {
        for (AppInfo.SDKConfig config : PluginHelper.getAppInfo().sdkConfigs) {
            if (isPluginSupportModule(config.name, module)) {
                // Config order decides priority: with configs A then B both supporting the module,
                // A's plugin is returned.
                return PluginManager.getInstance().getPlugin(config.name);
            }
        }
        return null;
    }

    public static boolean isPluginSupportModule(String sdk_name, String moduleName) {
        AppInfo.SDKConfig sdkInfo = PluginHelper.getAppInfo().getSDKConfig(sdk_name);
        ChannelPlugin plugin = PluginManager.getInstance().getPlugin(sdk_name);
        // A name with no registered plugin counts as unsupported rather than failing.
        if (null!=plugin && plugin.isModuleSupport(moduleName)) {
            return true;
        }
        return false;
    }
    public static boolean isPluginSupportModuleFunc(String sdk_name, String moduleName, String moduleFuncName) {
        AppInfo.SDKConfig sdkInfo = PluginHelper.getAppInfo().getSDKConfig(sdk_name);
        ChannelPlugin plugin = PluginManager.getInstance().getPlugin(sdk_name);
        if (null!=plugin && plugin.isModuleFuncSupport(moduleName, moduleFuncName)) {
            return true;
        }
        return false;
    }


    public static ChannelPlugin getFirstPluginSupportTheModuleFunc(String module, String funcname) {
        for (AppInfo.SDKConfig config : PluginHelper.getAppInfo().sdkConfigs) {
            if (isPluginSupportModuleFunc(config.name, module, funcname)) {
                return PluginManager.getInstance().getPlugin(config.name);
            }
        }
        return null;
    }

    public static void foreachFirstPluginSupportTheModuleFunc(String module, String funcname, Consumer<ChannelPlugin> func, TaskCallback callback) {
        ChannelPlugin plugin = getFirstPluginSupportTheModuleFunc(module, funcname);
        if (null!=plugin) {
            func.execute(plugin);
        } else {
            // The message names only the module, even when the module exists and only funcname is
            // unsupported.
            callback.onFailed(new ErrorInfo("不支持 <"+module+"> 模块"));
        }
    }
    public static void foreachPluginSupportTheModuleFunc(String module, String funcname, Consumer<ChannelPlugin> func, TaskCallback callback) {
        boolean isAnySuccess=false;
        for (AppInfo.SDKConfig config : PluginHelper.getAppInfo().sdkConfigs) {
            if (isPluginSupportModuleFunc(config.name, module, funcname)) {
                isAnySuccess = true;
                func.execute(PluginManager.getInstance().getPlugin(config.name));
            }
        }
        if(!isAnySuccess) {
            callback.onFailed(new ErrorInfo("不支持 <"+module+"> 模块"));
        }
    }

    private static String getExecutingMethodName(int depth) {
        return Thread.currentThread().getStackTrace()[depth+2].getMethodName();
    }

    public static void typeLogRecord(String pluginName, String moduleName, Object params) {
        // For plugin "p", module "m" and params serialised to {"k":1}, the line reads
        // [p]m:{"k":1}.
        Log.d("LogRecord", String.format("[%s]%s:%s", pluginName, moduleName, PluginHelper.toJSONString(params)));
    }
    //endregion 公用-支持指定模块和模块函数的插件处理
}
