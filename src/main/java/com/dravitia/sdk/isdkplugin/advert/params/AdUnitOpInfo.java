package com.dravitia.sdk.isdkplugin.advert.params;

import com.dravitia.sdklibs.common.AnyParams;

/**
 * An operation on the advert unit the query picks.
 */
public class AdUnitOpInfo {
    public AdUnitQueryInfo queryInfo;
    public OpInfo opInfo = new OpInfo();

    /**
     * Options of the operation; scene names where the game shows the advert.
     */
    public static class OpInfo extends AnyParams {
        public String scene;
    }
}
