/*
 * Runs game-server requests through an HttpGameClient and adapts them to BaseTaskCallback. The
 * tryRequest overloads use the static session client when none is given, and they may show a
 * loading dialog whose index goes into a LoadingMaskCallback wrapping the caller's callback.
 * _tryRequest then issues the request and, on failure, shows a network-error alert whose button
 * runs the client's retry action. bindingAccount and loginByOpenId fill request objects and add
 * their own callback wrappers; loginByOpenId builds a new client with createSessionClient instead
 * of using the static one.
 */
package com.dravitia.sdklibs.server;

import com.alibaba.fastjson.JSONObject;

import android.app.Activity;

import com.dravitia.androidlibs.SimpleWidgets;
import com.dravitia.androidlibs.SimpleWidgets.ShowAlertDialogParams;
import com.dravitia.androidlibs.view.LoadingDialogAlt;
import com.dravitia.sdk.plugins.gleesdk.common.GleeLogHttpClient;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.LoginServerResult.ServerData;
import com.dravitia.sdklibs.server.protols.ServedBindResult;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.dravitia.yibochaoren.R;

import sdk.server.http.callbacks.BindAccountCallback;
import sdk.server.http.callbacks.LoadingMaskCallback;
import sdk.server.http.callbacks.LoginByOpenIdCallback;
import sdk.server.http.callbacks.LoginResponseCallback;

public class SharedSDKHttpRequest {
    public static SharedSDKHttpRequest instance = new SharedSDKHttpRequest();
    public static String TAG = "SharedSDKHttpRequest";

    public String baseUrl = "https://debug-server.example/";

    /**
     * Returns the static HttpGameClient.sessionClient, which is null until setSessionClient is
     * called, so the overloads without a client need it set first.
     */
    public HttpGameClient getClient() {
        return HttpGameClient.sessionClient;
    }

    public <T, R extends HttpGameClient.HttpResponseData<?>> void tryRequest(
            HttpGameClient client,
            String path,
            T requestData,
            BaseTaskCallback<R> callback,
            Class<R> dataType,
            boolean showMask
    ) {
        // With showMask, a LoadingDialogAlt opens on the main activity before the request, and its
        // index goes into the LoadingMaskCallback wrapper.
        if (showMask)
        {
            Activity activity = PluginHelper.platformBridge.getMainActivity();
            int idx = LoadingDialogAlt.showLoading(activity);
            BaseTaskCallback<R> maskCallback = new LoadingMaskCallback(
                    idx,
                    callback
                    );
            _tryRequest(client, path, requestData, maskCallback, dataType);
        }
        else{
            _tryRequest(client, path, requestData, callback, dataType);
        }
    }
    public <T, R extends HttpGameClient.HttpResponseData<?>> void tryRequest(
            HttpGameClient client,
            String path,
            T requestData,
            BaseTaskCallback<R> callback,
            Class<R> dataType)
    {
        tryRequest(client, path, requestData, callback, dataType, true);
    }

    public <T, R extends HttpGameClient.HttpResponseData<?>> void tryRequest(
            String path,
            T requestData,
            BaseTaskCallback<R> callback,
            Class<R> dataType
    ) {
        // Overloads without showMask default it to true; login requests default it to false
        // through tryLoginRequest.
        tryRequest(getClient(), path, requestData, callback, dataType, true);
    }

    public <T, R extends HttpGameClient.HttpResponseData<?>> void tryRequest(
            String path,
            T requestData,
            BaseTaskCallback<R> callback,
            Class<R> dataType,
            boolean showMask
    ) {
        tryRequest(getClient(), path, requestData, callback, dataType, showMask);
    }

    public <T, R extends HttpGameClient.HttpResponseData<?>> void _tryRequest(
            HttpGameClient client,
            String path,
            T requestData,
            BaseTaskCallback<R> callback,
            Class<R> dataType)
    {
        // Uses the overload that sets withLoading to true, so the client's own loading callbacks
        // also fire if they are set.
        client.request(
                path,
                requestData,
                (response) -> {
                    // onSuccess is the only callback method called here, and it runs for any
                    // parsed reply, whether or not ok is set.
                    callback.onSuccess(response);
                },
                (retryAction) -> {
                    // A failed send or parse does not reach the callback. It shows an alert with
                    // the localized network-error, tips and retry texts, and the alert's action
                    // runs retryAction, which resends the same envelope with retry increased.
                    SimpleWidgets
                            .getInstance()
                            .showAlert(
                                    new SimpleWidgets.ShowAlertDialogParams(
                                        PluginHelper.platformBridge.getMainActivity().getText(com.dravitia.yibochaoren.R.string.glee_network_error).toString(),
                                        PluginHelper.platformBridge.getMainActivity().getText(com.dravitia.yibochaoren.R.string.glee_tips).toString(),
                                        PluginHelper.platformBridge.getMainActivity().getText(com.dravitia.yibochaoren.R.string.glee_network_retry).toString()
                                    ),
                                    () -> {
                                        retryAction.execute();
                                    }
                            );
                },
                dataType);
    }

