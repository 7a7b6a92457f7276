package com.dravitia.sdk.isdkplugin.shop.params;

/**
 * Answer of a consume.
 */
public class ConsumePurchaseResult {
}
