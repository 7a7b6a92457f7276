/*
 * Declares the system add-on contract. It covers package metadata, the SDK name and version, the
 * required permissions, and an asynchronous exit that reports an SDKExitInfo through a callback.
 */
package com.dravitia.sdk.isdkplugin.sdksystem;

import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.common.SkipWrap;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKExitInfo;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.utils.PackageInfo;

public interface ISDKSystem extends ISDKAddon {
	@SkipWrap
	PackageInfo getPackageInfo();

	String getSDKVersion();
	String getSDKName();
	
	SDKRequiredPermissionsInfo getRequiredPermissionsInfo();
	
	void exitSDK(AnyParams params, BaseTaskCallback<SDKExitInfo> callback);
}
