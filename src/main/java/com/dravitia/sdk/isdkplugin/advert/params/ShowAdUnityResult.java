package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * How a shown advert ended.
 */
public class ShowAdUnityResult {
    public boolean isEnded;
    public boolean couldReward;
    public String adPlacementId;
    public String adPlatform;
}
