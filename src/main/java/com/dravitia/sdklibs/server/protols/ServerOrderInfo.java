package com.dravitia.sdklibs.server.protols;

/**
 * An order the server created for a pay.
 */
public class ServerOrderInfo {
    public String outTradeNo;
    public OrderState state;
    public long createTime;
    public String payWay;
    public String goodsId;
}
