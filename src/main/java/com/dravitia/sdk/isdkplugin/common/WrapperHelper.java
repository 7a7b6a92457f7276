/*
 * Builds callbacks that forward each task outcome to PluginHelper.callBridgeCallback under a
 * caller-supplied key, with the event name onSuccess, onFailed or onCancel. Both factories forward
 * in the same way; genNormalFCallbacks only narrows the error type to some F extending ErrorInfo.
 */
package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

public class WrapperHelper {

    /**
     * The key is captured by the returned object and reused for every outcome it reports.
     */
    public static <T> BaseTaskCallback<T> genNormalCallbacks(final String skey) {
        return new BaseTaskCallback<T>() {
            @Override
            public final void onSuccess(T result) {
                PluginHelper.callBridgeCallback(skey, "onSuccess", result);
            }

            @Override
            public final void onFailed(ErrorInfo error) {
                PluginHelper.callBridgeCallback(skey, "onFailed", error);
            }

            @Override
            public final void onCancel(Object result) {
                // The cancel result is dropped; only the key and the event name are forwarded.
                PluginHelper.callBridgeCallback(skey, "onCancel");
            }
        };
    }

    public static <T, F extends ErrorInfo> TaskCallback<T, F> genNormalFCallbacks(final String skey) {
        return new TaskCallback<T, F>() {
            @Override
            public final void onSuccess(T result) {
                PluginHelper.callBridgeCallback(skey, "onSuccess", result);
            }

            @Override
            public final void onFailed(F error) {
                PluginHelper.callBridgeCallback(skey, "onFailed", error);
            }

            @Override
            public final void onCancel(Object result) {
                PluginHelper.callBridgeCallback(skey, "onCancel");
            }
        };
    }
}
