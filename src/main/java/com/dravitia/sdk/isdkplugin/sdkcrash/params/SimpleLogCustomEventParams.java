package com.dravitia.sdk.isdkplugin.sdkcrash.params;

/**
 * A custom event: its key and its data as JSON text.
 */
public class SimpleLogCustomEventParams {
    public String key;
    public String data;
}
