/*
 * Runnable that builds and sends the register request. It fills a JSON object with app values and
 * then device values from the HttpManager. It then posts the object synchronously on whichever
 * thread runs it. The reply is routed through a RegisterResponseHandler that can reach this task's
 * callback.
 */
package com.c.a.net;

import com.track.sdk.util.Logger;

import org.json.JSONObject;

final class RegisterRequestTask implements Runnable {
    final HttpManager manager;
    private String url;
    final ResponseCallback callback;

    RegisterRequestTask(HttpManager manager,String url, ResponseCallback callback) {
        this.manager = manager;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        JSONObject postJson = new JSONObject();

        manager.putAppValues(postJson);

        manager.putDeviceValues(postJson);

        Logger.debug("HttpManager", "register sdk request json:" + postJson.toString());

        new HttpClient().postJson(url, postJson.toString(), new RegisterResponseHandler(this));
    }
}
