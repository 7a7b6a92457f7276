/*
 * Fans out crash reporting calls to plugins supporting the "sdkCrash" module through
 * BusHelper.foreachPluginSupportTheModule. Each method passes the helper a lambda that forwards
 * its argument and the caller's callback to the plugin's crash module, plus the same callback as
 * the helper's second argument. Nothing is stored and init does nothing, so the methods may be
 * called in any order.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.sdkcrash.SDKCrashBase;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.BreadcrumbInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.CrashUserInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.ExceptionInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public class MySDKCrash extends SDKCrashBase {

    public MySDKCrash() {
    }

    @Override
    public void setUserInfo(final CrashUserInfo info, final BaseTaskCallback<AnyResult> callback) {
        BusHelper.foreachPluginSupportTheModule("sdkCrash", (plugin) -> {
            plugin.getSDKCrash().setUserInfo(info, callback);
        }, callback);
    }

    @Override
    public void reportException(final ExceptionInfo info, final BaseTaskCallback<AnyResult> callback) {
        BusHelper.foreachPluginSupportTheModule("sdkCrash", (plugin) -> {
            plugin.getSDKCrash().reportException(info, callback);
        }, callback);
    }

    /**
     * Two reportException overloads exist, one for a prepared ExceptionInfo and one for a raw
     * Throwable; each forwards to the matching overload on the plugin without converting between
     * them.
     */
    @Override
    public void reportException(final Throwable throwable, final BaseTaskCallback<AnyResult> callback) {
        BusHelper.foreachPluginSupportTheModule("sdkCrash", (plugin) -> {
            plugin.getSDKCrash().reportException(throwable, callback);
        }, callback);
    }

    @Override
    public void leaveBreadcrumb(final BreadcrumbInfo info, final BaseTaskCallback<AnyResult> callback) {
        BusHelper.foreachPluginSupportTheModule("sdkCrash", (plugin) -> {
            plugin.getSDKCrash().leaveBreadcrumb(info, callback);
        }, callback);
    }

    @Override
    public void logCustomEvent(final SimpleLogCustomEventParams params, final BaseTaskCallback<AnyResult> callback) {
        BusHelper.foreachPluginSupportTheModule("sdkCrash", (plugin) -> {
            // Only custom events are recorded per plugin with typeLogRecord. The other crash calls
            // are not recorded.
            BusHelper.typeLogRecord(plugin.getSDKName(), "logCustomEvent", params);
            plugin.getSDKCrash().logCustomEvent(params, callback);
        }, callback);
    }

    /**
     * Empty because nothing is stored; unlike the analytics bus there is no logTyper, so no before
     * or after records are written.
     */
    @Override
    public void init(final ChannelPlugin moduleOwner) {
    }
}
