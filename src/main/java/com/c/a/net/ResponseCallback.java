/*
 * Receives the parsed reply of a request made through HttpManager.
 */
package com.c.a.net;

import com.c.a.model.ApiResponse;

public interface ResponseCallback {
    void onResponse(ApiResponse response);
}
