/*
 * Runnable that passes a parsed reply to the callback held by the owning handler's task. The call
 * is skipped when that callback is null.
 */
package com.c.a.net;

import com.c.a.model.ApiResponse;

final class ResultDispatchTask implements Runnable {
    private RegisterResponseHandler owner;
    private ApiResponse response;

    ResultDispatchTask(RegisterResponseHandler owner, ApiResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run() {
        if (owner.task.callback != null) {
            owner.task.callback.onResponse(response);
        }
    }
}
