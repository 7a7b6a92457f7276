package com.dravitia.sdk.isdkplugin.servedshop.params;

import com.dravitia.sdk.isdkplugin.shop.params.PayResult;

/**
 * A served pay that went through.
 */
public class ServedPayResult extends PayResult {
}
