package com.dravitia.sdk.plugins.gleesdk.deamonservices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service kept running (sticky) for the app; RestartReceiver starts its two instances A and B.
 */
public class DeamonService extends Service {

    public static void startThisService(Context context, Class<? extends Service> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    public static void stopThisService(Context context, Class<? extends Service> serviceClass) {
        context.stopService(new Intent(context, serviceClass));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
