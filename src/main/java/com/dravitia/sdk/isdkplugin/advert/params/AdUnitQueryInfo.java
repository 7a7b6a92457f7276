package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Picks advert units; a null field matches any unit.
 */
public class AdUnitQueryInfo {
    public String unitId;
    public String placementId;
    public String advertType;
    public String sdkName;
}
