package com.dravitia.sdk.isdkplugin.advert.params;

import com.dravitia.sdklibs.common.AnyResult;

/**
 * Which placement and platform an advert event came from.
 */
public class AdUnitResultInfo extends AnyResult {
    public String adPlacementId;
    public String adPlatform;
}
