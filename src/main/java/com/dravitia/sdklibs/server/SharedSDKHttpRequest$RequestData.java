package com.dravitia.sdklibs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Request body for user/loginOpenId.
 */
public class SharedSDKHttpRequest$RequestData {
    public String openId;
    public String uuId;
    /**
     * Null until loginByOpenId sets it.
     */
    public JSONObject clientSystemInfo;
    public String node;
}
