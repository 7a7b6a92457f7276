package com.c.a.net;

import com.c.a.model.ApiResponse;

/**
 * Passes the parsed response to the task's callback. A null callback is skipped.
 */
final class ResultDispatchTask implements Runnable {
    private RegisterResponseHandler owner;
    private ApiResponse response;

    ResultDispatchTask(RegisterResponseHandler o, ApiResponse resp) {
        this.owner = o;
        this.response = resp;
    }

    @Override
    public final void run() {
        if (owner.task.callback != null) {
            owner.task.callback.onResponse(response);
        }
    }
}
