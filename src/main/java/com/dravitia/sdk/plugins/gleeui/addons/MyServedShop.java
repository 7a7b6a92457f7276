/*
 * Handles a served-shop payment by opening a new PayDialog for each pay request and handing it the
 * order info along with the callback that takes the result or PayErrorInfo.
 */
package com.dravitia.sdk.plugins.gleeui.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.servedshop.ServedShopBase;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayInfo;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdk.plugins.gleeui.view.PayDialog;
import com.dravitia.sdklibs.tasks.TaskCallback;

public class MyServedShop extends ServedShopBase {
    protected ChannelPlugin plugin;

    @Override
    public void init(ChannelPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void pay(ServedPayInfo info, TaskCallback<ServedPayResult, PayErrorInfo> callback) {
        // Pay never reads plugin, so it does not depend on init having run first.
        PayDialog dialog = new PayDialog(info, callback);
        dialog.show();
    }
}
