/*
 * Hooks the toutiao addons into the app and activity lifecycle. When the application is created,
 * the advert SDK is initialised before tracking starts. Created, resumed and paused events then
 * reach the tracking addon. The casts require the advert and adTracking fields to hold this
 * package's MyAdvert and MyAdTracking, or they throw ClassCastException.
 */
package com.dravitia.sdk.plugins.toutiao;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.toutiao.addons.MyAdTracking;
import com.dravitia.sdk.plugins.toutiao.addons.MyAdvert;

/**
 * Channel plugin that starts the advert SDK and AppLog tracking with the application and passes
 * the main activity's lifecycle to the tracking.
 */
public class MyChannelPlugin extends ChannelPlugin {

    @Override
    public void onApplicationCreated(Application app, Bundle b) {
        // The base handling runs first, then the advert SDK starts, and tracking starts last.
        super.onApplicationCreated(app, b);
        ((MyAdvert) advert).initOnApplicationCreated(app, b);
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

    /**
     * Here tracking is told before super runs, the reverse of the created and resumed hooks.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        ((MyAdTracking) adTracking).logOnPause(activity);
        super.onActivityPaused(activity);
    }
}
