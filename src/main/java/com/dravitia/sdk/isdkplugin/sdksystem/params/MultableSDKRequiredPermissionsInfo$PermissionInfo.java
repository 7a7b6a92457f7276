package com.dravitia.sdk.isdkplugin.sdksystem.params;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Mutable form of one permission: a name plus a deduplicated set of usages.
 */
public class MultableSDKRequiredPermissionsInfo$PermissionInfo {
	public String name = "";
	public Set<String> usages = new HashSet<>();

	public MultableSDKRequiredPermissionsInfo$PermissionInfo(String name) {
		this.name = name;
		this.usages = new HashSet<>();
	}
	
	/**
	 * Copies the usages into a new set, so later additions never alter the source array.
	 */
	public MultableSDKRequiredPermissionsInfo$PermissionInfo(SDKRequiredPermissionsInfo$PermissionInfo permissionInfo) {
		this.name = permissionInfo.name;
		this.usages = new HashSet<>();
		this.usages.addAll(Arrays.asList(permissionInfo.usages));
	}
	
	/**
	 * The array order follows HashSet iteration.
	 */
	public SDKRequiredPermissionsInfo$PermissionInfo toConst() {
		SDKRequiredPermissionsInfo$PermissionInfo result = new SDKRequiredPermissionsInfo$PermissionInfo(this.name);
		result.usages = this.usages.toArray(new String[0]);
		
		return result;
	}

}
