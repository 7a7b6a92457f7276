/*
 * Builds a permission list incrementally. A map keyed by permission name holds a set of usage
 * strings for each entry, so repeated adds for one name merge rather than duplicate. Both add
 * overloads feed the same map, and toConst copies it into the array-based
 * SDKRequiredPermissionsInfo. Neither the map nor the sets keep insertion order, so the exported
 * arrays come out in no fixed order.
 */
package com.dravitia.sdk.isdkplugin.sdksystem.params;

import java.util.Set;

import java.util.HashSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MultableSDKRequiredPermissionsInfo {
	public HashMap<String, MultableSDKRequiredPermissionsInfo.PermissionInfo> dynamicPermissions = new HashMap<>();
	
	
	
	public MultableSDKRequiredPermissionsInfo() {
		
	}
	
	/**
	 * Example: add("a","x"), add("a","x"), add("a","y") leave one entry "a" with usages {x, y},
	 * because the set absorbs the repeated "x".
	 */
	public void add(String name,String usage) {
		if(this.dynamicPermissions.containsKey(name)) {
			this.dynamicPermissions.get(name).usages.add(usage);
		} else {
			MultableSDKRequiredPermissionsInfo.PermissionInfo permissionInfo = new MultableSDKRequiredPermissionsInfo.PermissionInfo(name);
			permissionInfo.usages.add(usage);
			
			this.dynamicPermissions.put(name, permissionInfo);
		}
	}

	/**
	 * Merges an exported snapshot back in. A name already present gains the snapshot's usages, and
	 * a new name gets a fresh copy, so later adds never write into the snapshot's arrays. Two
	 * snapshot entries with the same name also merge into one.
	 */
	public void add(SDKRequiredPermissionsInfo sdkRequiredPermissionsInfo) {
		for(SDKRequiredPermissionsInfo.PermissionInfo permissionInfo : sdkRequiredPermissionsInfo.dynamicPermissions) {
			if(this.dynamicPermissions.containsKey(permissionInfo.name)) {
				this.dynamicPermissions.get(permissionInfo.name).usages.addAll(Arrays.asList(permissionInfo.usages));
			} else {
				this.dynamicPermissions.put(permissionInfo.name, new MultableSDKRequiredPermissionsInfo.PermissionInfo(permissionInfo));
			}
		}
	}
	
	/**
	 * Every call builds new arrays, so the returned object does not change when this builder is
	 * modified afterwards.
	 */
	public SDKRequiredPermissionsInfo toConst() {
		ArrayList<SDKRequiredPermissionsInfo.PermissionInfo> dynamicPermissions = new ArrayList<>();
		
		for(MultableSDKRequiredPermissionsInfo.PermissionInfo permissionInfo : this.dynamicPermissions.values()) {
			dynamicPermissions.add(permissionInfo.toConst());
		}
		
		SDKRequiredPermissionsInfo result = new SDKRequiredPermissionsInfo();
		result.dynamicPermissions = dynamicPermissions.toArray(new SDKRequiredPermissionsInfo.PermissionInfo[0]);
		
		return result;
	}

	public static class PermissionInfo {
		public String name = "";
		public Set<String> usages = new HashSet<>();

		public PermissionInfo(String name) {
			this.name = name;
			this.usages = new HashSet<>();
		}

		/**
		 * Copies the usages into a new set rather than wrapping the source array, which keeps
		 * later merges local to this builder.
		 */
		public PermissionInfo(SDKRequiredPermissionsInfo.PermissionInfo permissionInfo) {
			this.name = permissionInfo.name;
			this.usages = new HashSet<>();
			this.usages.addAll(Arrays.asList(permissionInfo.usages));
		}

		public SDKRequiredPermissionsInfo.PermissionInfo toConst() {
			SDKRequiredPermissionsInfo.PermissionInfo result = new SDKRequiredPermissionsInfo.PermissionInfo(this.name);
			result.usages = this.usages.toArray(new String[0]);

			return result;
		}

	}
}
