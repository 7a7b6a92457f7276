/*
 * Supplies default system add-on behavior, leaving getPackageInfo to subclasses. The name and
 * version come from that package info, with fixed fallbacks when it is absent. The permission
 * query yields null, and exit reports success at once.
 */
package com.dravitia.sdk.isdkplugin.sdksystem;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKExitInfo;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.utils.PackageInfo;

public abstract class SDKSystemBase implements ISDKSystem {
	@Override
	public void init(ChannelPlugin plugin) {
	}

	@Override
	public String getSDKVersion() {
		// Calls getPackageInfo on every request, so nothing is cached. The "1.0.0" fallback
		// applies only when no package info exists; a present object with a null version passes
		// that null through.
		PackageInfo packageInfo = this.getPackageInfo();
		if(packageInfo == null) {
			return "1.0.0";
		}
		
		return packageInfo.version;
	}

	@Override
	public String getSDKName() {
		// Follows the same rule as the version: "base" is returned only when getPackageInfo gives
		// null, and otherwise the stored name is returned as is.
		PackageInfo packageInfo = this.getPackageInfo();
		if(packageInfo == null) {
			return "base";
		}
		
		return packageInfo.name;
	}

	@Override
	@InvalidMethod
	public SDKRequiredPermissionsInfo getRequiredPermissionsInfo() {
		return null;
	}

	@Override
	@InvalidMethod
	public void exitSDK(AnyParams params, BaseTaskCallback<SDKExitInfo> callback) {
		// Nothing to close: the caller gets a success with an empty SDKExitInfo, as from bus.
		callback.onSuccess(new SDKExitInfo());
	}

	@Override
	public String getName() {
		return "SDKSystem";
	}

}
