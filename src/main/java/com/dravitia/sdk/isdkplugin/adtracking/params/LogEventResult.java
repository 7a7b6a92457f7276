package com.dravitia.sdk.isdkplugin.adtracking.params;

/**
 * Answer of a tracking call.
 */
public class LogEventResult {
}
