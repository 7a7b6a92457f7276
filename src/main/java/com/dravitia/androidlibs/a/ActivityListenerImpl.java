/*
 * Fans Activity-level events that arrive through the shared callback interface out to every
 * ActivityCallback registered in LifecycleManager. Each public method wraps its arguments in a
 * lambda and hands it to dispatchListeners on the owner. The owner runs the lambda once per
 * registered listener and logs any exception a listener throws, so one failing listener does not
 * stop the rest. Nothing is stored between calls; the listener set lives in the owner.
 */
package com.dravitia.androidlibs.a;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dravitia.androidlibs.ActivityCallback;

final class ActivityListenerImpl implements ActivityCallback {
    ActivityListenerImpl(LifecycleManager manager, LifecycleManager owner) {
        this.manager = manager;
        this.owner = owner;
    }

    private LifecycleManager manager;
    private LifecycleManager owner;

    /**
     * Static helper used by the lambda; the key argument it receives is not read, and only
     * instance gets the call.
     */
    private static void notifyNewIntent(Activity activity, Intent intent, String key, ActivityCallback instance) {
        instance.onNewIntent(activity, intent);
    }

    @Override
    public final void onNewIntent(Activity activity, Intent intent) {
        owner.dispatchListeners((key, instance) -> notifyNewIntent(activity, intent, key, instance));
    }

    private static void notifyConfigurationChanged(Activity activity, Configuration config, String key, ActivityCallback instance) {
        instance.onConfigurationChanged(activity, config);
    }

    @Override
    public final void onConfigurationChanged(Activity activity, Configuration config) {
        owner.dispatchListeners((key, instance) -> notifyConfigurationChanged(activity, config, key, instance));
    }

    private static void notifyRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, String key, ActivityCallback callback) {
        callback.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public final void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The same permissions and grantResults arrays go to every listener, so a change made by
        // one listener is seen by those after it.
        owner.dispatchListeners((key, instance) -> notifyRequestPermissionsResult(activity, requestCode, permissions, grantResults, key, instance));
    }
}
