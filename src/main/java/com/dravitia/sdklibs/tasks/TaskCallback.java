/*
 * Base task callback: success and failure must be implemented, while the cancel and onEvent hooks
 * do nothing unless overridden.
 */
package com.dravitia.sdklibs.tasks;

public abstract class TaskCallback<T, F extends ErrorInfo> {
    public abstract void onSuccess(T objs);

    public abstract void onFailed(F errInfo);

    public void onCancel(Object taskId) {

    }

    public void onEvent(TaskEventBundle eventBundle) {

    }
}
