package com.dravitia.sdk.isdkplugin.sdkcrash.params;

/**
 * A breadcrumb to leave before a crash.
 */
public class BreadcrumbInfo {
}
