package com.dravitia.sdk.isdkplugin.customservice.params;

/**
 * A conversation with customer service to open.
 */
public class OpenConversationInfo {
}
