/*
 * Posts an object as JSON with OkHttp and delivers either the raw body plus its fastjson parse, or
 * an IOException. postJson serializes the data, adds the JSON content type and wraps the success
 * callback so parsing happens before the caller sees the reply. sendRequest then builds the
 * Request and enqueues it asynchronously with PostJsonCallback.
 */
package com.dravitia.sdklibs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dravitia.androidlibs.BiConsumer;
import com.dravitia.androidlibs.QuadConsumer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;
import sdk.server.http.callbacks.PostJsonCallback;

public final class JsonHttpHelper {

    public static <R> void postJson(
            String urlString,
            Object data,
            HashMap<String, String> headerMap,
            BiConsumer<Call, IOException> failureCallback,
            QuadConsumer<Call, Response, String, R> successCallback,
            Class<R> resType
    ) {
        // Writes into the caller's map, so the header map passed in gains Content-Type.
        headerMap.put("Content-Type", "application/json;charset=utf-8");
        String dataJson = JSON.toJSONString(data);
        System.out.println("HttpClient request postJSON with url: " + urlString);
        sendRequest("POST",
                urlString,
                RequestBody.create(MediaType.parse("application/json;charset=utf-8"), dataJson),
                headerMap,
                failureCallback,
                successCallback == null ? null : (call, response) -> {
                    // Runs on OkHttp's callback thread, not the UI thread. A body that breaks off or
                    // is no JSON goes to the failure callback.
                    try {
                        String netdata = response.body().string();
                        System.out.println("HttpClient response postJSON with url: " + urlString);

                        // The caller receives both the text and the typed object; HttpGameClient
                        // parses the same text again into rawData.
                        R res = JSON.parseObject(netdata, resType);
                        successCallback.execute(call, response, netdata, res);
                    } catch (IOException e) {
                        e.printStackTrace();
                        failureCallback.execute(call, e);
                    } catch (JSONException e) {
                        // Wrapped in an IOException to fit the failure callback's type.
                        failureCallback.execute(call, new IOException(e));
                    }
                });
    }

    private static void sendRequest(
            String method,
            String urlString,
            RequestBody data,
            HashMap<String, String> headerMap,
            BiConsumer<Call, IOException> failureCallback,
            BiConsumer<Call, Response> successCallback
    ) {
        Request.Builder requestBuilder = new Request.Builder();
        // Uppercased so the body check and OkHttp's method check see "post" as "POST".
        method = method.toUpperCase();
        // OkHttp's builder rejects a missing body for methods such as POST and a body for GET or
        // HEAD, so a missing body becomes an empty one and methods without a body drop theirs.
        if (HttpMethod.requiresRequestBody(method)) {
            if (data == null) {
                data = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
            }
        } else {
            data = null;
        }
        requestBuilder.method(method, data);

        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        requestBuilder.url(urlString);
        Request request = requestBuilder.build();

        OkHttpClient client = new OkHttpClient();
        // enqueue returns at once and runs the call on OkHttp's dispatcher threads.
        client.newCall(request).enqueue(new PostJsonCallback(failureCallback, urlString, successCallback));
    }
}
