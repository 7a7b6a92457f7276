package com.dravitia.sdk.plugins.gleeui;

import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Holds the account server values from the app's meta-data, as configured (no "/" added). They
 * stay empty until init runs.
 */
public class MySDKConfig {
    public static MySDKConfig inst = new MySDKConfig();
    public String appid = "";
    public String accountServerUrl = "";

    public void init() {
        appid = PluginHelper.getMetaValue("glee.appid").toString();
        accountServerUrl = PluginHelper.getMetaValue("glee.accountServerUrl").toString();
    }
}
