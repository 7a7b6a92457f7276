package com.dravitia.sdk.isdkplugin.analytics.params;

/**
 * Analytics settings: seconds between online-time commits.
 */
public class LogConfigs {
    public float onlineLogCommitInterval;
}
