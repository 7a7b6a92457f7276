package com.c.a.net;

import android.os.Handler;
import android.os.Looper;

import com.c.a.model.ApiResponse;
import com.pgl.a.b.HttpError;
import com.track.sdk.util.Logger;

import org.json.JSONObject;

/**
 * Parses the register answer and hands it to the task's callback on the main thread. A failed
 * request, or a body that is not JSON, reaches the callback as a null response.
 */
final class RegisterResponseHandler implements HttpCallback {
    final RegisterRequestTask task;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    RegisterResponseHandler(RegisterRequestTask task) {
        this.task = task;
    }

    @Override
    public void onError(HttpError throwable) {
        Logger.info("HttpManager", "register sdk error:" + throwable.code + " " + throwable.getMessage());
        mainHandler.post(new ResultDispatchTask(this, null));
    }

    @Override
    public void onSuccess(String response) {
        Logger.debug("HttpManager", "register sdk response:" + response);
        ApiResponse resp = new ApiResponse();
        try {
            resp.parseJson(new JSONObject(response));
        } catch (Exception e) {
            Logger.info("HttpManager", "register sdk response error:" + e.getMessage());
            resp = null;
        }
        mainHandler.post(new ResultDispatchTask(this, resp));
    }
}
