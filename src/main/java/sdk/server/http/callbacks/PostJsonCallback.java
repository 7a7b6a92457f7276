package sdk.server.http.callbacks;

import com.dravitia.androidlibs.BiConsumer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback of JsonHttpHelper: a transport failure or an HTTP error status goes to the
 * failure callback, any other response to the success callback (which may be null).
 */
public class PostJsonCallback implements Callback {
    private final BiConsumer<Call, IOException> failureCallback;
    private final String url;
    private final BiConsumer<Call, Response> successCallback;

    public PostJsonCallback(BiConsumer<Call, IOException> failureCallback, String url, BiConsumer<Call, Response> successCallback) {
        this.failureCallback = failureCallback;
        this.url = url;
        this.successCallback = successCallback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        System.out.println("HttpClient request failed with url: " + url + " " + e);
        if (failureCallback != null) {
            failureCallback.execute(call, e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            response.close();
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        if (successCallback != null) {
            successCallback.execute(call, response);
        }
        response.close();
    }
}
