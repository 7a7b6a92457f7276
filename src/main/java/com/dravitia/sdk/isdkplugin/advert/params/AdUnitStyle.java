package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Position and size of an advert view; null leaves a value as it is.
 */
public class AdUnitStyle {
    public Float x;
    public Float y;
    public Float width;
    public Float height;
}
