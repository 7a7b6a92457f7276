/*
 * Forwards LocalPush calls from the script to the plugin's addon. Add and remove calls parse a
 * list of notifications or of identifiers, and enable and disable take untyped AnyParams. Each of
 * these gets callbacks keyed by callbackId, while isPushEnabled answers at once as text. initMore
 * must run before the others, since it sets the addon.
 */
package com.dravitia.sdk.isdkplugin.localpush;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.IBaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdk.isdkplugin.localpush.params.AddNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveAllLocalNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveLocalNotifiesParams;
import com.dravitia.sdklibs.common.AnyParams;

/**
 * Script side of the LocalPush module: each call parses its JSON data into the module's params and
 * answers the script through WrapperHelper; a sync call returns its answer as text.
 */
public class LocalPushWrapper implements IBaseAddonWrapper {
    /**
     * Set by initMore; null before it runs, so an earlier call throws NullPointerException.
     */
    protected ILocalPush addon;

    public LocalPushWrapper() {
    }

    @Override
    public void initMore(ChannelPluginWrapper wrapper, String sinfo) {
        addon = wrapper.getPlugin().getLocalPush();
    }

    public void addPushes(String callbackId, String data) {
        addon.addPushes(JSON.parseObject(data, AddNotifiesParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void removeAllPushes(String callbackId, String data) {
        // RemoveAllLocalNotifiesParams has no fields, so data only needs to parse.
        addon.removeAllPushes(JSON.parseObject(data, RemoveAllLocalNotifiesParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void removePushesByID(String callbackId, String data) {
        // The notifications to cancel are named in RemoveLocalNotifiesParams.identifiers.
        addon.removePushesByID(JSON.parseObject(data, RemoveLocalNotifiesParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void enablePush(String callbackId, String data) {
        addon.enablePush(JSON.parseObject(data, AnyParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void disablePush(String callbackId, String data) {
        addon.disablePush(JSON.parseObject(data, AnyParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public String isPushEnabled(String data) {
        // data is ignored; String.valueOf turns the addon's answer into text.
        return String.valueOf(addon.isPushEnabled());
    }
}
