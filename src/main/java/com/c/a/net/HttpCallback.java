/*
 * Receives the outcome of one HTTP request, either an error or the response body text.
 */
package com.c.a.net;

import com.pgl.a.b.HttpError;

public interface HttpCallback {
    /**
     * 当请求失败时调用
     */
    void onError(HttpError throwable);

    /**
     * 当请求成功时调用
     */
    void onSuccess(String response);
}
