/*
 * Default customer service addon that reports the name CustomService, ignores init and leaves
 * openConversation empty for subclasses to override.
 */
package com.dravitia.sdk.isdkplugin.customservice;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationInfo;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public abstract class CustomServiceBase implements ICustomService {
    @Override
    public String getName() {return "CustomService";}

    @Override
    public void init(ChannelPlugin channelPlugin) {}

    /**
     * The callback is never invoked here, so a caller waiting on it gets no result.
     */
    @InvalidMethod
    @Override
    public void openConversation(OpenConversationInfo info, BaseTaskCallback<OpenConversationResult> cb) {
        // Do nothing
    }

}
