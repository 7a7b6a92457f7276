package com.dravitia.sdk.isdkplugin.advert.comon;

import com.alibaba.fastjson.JSONObject;

/**
 * An event of an advert unit, sent to its listener.
 */
public class AdvertEvent {
    public String eventName;
    public JSONObject args;

    public AdvertEvent() {
    }

    public AdvertEvent(String eventName, JSONObject args) {
        this.eventName = eventName;
        this.args = args;
    }
}
