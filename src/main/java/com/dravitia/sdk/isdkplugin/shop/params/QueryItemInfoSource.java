package com.dravitia.sdk.isdkplugin.shop.params;

/**
 * Items to query.
 */
public class QueryItemInfoSource {
}
