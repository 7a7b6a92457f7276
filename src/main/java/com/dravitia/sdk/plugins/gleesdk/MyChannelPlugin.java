/*
 * Connects the channel plugin to activity lifecycle events. At creation it sends an activation
 * record, either at once or after the next permission result, and it always sends a first guide
 * step. Resume and pause start and stop the analytics session. The activeOnPermissionResult flag
 * is the state shared between onActivityCreated and onRequestPermissionsResult.
 */
package com.dravitia.sdk.plugins.gleesdk;

import android.app.Activity;
import android.os.Bundle;

import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.gleesdk.addons.MySDKConfig;
import com.dravitia.sdk.plugins.gleesdk.common.GleeLogHttpClient;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.EmptyTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;

public class MyChannelPlugin extends ChannelPlugin {
    // Set while the activation waits for the result of the permission request sent at creation.
    private boolean activeOnPermissionResult;

    @Override
    public String getSDKName() {
        // The name comes from the package info, and the tracking and analytics addons tag their
        // LogTyper with it.
        return getSDKSystem().getPackageInfo().name;
    }

    @Override
    public void initAddons() {
        super.initAddons();
        // Runs after super.initAddons, so the MySDKConfig fields are filled only once the base
        // addons are set up.
        MySDKConfig.inst.init();
    }

    //region ------------- activity生命周期处理 ---------------
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        boolean permissionRequested = PlatformUtils.getInstance().checkSelfPermission();
        // Activation is committed here only when the permission check fails (no request was sent).
        // Otherwise onRequestPermissionsResult commits it once, at the next result, whatever
        // grantStatus holds.
        activeOnPermissionResult = permissionRequested;
        if(!permissionRequested){
            GleeLogHttpClient.getInstance().commitActive();
        }
        // Sent on every creation, whichever activation path was taken.
        GleeLogHttpClient.getInstance().commitGuide(1, "启动激活", null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Both callbacks are empty, so a failed session start is ignored.
        analytics.startSession(new AnyParams(), new BaseTaskCallback<AnyResult>() {
            @Override
            public void onSuccess(AnyResult ret) {

            }

            @Override
            public void onFailed(ErrorInfo err) {

            }
        });
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The session is stopped before the base pause handling runs, which is the reverse of the
        // resume order.
        analytics.stopSession(new AnyParams(), new EmptyTaskCallback<>());
        super.onActivityPaused(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantStatus) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantStatus);
        if (activeOnPermissionResult) {
            // Cleared before committing, so later results with any request code do not send
            // activation again.
            activeOnPermissionResult = false;
            GleeLogHttpClient.getInstance().commitActive();
        }
    }
    //endregion ------------- activity生命周期处理 ---------------
}
