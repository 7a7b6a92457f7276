package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;

/**
 * Script side of an addon, bound to the plugin wrapper's addon.
 */
public interface IBaseAddonWrapper {
    void initMore(ChannelPluginWrapper wrapper, String sinfo);
}
