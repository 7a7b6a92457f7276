/*
 * Posts JSON to an SDK server, with identity taken from the static savedUserInfo. tryRequest
 * merges the session fields from buildSessionData with the caller's data under a "data" key and
 * hands the text to postJson. postJson sets the token, appId and role headers and enqueues the
 * call with SdkRequestCallback.
 */
package com.dravitia.sdklibs.server;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import sdk.server.http.callbacks.SdkRequestCallback;

public class SDKHttpClient {
    public static String TAG = "SDKHttpClient";
    /**
     * Static, so every SDKHttpClient sends the same token and userId; until userId is set, role
     * goes out as "0".
     */
    public static SDKHttpClient.SavedUserInfo savedUserInfo = new SDKHttpClient.SavedUserInfo();

    public CommonRequestData sessionData = new CommonRequestData();
    public CommonRequestData buildSessionData() {
        // Returns the shared sessionData after overwriting its fields, so each call resets the
        // same object rather than making a new one.
        CommonRequestData ret = sessionData;
        ret.a = getAppId();
        ret.b = savedUserInfo.userId + "";
        ret.c = 0;
        ret.d = 0;
        ret.e = 1;
        ret.f = null;
        ret.g = null;
        return ret;
    }
    public void postJson(String rawurl, String netdata, final BaseTaskCallback<String> callback)
    {
        Log.d(TAG, "rawurl:" + rawurl + "\n" + "netdata:postdata: " + netdata);
        // This local shadows the imported fastjson JSON class inside postJson.
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");

        Request request = new Request
                .Builder()
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("token", savedUserInfo.token)
                .addHeader("appId", getAppId())
                .addHeader("role", savedUserInfo.userId + "")
                .url(rawurl)
                .post(RequestBody.create(JSON, netdata)).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new SdkRequestCallback(callback, rawurl));
    }

    public String getAppId() {
        return PluginHelper.getAppInfo().getAppId();
    }

    public void tryRequest(
            String urlServer,
            String path,
            JSONObject requestData,
            BaseTaskCallback<String> callback)
    {

        CommonRequestData sessionData = buildSessionData();
        // Round-trips through JSON text to get a mutable JSONObject that can take the extra "data"
        // key.
        JSONObject requestDataAll = JSON.parseObject(JSON.toJSONString(sessionData));
        requestDataAll.put("data", requestData);
        String netdata = requestDataAll.toJSONString();
        // The URL is plain concatenation, so urlServer must end with a slash or path must start
        // with one.
        postJson(urlServer + path, netdata, callback);
    }

    public static class SavedUserInfo {
        public String token = "";
        public long userId;
    }
}
