/*
 * Forwards conversation requests to plugins supporting the "customService" module through
 * BusHelper.foreachPluginSupportTheModule, passing the caller's info and callback unchanged; it
 * keeps no state and writes no log records.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.customservice.CustomServiceBase;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationInfo;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationResult;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public class MyCustomService extends CustomServiceBase {

    @Override
    public void openConversation(final OpenConversationInfo info, final BaseTaskCallback<OpenConversationResult> callback) {
        BusHelper.foreachPluginSupportTheModule("customService", (plugin) -> {
            plugin.getCustomService().openConversation(info, callback);
        }, callback);
    }
}
