/*
 * Routes local notification calls to the first plugin that BusHelper finds for the "localPush"
 * module. The asynchronous methods hand their params and the caller's callback to
 * foreachFirstPluginSupportTheModule unchanged. isPushEnabled uses the overload without a callback
 * and returns the plugin's answer directly. No state is kept, so init has nothing to set up and
 * the order of calls does not matter here.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.localpush.LocalPushBase;
import com.dravitia.sdk.isdkplugin.localpush.params.AddNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveAllLocalNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveLocalNotifiesParams;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public class MyLocalPush extends LocalPushBase
{
    public MyLocalPush() {
    }

    /**
     * Empty, because plugins are looked up through BusHelper on every call rather than cached.
     */
    @Override
    public void init(ChannelPlugin moduleOwner) {
    }

    @Override
    public void addPushes(final AddNotifiesParams params, final BaseTaskCallback<AnyResult> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("localPush", (plugin) -> {
            plugin.getLocalPush().addPushes(params, callback);
        }, callback);
    }

    @Override
    public void removePushesByID(final RemoveLocalNotifiesParams params, final BaseTaskCallback<AnyResult> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("localPush", (plugin) -> {
            plugin.getLocalPush().removePushesByID(params, callback);
        }, callback);
    }

    @Override
    public void removeAllPushes(final RemoveAllLocalNotifiesParams params, final BaseTaskCallback<AnyResult> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("localPush", (plugin) -> {
            plugin.getLocalPush().removeAllPushes(params, callback);
        }, callback);
    }

    @Override
    public boolean isPushEnabled() {
        // The helper's value is a boxed Boolean; if it yields null, the method answers false
        // instead of unboxing, which would throw NullPointerException.
        Boolean enableResult = BusHelper.foreachFirstPluginSupportTheModule("localPush", (plugin) -> {
            return plugin.getLocalPush().isPushEnabled();
        });

        return enableResult == null ? false : enableResult.booleanValue();
    }

    @Override
    public void enablePush(final AnyParams params, final BaseTaskCallback<AnyResult> callback) {
        // Enable and disable are forwarded like the other calls; no enabled flag is cached here,
        // so isPushEnabled queries through BusHelper again on each call.
        BusHelper.foreachFirstPluginSupportTheModule("localPush", (plugin) -> {
            plugin.getLocalPush().enablePush(params, callback);
        }, callback);
    }

    @Override
    public void disablePush(final AnyParams params, final BaseTaskCallback<AnyResult> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("localPush", (plugin) -> {
            plugin.getLocalPush().disablePush(params, callback);
        }, callback);
    }
}
