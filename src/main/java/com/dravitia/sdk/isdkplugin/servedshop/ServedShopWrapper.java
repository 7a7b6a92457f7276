package com.dravitia.sdk.isdkplugin.servedshop;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.IBaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayInfo;

/**
 * Script side of the ServedShop module: each call parses its JSON data into the module's params and
 * answers the script through WrapperHelper; a sync call returns its answer as text.
 */
public class ServedShopWrapper implements IBaseAddonWrapper {
    protected IServedShop addon;

    public ServedShopWrapper() {
    }

    @Override
    public void initMore(ChannelPluginWrapper wrapper, String sinfo) {
        addon = wrapper.getPlugin().getServedShop();
    }

    public void pay(String callbackId, String data) {
        addon.pay(JSON.parseObject(data, ServedPayInfo.class), WrapperHelper.genNormalFCallbacks(callbackId));
    }

    public void checkOrderState(String callbackId, String data) {
        addon.checkOrderState(JSON.parseObject(data, CheckOrderStateInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }
}
