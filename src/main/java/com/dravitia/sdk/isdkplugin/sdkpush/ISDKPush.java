package com.dravitia.sdk.isdkplugin.sdkpush;

import com.dravitia.sdk.isdkplugin.common.ISDKAddon;

/**
 * Remote push module. No plugin provides one.
 */
public interface ISDKPush extends ISDKAddon {
}
