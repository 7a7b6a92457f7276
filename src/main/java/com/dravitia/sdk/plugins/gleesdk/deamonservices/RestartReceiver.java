/*
 * Restarts one of two daemon services when a broadcast arrives whose action string names that
 * service.
 */
package com.dravitia.sdk.plugins.gleesdk.deamonservices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 服务重启广播接收器
 */
public class RestartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Actions are matched exactly. An action naming DeamonServiceA starts A, one naming
        // DeamonServiceB starts B, and any other action starts nothing.
        if (intent.getAction().equals("com.dravitia.gleesdk.apiwrapper.deamonservices.DeamonServiceA")) {
            Intent intentA = new Intent(context, DeamonServiceA.class);
            context.startService(intentA);
        } else if (intent.getAction().equals("com.dravitia.gleesdk.apiwrapper.deamonservices.DeamonServiceB")) {
            Intent intentB = new Intent(context, DeamonServiceB.class);
            context.startService(intentB);

        }

    }
}
