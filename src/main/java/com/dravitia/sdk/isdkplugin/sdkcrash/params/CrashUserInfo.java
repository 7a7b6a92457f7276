package com.dravitia.sdk.isdkplugin.sdkcrash.params;

/**
 * The user crash reports name.
 */
public class CrashUserInfo {
}
