/*
 * Plain fields filled from script JSON by AdTrackingWrapper; LogPurchasedParams adds the pay's
 * outcome to them.
 */
package com.dravitia.sdk.isdkplugin.adtracking.params;

/**
 * A started pay to track.
 */
public class LogRequestPayParams {
    public String userId;
    public String orderNo;
    public String coopOrder;
    public String payWay;
    public String goodsId;
    public String currency;
    public String name;
    public double price;
    public int count;
    public long payTime;
}
