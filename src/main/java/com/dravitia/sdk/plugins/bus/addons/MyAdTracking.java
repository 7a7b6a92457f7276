/*
 * Fans out ad tracking calls to plugins that support the "adTracking" module, wrapping each
 * dispatch with local log records. Every public method follows one pattern. It writes a "before"
 * record through logTyper, then gives BusHelper.foreachPluginSupportTheModule a lambda that
 * records the plugin's SDK name with typeLogRecord and forwards the same params and callback to
 * that plugin's tracker, then writes an "after" record. init must run first, because it is the
 * only place logTyper is created, from the owner's SDK name and this module's name.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.adtracking.AdTrackingBase;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.LogTyper;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public class MyAdTracking extends AdTrackingBase {

    /**
     * Null until init runs; every log method dereferences it, so calling one before init throws
     * NullPointerException.
     */
    protected LogTyper logTyper;

    public MyAdTracking() {
    }

    @Override
    public void init(ChannelPlugin moduleOwner) {
        logTyper = new LogTyper(moduleOwner.getSDKName(), this.getName());
    }

    @Override
    public void logCustomEvent(final LogCustomEventParams params, final BaseTaskCallback<LogEventResult> callback) {
        // The matching "after" record is written when the dispatch call returns, which does not
        // show that callback has already been invoked by any plugin.
        logTyper.logCustomEvent("before", params);
        BusHelper.foreachPluginSupportTheModule("adTracking", (plugin) -> {
            BusHelper.typeLogRecord(plugin.getSDKName(), "logCustomEvent", params);
            // Every plugin reached by the lambda receives this same callback object, which is also
            // the helper's second argument, so with several plugins it may receive several
            // results.
            plugin.getAdTracking().logCustomEvent(params, callback);
        }, callback);
        logTyper.logCustomEvent("after", params);
    }

    @Override
    public void onLogin(final LogLoginParams params, final BaseTaskCallback<LogEventResult> callback) {
        logTyper.onLogin("before", params);
        BusHelper.foreachPluginSupportTheModule("adTracking", (plugin) -> {
            BusHelper.typeLogRecord(plugin.getSDKName(), "onLogin", params);
            plugin.getAdTracking().onLogin(params, callback);
        }, callback);
        logTyper.onLogin("after", params);
    }

    @Override
    public void onRegister(final LogRegisterParams params, final BaseTaskCallback<LogEventResult> callback) {
        logTyper.onRegister("before", params);
        BusHelper.foreachPluginSupportTheModule("adTracking", (plugin) -> {
            BusHelper.typeLogRecord(plugin.getSDKName(), "onRegister", params);
            plugin.getAdTracking().onRegister(params, callback);
        }, callback);
        logTyper.onRegister("after", params);
    }

    /**
     * onRequestPay and onPurchased take non-final parameters, but they are never reassigned, so
     * they are effectively final and the lambdas may still capture them.
     */
    @Override
    public void onRequestPay(LogRequestPayParams params, BaseTaskCallback<LogEventResult> callback) {
        logTyper.onRequestPay("before", params);
        BusHelper.foreachPluginSupportTheModule("adTracking", (plugin) -> {
            BusHelper.typeLogRecord(plugin.getSDKName(), "onRequestPay", params);
            plugin.getAdTracking().onRequestPay(params, callback);
        }, callback);
        logTyper.onRequestPay("after", params);
    }

    @Override
    public void onPurchased(LogPurchasedParams params, BaseTaskCallback<LogEventResult> callback) {
        logTyper.onPurchased("before", params);
        BusHelper.foreachPluginSupportTheModule("adTracking", (plugin) -> {
            BusHelper.typeLogRecord(plugin.getSDKName(), "onPurchased", params);
            plugin.getAdTracking().onPurchased(params, callback);
        }, callback);
        logTyper.onPurchased("after", params);
    }
}
