package com.dravitia.sdk.isdkplugin.sdksystem.params;

/**
 * Answer of an SDK exit.
 */
public class SDKExitInfo {
}
