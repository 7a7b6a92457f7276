package com.dravitia.sdk.plugins.kuaishou;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.kuaishou.addons.MyAdTracking;

/**
 * Channel plugin that starts the Turbo tracking with the application, or once phone-state
 * permission is granted, and passes the main activity's lifecycle to it.
 */
public class MyChannelPlugin extends ChannelPlugin {

    @Override
    public void onApplicationCreated(Application app, Bundle b) {
        super.onApplicationCreated(app, b);
        ((MyAdTracking) adTracking).logOnAppCreated(app);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        ((MyAdTracking) adTracking).logOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        ((MyAdTracking) adTracking).logOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ((MyAdTracking) adTracking).logOnPause(activity);
        super.onActivityPaused(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // The tracking asked for phone-state permission (request code 1); it starts once granted.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ((MyAdTracking) adTracking).initKuaiShow();
        }
    }
}
