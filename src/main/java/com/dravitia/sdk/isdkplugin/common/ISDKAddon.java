package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;

/**
 * One module of a channel plugin (user, shop, advert ...).
 */
public interface ISDKAddon {
    void init(ChannelPlugin plugin);

    String getName();
}
