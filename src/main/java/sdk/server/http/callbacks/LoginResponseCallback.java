package sdk.server.http.callbacks;

import com.dravitia.sdklibs.server.HttpGameClient;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;

/**
 * First handler of every login answer: an accepted login gives the client its session (token and
 * openId for the requests that follow), then the answer goes on unchanged.
 */
public class LoginResponseCallback<R extends HttpGameClient.HttpResponseData<LoginServerResult.ServerData>> extends BaseTaskCallback<R> {
    private final HttpGameClient client;
    private final BaseTaskCallback<R> callback;

    public LoginResponseCallback(HttpGameClient client, BaseTaskCallback<R> callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(R data) {
        if (data.ok && data.r != null) {
            final String token = data.r.token;
            final String openId = data.r.openId;
            client.getToken = () -> token;
            client.getOpenId = () -> openId;
        }
        callback.onSuccess(data);
    }

    @Override
    public void onFailed(ErrorInfo errInfo) {
        callback.onFailed(errInfo);
    }
}
