/*
 * Forwards crash-report calls from the script to the plugin's SDKCrash addon: exceptions,
 * breadcrumbs, user info and custom events. Each call's data is parsed into its params class and
 * paired with callbacks keyed by callbackId. initMore must run first, because it sets the addon.
 */
package com.dravitia.sdk.isdkplugin.sdkcrash;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.IBaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.BreadcrumbInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.CrashUserInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.ExceptionInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;

/**
 * Script side of the SDKCrash module: each call parses its JSON data into the module's params and
 * answers the script through WrapperHelper; a sync call returns its answer as text.
 */
public class SDKCrashWrapper implements IBaseAddonWrapper {
    /**
     * Set by initMore; null until it runs.
     */
    protected ISDKCrash addon;

    public SDKCrashWrapper() {
    }

    @Override
    public void initMore(ChannelPluginWrapper wrapper, String sinfo) {
        // sinfo is not used here.
        addon = wrapper.getPlugin().getSDKCrash();
    }

    public void reportException(String callbackId, String data) {
        addon.reportException(JSON.parseObject(data, ExceptionInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void leaveBreadcrumb(String callbackId, String data) {
        addon.leaveBreadcrumb(JSON.parseObject(data, BreadcrumbInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void setUserInfo(String callbackId, String data) {
        addon.setUserInfo(JSON.parseObject(data, CrashUserInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void logCustomEvent(String callbackId, String data) {
        // The event's data stays JSON text, the same type that LogCustomEventParams.toSimpleEvent
        // builds and that AnalyticsWrapper.logCustomEvent parses.
        addon.logCustomEvent(JSON.parseObject(data, SimpleLogCustomEventParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }
}
