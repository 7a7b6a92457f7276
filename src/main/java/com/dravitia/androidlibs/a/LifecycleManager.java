/*
 * Process-wide registry of two kinds of observers, each keyed by a string: platform
 * ActivityLifecycleCallbacks and the library's ActivityCallback listeners. attach installs a
 * LifecycleDispatcher on the Application, and getActivityListener hands out an
 * ActivityListenerImpl. Both call back into dispatchCallbacks or dispatchListeners here to fan
 * events out. Registration uses put, so a second registration under an existing key replaces the
 * first. Hashtable synchronizes each put and each lookup.
 */
package com.dravitia.androidlibs.a;

import android.app.Application;
import android.util.Log;

import com.dravitia.androidlibs.ActivityCallback;
import com.dravitia.androidlibs.BiConsumer;

import java.util.Hashtable;

public final class LifecycleManager {

    private static String TAG = "ActivityLifeManager";

    private Hashtable<String, Application.ActivityLifecycleCallbacks> callbacks = new Hashtable<String, Application.ActivityLifecycleCallbacks>();

    private static LifecycleManager instance;
    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static LifecycleManager getInstance() {
        if (instance == null) {
            instance = new LifecycleManager();
        }
        return instance;
    }

    public final void registerCallback(String key, Application.ActivityLifecycleCallbacks callback) {
        callbacks.put(key, callback);
    }

    protected final <K,V> void dispatchCallbacks(BiConsumer<String, Application.ActivityLifecycleCallbacks> lambda) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks.values()) {
            try {
                // Each callback receives a blank key rather than the key it was registered under.
                lambda.execute("", callback);
            } catch (Exception e) {
                Log.e(TAG, "Error:", e);
            }
        }
    }

    public final void attach(Application application) {
        // Each call registers a new dispatcher, so attaching twice delivers every lifecycle event
        // to each callback twice.
        application.registerActivityLifecycleCallbacks(new LifecycleDispatcher(this, this));
    }

    private Hashtable<String, ActivityCallback> listeners = new Hashtable<>();

    public final void registerListener(String key, ActivityCallback listener) {
        listeners.put(key, listener);
    }

    protected final <K,V> void dispatchListeners(BiConsumer<String, ActivityCallback> lambda) {
        for (ActivityCallback callback : listeners.values()) {
            try {
                lambda.execute("", callback);
            } catch (Exception e) {
                Log.e(TAG, "Error:", e);
            }
        }
    }

    private ActivityCallback activityListener;
    public final ActivityCallback getActivityListener() {
        if (activityListener == null) {
            // Created once per manager and cached, so repeated calls return the same listener.
            activityListener = new ActivityListenerImpl(this, this);
        }
        return activityListener;
    }
}
