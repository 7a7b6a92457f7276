/*
 * Fixes TaskCallback's failure type to ErrorInfo and makes cancellation do nothing, leaving
 * success and failure to subclasses.
 */
package com.dravitia.sdklibs.tasks;

public abstract class BaseTaskCallback<T> extends TaskCallback<T, ErrorInfo> {
    @Override
    public abstract void onFailed(ErrorInfo errInfo);

    @Override
    public abstract void onSuccess(T objs);

    @Override
    public void onCancel(Object taskId) {

    }
}
