/*
 * Holds tracking settings read from plugin parameters in one shared instance. Its fields stay
 * empty, with debug off, until init() runs.
 */
package com.dravitia.sdk.plugins.kuaishou.addons;

import com.dravitia.sdklibs.utils.PluginHelper;

public class MySDKConfig {
    public static MySDKConfig inst = new MySDKConfig();

    public String appid = "";
    public String appname = "";
    /**
     * 渠道名
     */
    public String appChannel ="";
    public boolean isDebug = false;
    /**
     * Turbo's tracking server addresses.
     */
    public String globalIdUrl = "";
    public String logUrl = "";

    /**
     * Keys read without a default get whatever PluginHelper returns for them. The two URLs fall
     * back to built-in defaults, debug falls back to false, and the channel comes from the
     * package-tag key.
     */
    public void init() {
        appid = PluginHelper.getStringParameter("kuaishou.appid");
        appname = PluginHelper.getStringParameter("kuaishou.appname");
        appChannel = PluginHelper.getStringParameter("glee.packageTag");
        isDebug = PluginHelper.getBooleanParameter("kuaishou.debug", false);
        globalIdUrl = PluginHelper.getStringParameter("kuaishou.globalIdUrl", "https://api.tracking.example/rest/config/client/v1/open/globalId");
        logUrl = PluginHelper.getStringParameter("kuaishou.logUrl", "https://ad.partner.tracking.example/api/v2/sdk/log?token=YOUR_TOKEN");

    }
}
