package com.dravitia.sdk.plugins.gleeui;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;

/**
 * Channel plugin of the login, account and pay screens.
 */
public class MyChannelPlugin extends ChannelPlugin {

    @Override
    public void initAddons() {
        super.initAddons();
        MySDKConfig.inst.init();
    }
}
