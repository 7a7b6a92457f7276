package com.dravitia.sdk.isdkplugin.sdkpush;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.IBaseAddonWrapper;

/**
 * Script side of the SDKPush module: each call parses its JSON data into the module's params and
 * answers the script through WrapperHelper; a sync call returns its answer as text.
 */
public class SDKPushWrapper implements IBaseAddonWrapper {
    protected ISDKPush addon;

    public SDKPushWrapper() {
    }

    @Override
    public void initMore(ChannelPluginWrapper wrapper, String sinfo) {
        addon = wrapper.getPlugin().getSDKPush();
    }
}
