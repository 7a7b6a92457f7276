/*
 * Forwards Analytics calls from the script to the plugin's addon. Session calls take untyped
 * AnyParams, settings take LogConfigs, and events take SimpleLogCustomEventParams. Each call gets
 * callbacks keyed by callbackId, and initMore must run first to set the addon.
 */
package com.dravitia.sdk.isdkplugin.analytics;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.IBaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyParams;

/**
 * Script side of the Analytics module: each call parses its JSON data into the module's params and
 * answers the script through WrapperHelper; a sync call returns its answer as text.
 */
public class AnalyticsWrapper implements IBaseAddonWrapper {
    /**
     * Set by initMore; null until it runs.
     */
    protected IAnalytics addon;

    public AnalyticsWrapper() {
    }

    @Override
    public void initMore(ChannelPluginWrapper wrapper, String sinfo) {
        addon = wrapper.getPlugin().getAnalytics();
    }

    public void startSession(String callbackId, String data) {
        addon.startSession(JSON.parseObject(data, AnyParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void stopSession(String callbackId, String data) {
        addon.stopSession(JSON.parseObject(data, AnyParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void setLogConfigs(String callbackId, String data) {
        addon.setLogConfigs(JSON.parseObject(data, LogConfigs.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void logCustomEvent(String callbackId, String data) {
        // The event's data field is declared as a String, the same shape that
        // LogCustomEventParams.toSimpleEvent builds, so here it stays JSON text instead of a map.
        addon.logCustomEvent(JSON.parseObject(data, SimpleLogCustomEventParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }
}
