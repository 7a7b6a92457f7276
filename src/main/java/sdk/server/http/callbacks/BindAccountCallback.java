/*
 * Adapts the raw bind response to the caller's callback. The ok flag decides between success with
 * r and a failure built from m, while transport failures pass through unchanged.
 */
package sdk.server.http.callbacks;

import com.dravitia.sdklibs.server.BindAccountResult;
import com.dravitia.sdklibs.server.protols.ServedBindResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;

/**
 * Answer of user/bindingAccount: the bind result when the server says ok, else its message.
 */
public class BindAccountCallback extends BaseTaskCallback<BindAccountResult> {
    private final BaseTaskCallback<ServedBindResult> callback;

    public BindAccountCallback(BaseTaskCallback<ServedBindResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(BindAccountResult data) {
        // A response that arrived but was refused counts as a failure, and m becomes the message
        // with empty reason and code.
        if (!data.ok) {
            callback.onFailed(new ErrorInfo(data.m));
            return;
        }
        callback.onSuccess(data.r);
    }

    @Override
    public void onFailed(ErrorInfo errInfo) {
        callback.onFailed(errInfo);
    }
}
