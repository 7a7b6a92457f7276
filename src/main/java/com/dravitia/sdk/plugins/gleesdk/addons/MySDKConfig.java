package com.dravitia.sdk.plugins.gleesdk.addons;

import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Holds values from the app's meta-data. They stay as empty strings or false until init runs.
 */
public class MySDKConfig {
    public static MySDKConfig inst = new MySDKConfig();
    public String appid = "";
    public String appname = "";
    public String commitActiveUrl = "";
    public String logUrl = "";
    public boolean logTest = false;

    public void init() {
        appid = PluginHelper.getMetaValue("glee.appid").toString();
        appname = PluginHelper.getMetaValue("glee.appname").toString();
        commitActiveUrl = PluginHelper.getMetaValue("glee.accountServerUrl").toString();
        // Both URLs are normalised to end in "/", so "x/api" becomes "x/api/" and paths can be
        // appended directly. An empty account server URL stays empty, so activation is skipped.
        if (!commitActiveUrl.isEmpty() && !commitActiveUrl.endsWith("/")) {
            commitActiveUrl += "/";
        }
        logUrl = PluginHelper.getMetaValue("glee.logUrl").toString();
        if (!logUrl.endsWith("/")) {
            logUrl += "/";
        }
        logTest = PluginHelper.getAppInfo().getLogTest();
    }
}
