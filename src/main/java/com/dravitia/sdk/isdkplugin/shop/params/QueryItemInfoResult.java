package com.dravitia.sdk.isdkplugin.shop.params;

/**
 * Queried items.
 */
public class QueryItemInfoResult {
}
