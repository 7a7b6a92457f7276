package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * The created advert unit.
 */
public class CreateAdUnitResult {
    public AdUnitQueryInfo info = new AdUnitQueryInfo();
}
