package com.dravitia.sdk.isdkplugin.sdksystem;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.IBaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdklibs.common.AnyParams;

/**
 * Script side of the SDKSystem module: each call parses its JSON data into the module's params and
 * answers the script through WrapperHelper; a sync call returns its answer as text.
 */
public class SDKSystemWrapper implements IBaseAddonWrapper {
    protected ISDKSystem addon;

    public SDKSystemWrapper() {
    }

    @Override
    public void initMore(ChannelPluginWrapper wrapper, String sinfo) {
        addon = wrapper.getPlugin().getSDKSystem();
    }

    public String getSDKVersion(String data) {
        return addon.getSDKVersion();
    }

    public String getSDKName(String data) {
        return addon.getSDKName();
    }

    public String getRequiredPermissionsInfo(String data) {
        return JSON.toJSONString(addon.getRequiredPermissionsInfo());
    }

    public void exitSDK(String callbackId, String data) {
        addon.exitSDK(JSON.parseObject(data, AnyParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }
}
