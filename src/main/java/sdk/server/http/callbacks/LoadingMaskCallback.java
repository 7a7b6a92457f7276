/*
 * Wraps another callback so that the mask with the given index is dismissed on success, failure
 * and cancel, each time before the wrapped callback runs.
 */
package sdk.server.http.callbacks;

import com.dravitia.androidlibs.view.LoadingDialogAlt;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskEventBundle;

/**
 * Closes the loading mask a request showed, then hands the result on.
 */
public class LoadingMaskCallback<R> extends BaseTaskCallback<R> {
    private final int maskIndex;
    private final BaseTaskCallback<R> callback;

    public LoadingMaskCallback(int maskIndex, BaseTaskCallback<R> callback) {
        this.maskIndex = maskIndex;
        this.callback = callback;
    }

    @Override
    public void onSuccess(R objs) {
        // Dismissing first means the mask is gone even if the wrapped callback throws.
        LoadingDialogAlt.dismissLoading(maskIndex);
        callback.onSuccess(objs);
    }

    @Override
    public void onFailed(ErrorInfo errInfo) {
        LoadingDialogAlt.dismissLoading(maskIndex);
        callback.onFailed(errInfo);
    }

    @Override
    public void onCancel(Object taskId) {
        LoadingDialogAlt.dismissLoading(maskIndex);
        callback.onCancel(taskId);
    }

    @Override
    public void onEvent(TaskEventBundle eventBundle) {
        callback.onEvent(eventBundle);
    }
}
