package com.dravitia.sdk.isdkplugin.analytics.params;

/**
 * Analytics settings: minutes between online-time commits.
 */
public class LogConfigs {
    public float onlineLogCommitInterval;
}
