package com.dravitia.sdk.isdkplugin.sdksystem.params;

/**
 * Constant form built by toConst. Usages start as an empty array, not null.
 */
public class SDKRequiredPermissionsInfo$PermissionInfo {
	public String name = "";
	public String[] usages = new String[0];

	public SDKRequiredPermissionsInfo$PermissionInfo(String permission) {
		this.name = permission;
	}
}
