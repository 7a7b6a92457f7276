package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * New style for the advert unit the query picks.
 */
public class SetAdUnitStyleInfo {
    public AdUnitQueryInfo queryInfo;
    public AdUnitStyle styleInfo;
}
