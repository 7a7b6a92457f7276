package com.dravitia.sdk.isdkplugin.adtracking.params;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;

import java.util.HashMap;
import java.util.Map;

/**
 * A custom tracking event: its key and string data.
 */
public class LogCustomEventParams {
    public String key;
    public Map<String, String> data = new HashMap<>();

    /**
     * The same event with its data as JSON text.
     */
    public SimpleLogCustomEventParams toSimpleEvent() {
        SimpleLogCustomEventParams event = new SimpleLogCustomEventParams();
        event.key = key;
        event.data = JSON.toJSONString(data);
        return event;
    }
}
