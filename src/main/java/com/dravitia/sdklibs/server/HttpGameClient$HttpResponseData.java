package com.dravitia.sdklibs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Typed response; JsonHttpHelper fills it from the body, and handleResponse then sets rawData.
 */
public class HttpGameClient$HttpResponseData<T> {
    public int ts;
    public boolean ok;
    public int c;
    public int errorcode;

    public JSONObject rawData;

    public T r;
    public String m;
    /**
     * Success is read from ok alone, without checking c or errorcode.
     */
    public boolean isSucceed() {
        return this.ok;
    }

    public int getCode() {
        return this.c;
    }

    public T getData() {
        return this.r;
    }

    public String getMessage() {
        return m;
    }
}
