/*
 * Sends JSON POST requests to a game server and reports back on the UI thread. request wraps the
 * payload in an HttpRequestData envelope and hands it to doRequest, which builds the URL and
 * headers from the supplier fields and posts through JsonHttpHelper. A parsed reply goes to
 * handleResponse; a transport or parse failure goes to handleRequestFailure, which gives the
 * caller a retry Action that re-enters doRequest with the same envelope and loading index. The
 * optional show and close callbacks bracket each attempt with a loading modal keyed by that index.
 */
package com.dravitia.sdklibs.server;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSON;
import com.dravitia.androidlibs.Action;
import com.dravitia.androidlibs.BiConsumer;
import com.dravitia.androidlibs.Consumer;
import com.dravitia.androidlibs.DeviceInfo;
import com.dravitia.androidlibs.Supplier;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class HttpGameClient {
    public String baseUrl;
    public Supplier<String> getToken;
    /**
     * The default supplier throws an Error, so any request made before getAppId is replaced fails
     * at once, inside request or doRequest.
     */
    public Supplier<String> getAppId = () -> {
        throw new Error("未设置APPID");
    };
    public Supplier<String> getOpenId;

    public Supplier<Boolean> getLogTest;
    public Supplier<String> getRoleId;
    public Supplier<String> getGameToken;
    /**
     * Source of loading-modal ids; getLoadingIndex returns the current value and then increments
     * it, so the first id handed out is 1000000.
     */
    public int loadingIndex = 1000000;
    public BiConsumer<Integer, String> showLoadingModalCallback = null;
    public BiConsumer<Integer, String> closeLoadingModalCallback = null;

    public <T, R extends HttpGameClient.HttpResponseData<?>> void doRequest(
            String path,
            HttpGameClient.HttpRequestData<T> requestDatas,
            Consumer<R> callback,
            Consumer<Action> errorCallback,
            boolean isRetry,
            int loadingIdx,
            Boolean withLoading,
            Class<R> clazz
    ) {
        // Adds a slash only when it is missing: a base of "host" or "host/" with path "user/login"
        // both give "host/user/login".
        String rawurl = baseUrl.endsWith("/") ? baseUrl : (baseUrl + "/");
        rawurl += path;

        // -1 asks for a fresh modal id; retries pass the id of the first attempt, so show and
        // close refer to the same modal.
        int index = loadingIdx;
        if (loadingIdx == -1) {
            index = getLoadingIndex();
        }

        // On a retry the modal was already shown by retryRequest, so it is not shown again here.
        // withLoading is unboxed, so it must not be null.
        if (!isRetry && withLoading) {
            if (showLoadingModalCallback != null) {
                int finalIndex = index;
                PluginHelper.runOnUiThreadSafe(() -> {
                    showLoadingModal(finalIndex, path);
                });
            }
        }

        HashMap<String, String> headerMap = new HashMap<>();
        // appId is always sent; token, role and openId are sent only when their suppliers are set.
        headerMap.put("appId", getAppId.execute());
        if (getToken != null) {
            headerMap.put("token", getToken.execute());
        }
        if (getRoleId != null) {
            headerMap.put("role", getRoleId.execute());
        }
        if (getOpenId != null) {
            headerMap.put("openId", getOpenId.execute());
        }
        headerMap.put("versionCode", "" + DeviceInfo.getInstance().getVersionCode());
        headerMap.put("packageTag", PluginHelper.getAppInfo().getPackageTag());
        if (getGameToken != null) {
            String token = getGameToken.execute();
            headerMap.put("Authorization", "Bearer " + token);
            // the signature covers the second half of the session token followed by the request JSON
            String hashStr = JSON.toJSONString(requestDatas);
            if (getToken != null) {
                String sessionToken = getToken.execute();
                // Example: a session token "abcdef" has length 6, so substring(3) is "def" and the
                // signed text is "def" followed by the JSON. Because retry is part of that JSON
                // and headers are rebuilt on every call, each attempt gets its own sign value.
                hashStr = sessionToken.substring(sessionToken.length() / 2) + hashStr;
            }
            String hash = com.linsh.utilseverywhere.a_2.a(hashStr);
            headerMap.put("sign", hash);
        }
        if (getLogTest != null) {
            headerMap.put("logTest", getLogTest.execute().toString());
        }
        headerMap.put("uiLanguage", Locale.getDefault().getLanguage());
        headerMap.put("language", Locale.getDefault().getLanguage());
        headerMap.put("country", DeviceInfo.getInstance().getCountryCode());

        int finalIndex = index;
        JsonHttpHelper.postJson(rawurl, requestDatas, headerMap,
                (call, e) -> handleRequestFailure(withLoading, finalIndex, path, requestDatas, callback, errorCallback, clazz, call, e),
                (call, response, netdata, responseData) -> handleResponse(callback, withLoading, finalIndex, path, call, response, netdata, responseData),
                clazz);
    }

    private void closeLoadingModal(int index, String path) {
        closeLoadingModalCallback.execute(index, path);
    }

    /**
     * Stores the whole body parsed as a JSONObject in rawData, then asks the UI thread to run the
     * caller's callback and, after that request, to close the modal.
     */
    private <T, R extends HttpGameClient.HttpResponseData<?>> void handleResponse(Consumer<R> callback, Boolean withLoading, int index, String path, Call call, Response response, String netdata, R responseData) {
        responseData.rawData = JSON.parseObject(netdata);
        PluginHelper.runOnUiThreadSafe(() -> {
            callback.execute(responseData);
        });
        if (withLoading && closeLoadingModalCallback != null) {
            PluginHelper.runOnUiThreadSafe(() -> {
                closeLoadingModal(index, path);
            });
        }
    }

    /**
     * Shows the modal again under the same index, raises retry on the shared envelope and
     * re-enters doRequest with isRetry set, so the first-attempt show is skipped.
     */
    private <T, R extends HttpGameClient.HttpResponseData<?>> void retryRequest(Boolean withLoading, int index, String path, HttpGameClient.HttpRequestData<T> requestDatas, Consumer<R> callback, Consumer<Action> errorCallback, Class<R> clazz) {
        if (withLoading && showLoadingModalCallback != null) {
            PluginHelper.runOnUiThreadSafe(() -> {
                showLoadingModalForRetry(index, path);
            });
        }
        requestDatas.retry++;
        doRequest(path, requestDatas, callback, errorCallback, true, index, withLoading, clazz);
    }

    private <T, R extends HttpGameClient.HttpResponseData<?>> void handleRequestFailure(Boolean withLoading, int index, String path, HttpGameClient.HttpRequestData<T> requestDatas, Consumer<R> callback, Consumer<Action> errorCallback, Class<R> clazz, Call call, IOException e) {
        // The Action captures the same envelope, index and callbacks, so running it repeats this
        // request; nothing is resent unless the error callback runs it.
        Action retryRequest = () -> {
            retryRequest(withLoading, index, path, requestDatas, callback, errorCallback, clazz);
        };
        if (withLoading && closeLoadingModalCallback != null) {
            PluginHelper.runOnUiThreadSafe(() -> {
                closeLoadingModalOnFailure(index, path);
            });
        }
        PluginHelper.runOnUiThreadSafe(() -> {
            errorCallback.execute(retryRequest);
        });
    }

    private void closeLoadingModalOnFailure(int index, String path) {
        closeLoadingModalCallback.execute(index, path);
    }

    private void showLoadingModalForRetry(int index, String path) {
        showLoadingModalCallback.execute(index, path);
    }

    private void showLoadingModal(int index, String path) {
        showLoadingModalCallback.execute(index, path);
    }

    public static HttpGameClient getSessionClient()
    {
        return sessionClient;
    }

    public static void setSessionClient(HttpGameClient sessionClient) {
        HttpGameClient.sessionClient = sessionClient;
    }

    /**
     * Shared client read by SharedSDKHttpRequest.getClient; it stays null until setSessionClient
     * stores one.
     */
    public static HttpGameClient sessionClient;
    public HttpGameClient() {
    }

    public int getLoadingIndex() {
        return loadingIndex++;
    }

    /**
     * Incremented before use in request, so the first envelope gets index 1000001.
     */
    public int requestIndex = 1000000;

    public <T, R extends HttpGameClient.HttpResponseData<?>> void request(
            String path,
            T data,
            Consumer<R> callback,
            Consumer<Action> errorCallback,
            Boolean withLoading,
            Class<R> clazz)
    {
        requestIndex++;
        HttpGameClient.HttpRequestData<T> request = new HttpGameClient.HttpRequestData<>();
        request.appId = getAppId != null ? getAppId.execute() : null;
        request.role = getRoleId != null ? getRoleId.execute() : null;
        request.index = requestIndex;
        request.retry = 0;
        request.data = data;
        request.packageCfgKey = "";
        // Passing -1 and false gets a new loading index and lets the first attempt show the modal.
        doRequest(path, request, callback, errorCallback, false, -1, withLoading, clazz);
    }

    public <T, R extends HttpGameClient.HttpResponseData<?>> void request(
            String path,
            T data,
            Consumer<R> callback,
            Consumer<Action> errorCallback,
            Class<R> clazz) {
        request(path, data, callback, errorCallback, true, clazz);
    }

    /**
     * Shape of a server reply parsed by fastjson; subclasses such as BindAccountResult fix T so r
     * gets a concrete type. isSucceed returns ok, getCode c, getData r and getMessage m.
     */
    public static class HttpResponseData<T> {
        public int ts;
        public boolean ok;
        public int c;
        public int errorcode;

        public JSONObject rawData;

        public T r;
        public String m;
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

    /**
     * Envelope serialized as the request body and as input to the sign header; the caller's
     * payload sits in data and retry counts resends.
     */
    public static class HttpRequestData<T> {
        public String appId;
        public String role;
        public String packageCfgKey;
        public T data;
        public int index;
        public int retry;
    }
}
