package com.c.a.net;

import com.c.a.turbo.TurboSdk;
import com.pgl.a.b.HttpError;
import com.track.sdk.util.Logger;

import org.json.JSONObject;

/**
 * Sends the SDK's requests, each on its own thread, because HttpClient blocks while it waits.
 * Every body carries the TurboSdk values, so TurboSdk.init must have run.
 */
public class HttpManager {
    private static final String TAG = "HttpManager";

    private static final String[] APP_KEYS = {"appId", "appName", "appChannel", "packageName",
            "sdkVersion", "sdkVersionName", "globalId", "eventTimestamp"};

    private static final String[] DEVICE_KEYS = {"imei", "oaid", "mac", "clientIp", "androidId",
            "osType", "osVersion", "deviceModel", "deviceBrand", "deviceManufacturer", "densityDpi",
            "displayH", "displayW", "language", "timezone", "cpuAbi", "region", "rom", "appList",
            "netType"};

    HttpManager(byte ignored) {
    }

    public static HttpManager getInstance() {
        return HttpManagerHolder.INSTANCE.getInstance();
    }

    /**
     * The answer reaches callback on the main thread; a failed request gives it null.
     */
    public void register(String url, ResponseCallback callback) {
        new Thread(new RegisterRequestTask(this, url, callback), "TurboRegister").start();
    }

    void putAppValues(JSONObject json) {
        putValues(json, APP_KEYS);
    }

    void putDeviceValues(JSONObject json) {
        putValues(json, DEVICE_KEYS);
    }

    private static void putValues(JSONObject json, String[] keys) {
        for (String key : keys) {
            try {
                // A null value leaves the key out.
                json.put(key, TurboSdk.getValue(key));
            } catch (Exception e) {
                Logger.info(TAG, "put " + key + " error:" + e.getMessage());
            }
        }
    }

    /**
     * Posts one event with the TurboSdk values, sent now. A negative value is left out, and a null
     * callback only logs the outcome.
     */
    public void sendEvent(final String url, final String eventName, final double value, final long eventTime,
                          final JSONObject extra, final int count, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject postJson = new JSONObject();
                putAppValues(postJson);
                putDeviceValues(postJson);
                try {
                    postJson.put("event", eventName);
                    if (value >= 0) {
                        postJson.put("eventValue", value);
                    }
                } catch (Exception e) {
                    Logger.info(TAG, "send event json error:" + e.getMessage());
                }
                Logger.info(TAG, "send event json:" + postJson.toString());
                new HttpClient().postJson(url, postJson.toString(), callback != null ? callback : new HttpCallback() {
                    @Override
                    public void onError(HttpError throwable) {
                        Logger.info(TAG, "send event " + eventName + " error:" + throwable.code + " " + throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        Logger.info(TAG, "send event " + eventName + " response:" + response);
                    }
                });
            }
        }, "TurboEvent").start();
    }
}
