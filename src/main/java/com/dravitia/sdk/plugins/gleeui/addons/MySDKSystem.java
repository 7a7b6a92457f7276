/*
 * On the first call, parses the gleeui name and version from a literal into PackageInfo and caches
 * it in info. Every later call returns the cached instance unchanged.
 */
package com.dravitia.sdk.plugins.gleeui.addons;

import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * System module of the gleeui plugin: its name and version.
 */
public class MySDKSystem extends SDKSystemBase {

    PackageInfo info = null;

    @Override
    public PackageInfo getPackageInfo() {
        if (info == null) {
            info = PluginHelper.toJavaObject("{\"name\":\"gleeui\",\"version\":\"1.0.0\",\"registers\":{},\"parameters\":{}}", PackageInfo.class);
        }
        return info;
    }
}
