package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * App id and default placement per advert type, looked up by field name ("default" + advertType + "PlacementId").
 */
public class AdPlatformConfigs {
    public String appId;
    public String defaultRewardedVideoAdvertPlacementId;
    public String defaultFullscreenVideoAdvertPlacementId;
    public String defaultBannerAdvertPlacementId;
    public String defaultFeedAdvertPlacementId;
    public String defaultSplashAdvertPlacementId;
    public String defaultInterstitialAdvertPlacementId;
}
