package com.dravitia.sdk.isdkplugin.servedshop;

/**
 * State of a checked order.
 */
public class CheckOrderStateResult {
}
