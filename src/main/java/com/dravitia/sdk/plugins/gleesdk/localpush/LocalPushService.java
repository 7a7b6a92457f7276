package com.dravitia.sdk.plugins.gleesdk.localpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

/**
 * Handles the alarms set by AlarmTimerUtil (action: package + LocalPushSharedData.filterStr):
 * the notice travels serialized in the KEY_NOTIFY extra and is handed to NotificationUtil.
 */
public class LocalPushService extends Service {
    protected static String TAG = "LocalPushService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            NotifyObject notifyObject = NotifyObject.Companion.from(intent.getStringExtra("KEY_NOTIFY"));
            NotificationUtil.INSTANCE.notifyByAlarmByReceiver(this, notifyObject);
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "notify by alarm failed, id: " + intent.getIntExtra("KEY_NOTIFY_ID", 0), e);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
