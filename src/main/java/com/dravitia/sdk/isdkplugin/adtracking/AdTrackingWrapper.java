/*
 * Forwards five ad-tracking calls from the script to the plugin's AdTracking addon. Each call
 * parses its data into the matching params class and passes callbacks built from callbackId, so
 * the addon's answer reaches the script by callback instead of a return value. initMore must run
 * before any other call, because it sets the addon that every call uses.
 */
package com.dravitia.sdk.isdkplugin.adtracking;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.IBaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;

/**
 * Script side of the AdTracking module: each call parses its JSON data into the module's params and
 * answers the script through WrapperHelper; a sync call returns its answer as text.
 */
public class AdTrackingWrapper implements IBaseAddonWrapper {
    /**
     * Set by initMore and read by every call; while it is null, a call throws
     * NullPointerException.
     */
    protected IAdTracking addon;

    public AdTrackingWrapper() {
    }

    @Override
    public void initMore(ChannelPluginWrapper wrapper, String sinfo) {
        // sinfo is not used here.
        addon = wrapper.getPlugin().getAdTracking();
    }

    public void onRegister(String callbackId, String data) {
        addon.onRegister(JSON.parseObject(data, LogRegisterParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void onLogin(String callbackId, String data) {
        addon.onLogin(JSON.parseObject(data, LogLoginParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void onPurchased(String callbackId, String data) {
        // LogPurchasedParams extends LogRequestPayParams, so this JSON carries the started pay's
        // fields plus succeed and revenue.
        addon.onPurchased(JSON.parseObject(data, LogPurchasedParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void onRequestPay(String callbackId, String data) {
        addon.onRequestPay(JSON.parseObject(data, LogRequestPayParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void logCustomEvent(String callbackId, String data) {
        // data is parsed as a map of strings, unlike the crash and analytics logCustomEvent calls,
        // which take the data as JSON text.
        addon.logCustomEvent(JSON.parseObject(data, LogCustomEventParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }
}
