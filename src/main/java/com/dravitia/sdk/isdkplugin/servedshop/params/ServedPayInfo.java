package com.dravitia.sdk.isdkplugin.servedshop.params;

import com.dravitia.sdk.isdkplugin.shop.params.PayInfo;

/**
 * A pay through the account server: the pay plus prices in CNY and USD and the goods id.
 */
public class ServedPayInfo extends PayInfo {
    public double priceCNY;
    public double priceUSD;
    public String goodsId;
}
