package com.dravitia.sdk.isdkplugin.shop.params;

/**
 * A purchase to consume.
 */
public class ConsumePurchaseInfo {
}
