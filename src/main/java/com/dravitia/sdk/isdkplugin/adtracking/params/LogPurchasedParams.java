package com.dravitia.sdk.isdkplugin.adtracking.params;

/**
 * A finished pay to track, paid or not.
 */
public class LogPurchasedParams {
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
    public boolean succeed;
    public double revenue;
}
