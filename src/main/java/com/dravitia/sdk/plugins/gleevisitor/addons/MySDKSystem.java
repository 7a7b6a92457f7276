package com.dravitia.sdk.plugins.gleevisitor.addons;

import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * System module of the gleevisitor plugin: its name and version, and the login it offers on the
 * login screen.
 */
public class MySDKSystem extends SDKSystemBase {

    PackageInfo info = null;

    @Override
    public PackageInfo getPackageInfo() {
        if (info == null) {
            info = PluginHelper.toJavaObject("{\"name\":\"gleevisitor\",\"version\":\"1.0.0\",\"registers\":{\"login\":{\"nameId\":\"gleevisitor_login_name\",\"iconId\":\"gleevisitor_login_icon\"}},\"parameters\":{}}", PackageInfo.class);
        }
        return info;
    }
}
