/*
 * Binds to a fixed device-id service by package and class name, reads this app's OAID through the
 * Binder stub, unbinds, and passes the text to the callback. If the service cannot be resolved or
 * bound, the callback runs at once on the calling thread; otherwise it runs later from
 * onServiceConnected, which the platform delivers on the main thread.
 */
package com.dravitia.androidlibs.b;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.dalreto.ipc.DeviceIdService;
import com.dalreto.ipc.DeviceIdServiceStub;

/**
 * Asks the device-id service for this package's OAID and hands it to the callback once. The
 * callback gets "" when no such service is installed or it gives nothing.
 */
public final class OaidFetcher {
    private static final String TAG = "OaidFetcher";
    private static final String SERVICE_PACKAGE = "com.samsung.android.deviceidservice";
    private static final String SERVICE_CLASS = "com.samsung.android.deviceidservice.DeviceIdService";

    private TextCallback callback;

    public OaidFetcher(TextCallback callback) {
        this.callback = callback;
    }

    public void fetch(Activity activity) {
        // The same application context binds and unbinds, so unbindService matches the binding
        // even after the activity ends.
        final Context context = activity.getApplicationContext();
        Intent intent = new Intent();
        intent.setClassName(SERVICE_PACKAGE, SERVICE_CLASS);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                String oaid = null;
                try {
                    DeviceIdService service = DeviceIdServiceStub.asInterface(binder);
                    if (service != null) {
                        oaid = service.getOaidForPackage(context.getPackageName());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getOaidForPackage failed", e);
                } finally {
                    // Unbinding in finally releases the connection even when the remote call
                    // throws.
                    context.unbindService(this);
                }
                // A null answer and a failed call both reach the callback as "".
                callback.onText(oaid == null ? "" : oaid);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // Because of the short-circuit, bindService is tried only when the service resolves.
        if (context.getPackageManager().resolveService(intent, 0) == null
                || !context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            callback.onText("");
        }
    }
}
