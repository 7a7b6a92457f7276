package com.dravitia.sdk.isdkplugin.customservice.params;

/**
 * Answer of an opened conversation.
 */
public class OpenConversationResult {
}
