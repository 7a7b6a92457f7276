/*
 * Adapts an OkHttp callback to a BaseTaskCallback of String. A transport failure, or a response
 * whose status is not successful, reaches onFailed. A successful response hands its whole body
 * text to onSuccess. Each outcome is logged with the request URL.
 */
package sdk.server.http.callbacks;

import android.util.Log;

import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback of SDKHttpClient: the response body as text, or the failure.
 */
public class SdkRequestCallback implements Callback {
    private final BaseTaskCallback<String> callback;
    private final String url;

    public SdkRequestCallback(BaseTaskCallback<String> callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("SDKHttpClient", "rawurl:" + url + " failed: " + e);
        callback.onFailed(new ErrorInfo(e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read before the status is checked, so an error response's text is logged
        // too; it can be read only once.
        String body = response.body().string();
        Log.d("SDKHttpClient", "rawurl:" + url + "\n" + "response: " + body);
        if (response.isSuccessful()) {
            callback.onSuccess(body);
        } else {
            callback.onFailed(new ErrorInfo("HTTP " + response.code(), "HTTP_ERROR", response.code()));
        }
    }
}
