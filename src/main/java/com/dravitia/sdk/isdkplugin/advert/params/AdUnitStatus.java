package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Status of an advert unit.
 */
public class AdUnitStatus {
}
