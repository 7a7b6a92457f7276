/*
 * Holds, in one shared instance, the settings read from the host's plugin parameters under
 * "toutiao." keys: app ids, debug and test flags, and the default placement ids for each advert
 * type. The fields keep their empty or false defaults until init runs, and MyAdvert.init is what
 * calls it.
 */
package com.dravitia.sdk.plugins.toutiao.addons;

import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MySDKConfig {
    /**
     * The single instance read by both MyAdvert and MyAdTracking.
     */
    public static MySDKConfig inst = new MySDKConfig();

    public String appid = "";
    public String rangerAppid = "";
    public String appname = "";
    public boolean isDebug = false;
    public boolean isTest = false;
    public AdPlatformConfigs adPlatformConfigs;

    /**
     * A second call rereads every parameter and replaces adPlatformConfigs with a new object.
     */
    public void init() {
        appid = PluginHelper.getStringParameter("toutiao.appid");
        rangerAppid = PluginHelper.getStringParameter("toutiao.rangerAppid");
        appname = PluginHelper.getStringParameter("toutiao.appname");
        isTest = PluginHelper.getBooleanParameter("toutiao.test", false);
        isDebug = PluginHelper.getBooleanParameter("toutiao.debug", false);

        AdPlatformConfigs adPlatformConfigs = new AdPlatformConfigs();
        // Reads appid back from the shared instance, which equals the value just assigned because
        // init is called on inst.
        adPlatformConfigs.appId = MySDKConfig.inst.appid;
        // A placement parameter that is not set becomes the four-letter string "null", not a Java
        // null.
        adPlatformConfigs.defaultRewardedVideoAdvertPlacementId = PluginHelper.getStringParameter("toutiao.rewarded_video_advert_placement_id", "null");
        adPlatformConfigs.defaultFullscreenVideoAdvertPlacementId = PluginHelper.getStringParameter("toutiao.fullscreen_video_advert_placement_id", "null");
        adPlatformConfigs.defaultBannerAdvertPlacementId = PluginHelper.getStringParameter("toutiao.banner_advert_placement_id", "null");
        adPlatformConfigs.defaultFeedAdvertPlacementId = PluginHelper.getStringParameter("toutiao.feed_advert_placement_id", "null");
        adPlatformConfigs.defaultSplashAdvertPlacementId = PluginHelper.getStringParameter("toutiao.splash_advert_placement_id", "null");
        adPlatformConfigs.defaultInterstitialAdvertPlacementId = PluginHelper.getStringParameter("toutiao.interstitial_advert_placement_id", "null");
        this.adPlatformConfigs = adPlatformConfigs;
    }
}
