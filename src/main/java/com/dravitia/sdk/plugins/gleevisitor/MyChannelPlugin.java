package com.dravitia.sdk.plugins.gleevisitor;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;

/**
 * Channel plugin of the guest (visitor) login.
 */
public class MyChannelPlugin extends ChannelPlugin {
}
