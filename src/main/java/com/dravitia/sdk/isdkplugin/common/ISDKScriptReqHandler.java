package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;

/**
 * An addon that takes the script's init info.
 */
public interface ISDKScriptReqHandler {
    void initMore(ChannelPlugin plugin, String sinfo);
}
