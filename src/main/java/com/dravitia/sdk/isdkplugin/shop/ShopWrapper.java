package com.dravitia.sdk.isdkplugin.shop;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.IBaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdk.isdkplugin.shop.params.ConsumePurchaseInfo;
import com.dravitia.sdk.isdkplugin.shop.params.PayInfo;
import com.dravitia.sdk.isdkplugin.shop.params.QueryItemInfoSource;

/**
 * Script side of the Shop module: each call parses its JSON data into the module's params and
 * answers the script through WrapperHelper; a sync call returns its answer as text.
 */
public class ShopWrapper implements IBaseAddonWrapper {
    protected IShop addon;

    public ShopWrapper() {
    }

    @Override
    public void initMore(ChannelPluginWrapper wrapper, String sinfo) {
        addon = wrapper.getPlugin().getShop();
    }

    public void pay(String callbackId, String data) {
        addon.pay(JSON.parseObject(data, PayInfo.class), WrapperHelper.genNormalFCallbacks(callbackId));
    }

    public void consumePurchase(String callbackId, String data) {
        addon.consumePurchase(JSON.parseObject(data, ConsumePurchaseInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void queryItemInfo(String callbackId, String data) {
        addon.queryItemInfo(JSON.parseObject(data, QueryItemInfoSource.class), WrapperHelper.genNormalCallbacks(callbackId));
    }
}
