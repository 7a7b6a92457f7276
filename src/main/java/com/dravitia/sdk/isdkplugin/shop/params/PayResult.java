package com.dravitia.sdk.isdkplugin.shop.params;

/**
 * A pay that went through: order, pay way and order time.
 */
public class PayResult {
    public String orderNo;
    public String payWay;
    public long orderCreateTime;
}
