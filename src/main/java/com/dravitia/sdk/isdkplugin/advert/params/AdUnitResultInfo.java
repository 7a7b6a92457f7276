package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Which placement and platform an advert event came from.
 */
public class AdUnitResultInfo {
    public String adPlacementId;
    public String adPlatform;
}
