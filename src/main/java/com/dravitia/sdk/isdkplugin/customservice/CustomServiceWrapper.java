package com.dravitia.sdk.isdkplugin.customservice;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.IBaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationInfo;

/**
 * Script side of the CustomService module: each call parses its JSON data into the module's params and
 * answers the script through WrapperHelper; a sync call returns its answer as text.
 */
public class CustomServiceWrapper implements IBaseAddonWrapper {
    protected ICustomService addon;

    public CustomServiceWrapper() {
    }

    @Override
    public void initMore(ChannelPluginWrapper wrapper, String sinfo) {
        addon = wrapper.getPlugin().getCustomService();
    }

    public void openConversation(String callbackId, String data) {
        addon.openConversation(JSON.parseObject(data, OpenConversationInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }
}
