/*
 * Callback whose final handlers all do nothing, so every success, failure or cancellation is
 * dropped.
 */
package com.dravitia.sdklibs.tasks;

public final class EmptyTaskCallback<T> extends BaseTaskCallback<T> {
    @Override
    public final void onSuccess(T objs) {

    }

    @Override
    public final void onFailed(ErrorInfo errInfo) {

    }
}
