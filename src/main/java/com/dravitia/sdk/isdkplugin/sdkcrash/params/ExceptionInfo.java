package com.dravitia.sdk.isdkplugin.sdkcrash.params;

/**
 * An exception to report.
 */
public class ExceptionInfo {
}
