/*
 * Analytics addon backed by GleeLogHttpClient. Starting and stopping a session starts and stops
 * the client's online loop, custom events go to the common commit, and log configs set the loop
 * interval. Each call is bracketed by "before" and "after" LogTyper entries, so init must have run
 * first.
 */
package com.dravitia.sdk.plugins.gleesdk.addons;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.analytics.AnalyticsBase;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.LogTyper;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.plugins.gleesdk.common.GleeLogHttpClient;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MyAnalytics extends AnalyticsBase {
    protected static String TAG = "MyAnalytics";
    protected ChannelPlugin _plugin;
    protected LogTyper logTyper;
    @Override
    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
        logTyper = new LogTyper(plugin.getSDKName(), getName());
    }

    protected GleeLogHttpClient getLogClient() {
        return GleeLogHttpClient.getInstance();
    }

    @Override
    public void startSession(AnyParams params, BaseTaskCallback<AnyResult> callback) {
        logTyper.startSession("before", params);

        // The callback is handed to the client, which decides when and how it completes.
        getLogClient().startOnlineLoop(callback);

        logTyper.startSession("after", params);
    }

    @Override
    public void stopSession(AnyParams params, BaseTaskCallback<AnyResult> callback) {
        logTyper.stopSession("before", params);

        // The "after" entry is written when stopOnlineLoop returns, independent of when the
        // callback fires.
        getLogClient().stopOnlineLoop(callback);

        logTyper.stopSession("after", params);
    }

    @Override
    public void logCustomEvent(SimpleLogCustomEventParams params, BaseTaskCallback<LogEventResult> callback) {
        JSONObject data = PluginHelper.toJSONObject(params.data);
        // Fills eventName only when the data lacks one, the same rule as
        // MyAdTracking.logCustomEvent.
        if(data.get("eventName")==null) data.put("eventName", params.key);

        logTyper.logCustomEvent("before", params.key, data);

        getLogClient().commitCommon(data, callback);

        logTyper.logCustomEvent("after", params.key, data);
    }

    @Override
    public void setLogConfigs(LogConfigs params, BaseTaskCallback<AnyResult> callback) {
        logTyper.setLogConfigs("before", params);

        // The interval is passed on without any check here.
        getLogClient().setOnlineLoopTime(params.onlineLogCommitInterval);

        logTyper.setLogConfigs("after", params);

        // Success is reported synchronously and unconditionally once the interval has been handed
        // to the client.
        callback.onSuccess(AnyResult.defaultValue);
    }
}
