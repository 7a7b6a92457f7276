/*
 * Fills in every method of two interfaces with empty bodies. The first seven come from
 * Application.ActivityLifecycleCallbacks. The last three are not part of that platform interface,
 * so ActivityCallback is what declares them.
 */
package com.dravitia.androidlibs.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dravitia.androidlibs.ActivityCallback;

/**
 * Does nothing on every event, so a subclass overrides only the ones it needs.
 */
public class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks, ActivityCallback {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Gets the activity's new intent.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * Gets the activity's new configuration.
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    /**
     * Gets the permission names and grant results for the request code.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
