package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * What an advert unit is.
 */
public class AdUnitInfo {
    public String appId;
    public String placementId;
    public String advertType;
    public String sdkName;
}
