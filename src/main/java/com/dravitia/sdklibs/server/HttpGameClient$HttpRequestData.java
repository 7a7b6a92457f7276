package com.dravitia.sdklibs.server;

/**
 * The full envelope is serialized as the POST body and also signed.
 */
public class HttpGameClient$HttpRequestData<T> {
    public String appId;
    public String role;
    public String packageCfgKey;
    public T data;
    public int index;
    /**
     * Set to 0 on the first send and raised by one on each retry.
     */
    public int retry;
}
