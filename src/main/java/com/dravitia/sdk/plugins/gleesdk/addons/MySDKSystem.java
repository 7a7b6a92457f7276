/*
 * Builds the gleesdk PackageInfo from a fixed JSON literal on the first call and keeps it. Later
 * calls return that same object, with empty registers and parameters.
 */
package com.dravitia.sdk.plugins.gleesdk.addons;

import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * System module of the gleesdk plugin: its name and version.
 */
public class MySDKSystem extends SDKSystemBase {

    PackageInfo info = null;

    @Override
    public PackageInfo getPackageInfo() {
        if (info == null) {
            info = PluginHelper.toJavaObject("{\"name\":\"gleesdk\",\"version\":\"1.0.0\",\"registers\":{},\"parameters\":{}}", PackageInfo.class);
        }
        return info;
    }
}