    public void bindingAccount(HttpGameClient client, SharedSDKHttpRequest.BindAccountRequestData requestData, BaseTaskCallback<ServedBindResult> callback)
    {
        // Replaces the empty default clientSystemInfo with GleeLogHttpClient.getSystemInfo().
        requestData.clientSystemInfo = GleeLogHttpClient.getInstance().getSystemInfo();
        // The reply is parsed as BindAccountResult and handed to a BindAccountCallback built
        // around the caller's callback; the loading dialog is shown.
        tryRequest(client, "user/bindingAccount", requestData, new BindAccountCallback(callback), BindAccountResult.class);
    }

    public String getToken() {
        // Needs the session client and its getToken supplier to be set; createSessionClient does
        // not set getToken.
        return getClient().getToken.execute();
    }

    /**
     * The new client sets only getAppId, getLogTest and baseUrl, so its requests carry no token,
     * role, openId, Authorization or sign headers; it is not stored as sessionClient.
     */
    public static HttpGameClient createSessionClient() {
        HttpGameClient sessionHttpClient = new HttpGameClient();
        sessionHttpClient.getAppId = () -> {
            return PluginHelper.getAppInfo().getAppId();
        };
        sessionHttpClient.getLogTest = () -> {
            return PluginHelper.getAppInfo().getLogTest();
        };
        sessionHttpClient.baseUrl = PluginHelper.getAppInfo().getAccountServerUrl();
        return sessionHttpClient;
    }

    public static SharedSDKHttpRequest getInstance() {
        return instance;
    }

    public void loginByOpenId(String openId, ServedLoginInfo loginInfo, BaseTaskCallback<LoginServerResult> callback)
    {
        // uuId is left null; loginInfo must not be null because its loginNode is read.
        SharedSDKHttpRequest.RequestData requestData = new SharedSDKHttpRequest.RequestData();
        requestData.openId = openId;
        requestData.clientSystemInfo = GleeLogHttpClient.getInstance().getSystemInfo();
        requestData.node = loginInfo.loginNode;
        HttpGameClient sessionHttpClient = createSessionClient();

        // Each login gets its own new client, which is also handed to LoginByOpenIdCallback; the
        // reply is parsed as LoginByOpenIdResult, with no loading dialog by default.
        tryLoginRequest(sessionHttpClient, "user/loginOpenId", requestData, new LoginByOpenIdCallback(callback, sessionHttpClient), LoginByOpenIdResult.class);
    }

    public <T, R extends HttpGameClient.HttpResponseData<LoginServerResult.ServerData>> void tryLoginRequest(
            HttpGameClient client,
            String path,
            T requestData,
            BaseTaskCallback<R> callback,
            Class<R> dataType)
    {
        tryLoginRequest(client, path, requestData, callback, dataType, false);
    }

    public <T, R extends HttpGameClient.HttpResponseData<LoginServerResult.ServerData>> void tryLoginRequest(
            HttpGameClient client,
            String path,
            T requestData,
            BaseTaskCallback<R> callback,
            Class<R> dataType,
            boolean showMask)
    {
        // Adds a LoginResponseCallback holding the same client around the given callback, so the
        // callback from loginByOpenId ends up wrapped twice.
        tryRequest(client, path, requestData, new LoginResponseCallback(client, callback), dataType, showMask);
    }

    public static class BindAccountRequestData {
        public int type;
        public JSONObject clientSystemInfo = new JSONObject();
        public String openId;
        public String token;
        public String account;
        public String password;
        public String code;
        public String visitorOpenId;
        public String phone;
    }

    /**
     * Payload for user/loginOpenId, sent as the envelope's data field; loginByOpenId fills every
     * field except uuId.
     */
    public static class RequestData {
        public String openId;
        public String uuId;
        public JSONObject clientSystemInfo;
        public String node;
    }
}
