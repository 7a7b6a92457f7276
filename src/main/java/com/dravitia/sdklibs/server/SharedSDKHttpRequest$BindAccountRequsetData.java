package com.dravitia.sdklibs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Serialized as the data field of bindingAccount's request.
 */
public class SharedSDKHttpRequest$BindAccountRequsetData {
    public int type;
    /**
     * Starts empty and is always replaced in bindingAccount.
     */
    public JSONObject clientSystemInfo = new JSONObject();
    public String openId;
    public String token;
    public String account;
    public String password;
    public String code;
    public String visitorOpenId;
    public String phone;
}
