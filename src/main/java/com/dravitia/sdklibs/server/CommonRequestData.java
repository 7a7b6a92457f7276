package com.dravitia.sdklibs.server;

/**
 * Session fields of SDKHttpClient's request body; the field names are the JSON keys: a appId, b
 * userId, c and d 0, e 1, f and g null.
 */
public class CommonRequestData {
    public String a;
    public String b;
    public int c;
    public int d;
    public int e;
    public Object f;
    public Object g;
}
