package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Adverts to preload.
 */
public class AdvertPreloadInfo {
}
