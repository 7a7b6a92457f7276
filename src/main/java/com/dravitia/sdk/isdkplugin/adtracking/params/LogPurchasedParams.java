package com.dravitia.sdk.isdkplugin.adtracking.params;

/**
 * A finished pay to track, paid or not: the started pay's fields and its outcome.
 */
public class LogPurchasedParams extends LogRequestPayParams {
    public boolean succeed;
    public double revenue;
}
