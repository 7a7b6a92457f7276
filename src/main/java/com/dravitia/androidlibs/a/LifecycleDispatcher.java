/*
 * Receives the platform's Activity lifecycle events once attached to an Application and relays
 * each one to every ActivityLifecycleCallbacks registered in LifecycleManager. Each override
 * builds a lambda that captures its arguments and passes it to dispatchCallbacks on the owner. The
 * owner iterates the registered callbacks and logs any exception instead of rethrowing it, so a
 * failure in one callback neither reaches the platform nor skips the others. The private static
 * notify methods hold the actual call so each lambda stays one line, and their key parameter is
 * not read. Callbacks run in the Hashtable's value iteration order, not in registration order.
 */
package com.dravitia.androidlibs.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Both arguments are a LifecycleManager; attach passes the same instance for each, and only
     * owner is used for dispatch.
     */
    LifecycleDispatcher(LifecycleManager manager, LifecycleManager owner) {
        this.manager = manager;
        this.owner = owner;
    }

    private LifecycleManager manager;
    private LifecycleManager owner;

    private static void notifyCreated(Activity activity, Bundle state, String key, Application.ActivityLifecycleCallbacks callback) {
        callback.onActivityCreated(activity, state);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle state) {
        // state is null when the activity is created fresh rather than restored, and it is passed
        // through unchanged.
        owner.dispatchCallbacks((key, callback) -> notifyCreated(activity, state, key, callback));
    }

    private static void notifyStarted(Activity activity, String key, Application.ActivityLifecycleCallbacks callback) {
        callback.onActivityStarted(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        owner.dispatchCallbacks((key, callback) -> notifyStarted(activity, key, callback));
    }

    private static void notifyResumed(Activity activity, String key, Application.ActivityLifecycleCallbacks callback) {
        callback.onActivityResumed(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        owner.dispatchCallbacks((key, callback) -> notifyResumed(activity, key, callback));
    }

    private static void notifyPaused(Activity activity, String key, Application.ActivityLifecycleCallbacks callback) {
        callback.onActivityPaused(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        owner.dispatchCallbacks((key, callback) -> notifyPaused(activity, key, callback));
    }

    private static void notifyStopped(Activity activity, String key, Application.ActivityLifecycleCallbacks callback) {
        callback.onActivityStopped(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        owner.dispatchCallbacks((key, callback) -> notifyStopped(activity, key, callback));
    }

    private static void notifySaveInstanceState(Activity activity, Bundle outState, String key, Application.ActivityLifecycleCallbacks callback) {
        callback.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // outState is the same Bundle for every callback, so values that each one writes
        // accumulate in the state the platform saves.
        owner.dispatchCallbacks((key, callback) -> notifySaveInstanceState(activity, outState, key, callback));
    }

    private static void notifyDestroyed(Activity activity, String key, Application.ActivityLifecycleCallbacks callback) {
        callback.onActivityDestroyed(activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        owner.dispatchCallbacks((key, callback) -> notifyDestroyed(activity, key, callback));
    }
}
