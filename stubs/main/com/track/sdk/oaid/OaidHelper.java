/*
 * Stand-in for the tracking SDK's OAID helper (com.track.sdk.oaid.OaidHelper): it reads the OAID
 * through the app's one OAID fetcher (DeviceInfo.fetchOaid, which binds the device-id service).
 * A cached OAID is answered at once; otherwise the fetch starts and this call answers "".
 */
package com.track.sdk.oaid;

import com.dravitia.androidlibs.Consumer;
import com.dravitia.androidlibs.DeviceInfo;

public class OaidHelper {

    public static String getOaid() {
        final String[] oaid = {""};
        DeviceInfo.getInstance().fetchOaid(new Consumer<String>() {
            @Override
            public void execute(String value) {
                oaid[0] = value;
            }
        });
        return oaid[0];
    }
}
