package com.dravitia.sdk.isdkplugin.user.params;

/**
 * Answer of the platform screen.
 */
public class EnterPlatformResult {
}
