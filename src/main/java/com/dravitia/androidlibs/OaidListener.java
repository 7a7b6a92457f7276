/*
 * Receives the OAID text from the fetcher and logs it. It then stores the value in
 * DeviceInfo.oaid, so later synchronous reads can see it, and forwards it to the caller's
 * callback.
 */
package com.dravitia.androidlibs;

import android.util.Log;

import com.dravitia.androidlibs.b.TextCallback;

final class OaidListener implements TextCallback {
    private DeviceInfo owner;
    private Consumer callback;

    OaidListener(DeviceInfo owner, Consumer callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onText(String oaid) {
        Log.e("getOAID :", oaid);
        this.owner.oaid = oaid;
        this.callback.execute(oaid);
    }
}
