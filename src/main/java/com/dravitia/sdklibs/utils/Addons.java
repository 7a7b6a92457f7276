package com.dravitia.sdklibs.utils;

/**
 * One switch per addon module, named as the module getters (AppInfo.SDKConfig.getSupports).
 */
public class Addons {
    public boolean SDKSystem;
    public boolean User;
    public boolean Shop;
    public boolean AdTracking;
    public boolean Analytics;
    public boolean Advert;
    public boolean SDKPush;
    public boolean SDKCrash;
    public boolean LocalPush;
    public boolean ServedUser;
    public boolean ServedShop;
    public boolean CustomService;
}
