/*
 * Logs the user in through the server's openId login endpoint and keeps the returned record as
 * JSON in platform storage under a key built from the plugin's module name. Logged-in state is
 * read from that stored record, and logout overwrites it with null. An account switch runs logout
 * and then login with the same info. init must run before any other call, because it sets the HTTP
 * client and the plugin that the storage key depends on.
 */
package com.dravitia.sdk.plugins.gleevisitor.addons;

import com.alibaba.fastjson.JSON;
import com.dravitia.androidlibs.DeviceInfo;
import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.serveduser.ServedUserBase;
import com.dravitia.sdk.plugins.gleesdk.common.GleeLogHttpClient;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.server.HttpGameClient;
import com.dravitia.sdklibs.server.SharedSDKHttpRequest;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public class MyServedUser extends ServedUserBase {
    HttpGameClient client;
    ChannelPlugin plugin;

    @Override
    public void init(ChannelPlugin plugin) {
        // One session client is created per init and reused by every later login request.
        this.client = SharedSDKHttpRequest.createSessionClient();
        this.plugin = plugin;
    }

    public String getModuleName() {
        return plugin.getSDKSystem().getPackageInfo().name;
    }

    public String getStorageName() {
        // Each module keeps its own stored login record under its own key.
        return "login-" + getModuleName();
    }

    /**
     * Names the concrete response type so the request can deserialize the server payload into
     * LoginServerResult.ServerData, which is read back as data.r.
     */
    public static class ResponseData extends HttpGameClient.HttpResponseData<LoginServerResult.ServerData> {
    }

    @Override
    public void login(final ServedLoginInfo info, final BaseTaskCallback<LoginServerResult> callbacks) {
        SharedSDKHttpRequest.RequestData requestData = new SharedSDKHttpRequest.RequestData();
        // When a record from an earlier login is stored, its openId is sent again. Otherwise
        // openId stays unset.
        LoginServerResult.RecordData recordData = getRecordData();

        if(recordData != null) {
            requestData.openId = recordData.openId;
        }
        requestData.clientSystemInfo = GleeLogHttpClient.getInstance().getSystemInfo();
        requestData.node = info.loginNode;
        requestData.uuId = DeviceInfo.getInstance().getGameDeviceId();
        SharedSDKHttpRequest.getInstance().tryLoginRequest(client, "user/v2/loginOpenId", requestData, new BaseTaskCallback<ResponseData>() {
            @Override
            public void onSuccess(ResponseData data) {
                // The request can reach the server and still be refused. In that case ok is false,
                // and the server message m becomes the failure.
                if(!data.ok) {
                    callbacks.onFailed(new ErrorInfo(data.m));
                    return;
                }
                LoginServerResult result = new LoginServerResult();
                result.rawData = data.rawData;
                result.serverData = data.r;
                // The record is built from the server data and tagged with the module name. It is
                // then saved before onSuccess, so isLogined and getRecordData already see the new
                // login when the caller is notified.
                result.recordData = LoginServerResult.RecordData.fromServerData(data.r);
                result.recordData.type = getModuleName();
                PlatformUtils.getInstance().save(getStorageName(), JSON.toJSONString(result.recordData));
                callbacks.onSuccess(result);
            }

            @Override
            public void onFailed(ErrorInfo error) {
                callbacks.onFailed(error);
            }
        }, ResponseData.class);
    }

    @Override
    public boolean isLogined() {
        // The user counts as logged in whenever the storage key returns a value. The record is not
        // checked with the server.
        return PlatformUtils.getInstance().load(getStorageName()) != null;
    }

    @Override
    public void logout(AnyParams params, BaseTaskCallback callback) {
        // Writes null under the storage key and reports success at once, without contacting the
        // server.
        PlatformUtils.getInstance().save(getStorageName(), null);
        callback.onSuccess(null);
    }

    @Override
    public void accountSwitch(final ServedLoginInfo info, final BaseTaskCallback callbacks) {
        // login starts only inside logout's success callback. A failure is passed to the switch
        // callbacks instead.
        logout(null, new BaseTaskCallback() {
            @Override
            public void onSuccess(Object result) {
                login(info, callbacks);
            }

            @Override
            public void onFailed(ErrorInfo error) {
                callbacks.onFailed(error);
            }
        });
    }

    @Override
    public LoginServerResult.RecordData getRecordData() {
        // Returns null when nothing is stored. Otherwise the stored JSON is parsed back into a
        // RecordData.
        String recordJson = PlatformUtils.getInstance().load(getStorageName());
        if(recordJson  != null) {
            return JSON.parseObject(recordJson ,LoginServerResult.RecordData.class);
        }
        return null;
    }
}
