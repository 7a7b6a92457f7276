/*
 * Turns the raw openId login response into a LoginServerResult for the caller. On an ok answer it
 * first makes its client the session client, then copies the raw text and server data and derives
 * the record data. A refused answer or a transport failure reaches the caller through onFailed.
 */
package sdk.server.http.callbacks;

import com.dravitia.sdklibs.server.HttpGameClient;
import com.dravitia.sdklibs.server.LoginByOpenIdResult;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;

/**
 * Answer of user/loginOpenId: the login result with its record, and the client that logged in
 * becomes the session client; a refusal gives the server's message.
 */
public class LoginByOpenIdCallback extends BaseTaskCallback<LoginByOpenIdResult> {
    private final BaseTaskCallback<LoginServerResult> callback;
    private final HttpGameClient client;

    public LoginByOpenIdCallback(BaseTaskCallback<LoginServerResult> callback, HttpGameClient client) {
        this.callback = callback;
        this.client = client;
    }

    @Override
    public void onSuccess(LoginByOpenIdResult data) {
        // On refusal the session client is left as it was.
        if (!data.ok) {
            callback.onFailed(new ErrorInfo(data.m));
            return;
        }
        // This is set before the caller's onSuccess runs, so code inside that callback already
        // sees this client as the session.
        HttpGameClient.setSessionClient(client);
        LoginServerResult result = new LoginServerResult();
        result.rawData = data.rawData;
        result.serverData = data.r;
        // The record data is derived from the same r that is stored as serverData.
        result.recordData = LoginServerResult.RecordData.fromServerData(data.r);
        callback.onSuccess(result);
    }

    @Override
    public void onFailed(ErrorInfo errInfo) {
        callback.onFailed(errInfo);
    }
}
