package com.dravitia.sdk.isdkplugin.customservice;

import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationInfo;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

/**
 * Customer-service addon. The outcome of opening a conversation is delivered only through the
 * callback.
 */
public interface ICustomService extends ISDKAddon {
    /**
     * Open customer service conversation.
     * @param info conversation info
     * @param cb callback
     */
    void openConversation(OpenConversationInfo info, BaseTaskCallback<OpenConversationResult> cb);
}
