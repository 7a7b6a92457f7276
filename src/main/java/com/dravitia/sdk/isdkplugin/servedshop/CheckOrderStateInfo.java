package com.dravitia.sdk.isdkplugin.servedshop;

/**
 * An order whose state to check.
 */
public class CheckOrderStateInfo {
}
