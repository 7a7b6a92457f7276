/*
 * Holds the exported, array-based permission list that MultableSDKRequiredPermissionsInfo.toConst
 * produces. Each entry pairs a permission name with its usage strings.
 */
package com.dravitia.sdk.isdkplugin.sdksystem.params;

import java.util.HashSet;
import java.util.Set;

public class SDKRequiredPermissionsInfo {
	public SDKRequiredPermissionsInfo.PermissionInfo[] dynamicPermissions = new SDKRequiredPermissionsInfo.PermissionInfo[0];
	
	public SDKRequiredPermissionsInfo() {
		
	}
	
	/**
	 * Collects names through a set, so two entries named "a" yield a single "a". Order is not
	 * kept, and an empty list yields an empty array.
	 */
	public String[] getDynamicPermissions() {
		Set<String> permissionNames = new HashSet<>();
		
		for(SDKRequiredPermissionsInfo.PermissionInfo permissionInfo : this.dynamicPermissions) {
			permissionNames.add(permissionInfo.name);
		}
		
		return permissionNames.toArray(new String[0]);
	}

	public static class PermissionInfo {
		public String name = "";
		public String[] usages = new String[0];

		public PermissionInfo(String permission) {
			this.name = permission;
		}
	}
}
