package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Which advert unit to create; a missing appId or placementId comes from the platform configs.
 */
public class AdCreateInfo {
    public String appId;
    public String placementId;
    public String advertType;
    public boolean isDebug;
}
