/*
 * Fans out analytics calls to plugins that support the "analytics" module, following the same
 * before, dispatch and after logging pattern as the ad tracking bus. Each method writes a "before"
 * record with logTyper. It then lets BusHelper.foreachPluginSupportTheModule run a lambda that
 * forwards the params and the shared callback to each plugin's analytics module, and writes an
 * "after" record once that call returns. init must be called first because it is the only place
 * logTyper is created.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.analytics.AnalyticsBase;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.LogTyper;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public class MyAnalytics extends AnalyticsBase {

    /**
     * Null until init runs; each method dereferences it before dispatching.
     */
    protected LogTyper logTyper;

    @Override
    public void init(final ChannelPlugin moduleOwner) {
        logTyper = new LogTyper(moduleOwner.getSDKName(), this.getName());
    }

    @Override
    public void startSession(final AnyParams params, final BaseTaskCallback<AnyResult> callback) {
        logTyper.startSession("before", params);
        BusHelper.foreachPluginSupportTheModule("analytics", (plugin) -> {
            // The plugin's SDK name is recorded before forwarding, so the log shows which plugin
            // received each session call.
            BusHelper.typeLogRecord(plugin.getSDKName(), "startSession", params);
            plugin.getAnalytics().startSession(params, callback);
        }, callback);
        logTyper.startSession("after", params);
    }

    @Override
    public void stopSession(final AnyParams params, final BaseTaskCallback<AnyResult> callback) {
        logTyper.stopSession("before", params);
        BusHelper.foreachPluginSupportTheModule("analytics", (plugin) -> {
            BusHelper.typeLogRecord(plugin.getSDKName(), "stopSession", params);
            plugin.getAnalytics().stopSession(params, callback);
        }, callback);
        logTyper.stopSession("after", params);
    }

    @Override
    public void logCustomEvent(final SimpleLogCustomEventParams params, final BaseTaskCallback<LogEventResult> callback) {
        // The params use the simple event type from the crash module, while results come back as
        // LogEventResult through the caller's callback.
        logTyper.logCustomEvent("before", params);
        BusHelper.foreachPluginSupportTheModule("analytics", (plugin) -> {
            BusHelper.typeLogRecord(plugin.getSDKName(), "logCustomEvent", params);
            plugin.getAnalytics().logCustomEvent(params, callback);
        }, callback);
        logTyper.logCustomEvent("after", params);
    }

    @Override
    public void setLogConfigs(final LogConfigs configs, final BaseTaskCallback<AnyResult> callback) {
        logTyper.setLogConfigs("before", configs);
        // Unlike the other calls, config changes are not recorded per plugin with typeLogRecord.
        BusHelper.foreachPluginSupportTheModule("analytics", (plugin) -> {
            plugin.getAnalytics().setLogConfigs(configs, callback);
        }, callback);
        logTyper.setLogConfigs("after", configs);
    }
}
