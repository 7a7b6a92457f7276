package com.dravitia.sdk.plugins.bus;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;

/**
 * The bus plugin: its addons route every module call to the configured plugins that support it.
 */
public class MyChannelPlugin extends ChannelPlugin {
}
