/*
 * Ad-tracking addon that forwards custom events to GleeLogHttpClient and brackets each send with
 * "before" and "after" LogTyper entries. init must run first, because it creates the LogTyper that
 * the event methods use.
 */
package com.dravitia.sdk.plugins.gleesdk.addons;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdk.isdkplugin.adtracking.AdTrackingBase;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.LogTyper;
import com.dravitia.sdk.plugins.gleesdk.common.GleeLogHttpClient;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MyAdTracking extends AdTrackingBase {
    protected ChannelPlugin _plugin;
    protected LogTyper logTyper;
    @Override
    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
        logTyper = new LogTyper(plugin.getSDKName(), getName());
    }

    /**
     * Every send goes through this accessor, so a subclass can override it to use another client.
     */
    protected GleeLogHttpClient getLogClient() {
        return GleeLogHttpClient.getInstance();
    }

    @Override
    public void logCustomEvent(LogCustomEventParams params, BaseTaskCallback<LogEventResult> callback) {
        JSONObject data = PluginHelper.toJSONObject(params.data);
        // An existing eventName wins: data {"eventName":"buy"} with key "pay" keeps "buy", while
        // commitTrack below would overwrite it with "pay".
        if(data.get("eventName")==null) data.put("eventName", params.key);

        logTyper.logCustomEvent("before", params.key, data);

        getLogClient().commitCommon(data, callback);

        // Logged as soon as commitCommon returns, not when the callback reports a result.
        logTyper.logCustomEvent("after", params.key, data);
    }

    public void commitTrack(LogCustomEventParams params, BaseTaskCallback<LogEventResult> callback) {
        JSONObject data = PluginHelper.toJSONObject(params.data);
        data.put("eventName", params.key);

        logTyper.logCustomEvent("before", params.key, data);

        getLogClient().commitTrack(data, callback);

        logTyper.logCustomEvent("after", params.key, data);
    }
}
