/*
 * Config model for the app: global parameters plus a list of per-SDK configs, and each config can
 * report which Addons features it allows. The getters read values through PluginHelper's parameter
 * lookup, which itself reads this config. URL getters also add a trailing slash.
 */
package com.dravitia.sdklibs.utils;

import com.dravitia.androidlibs.DeviceInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class AppInfo {

    public static class SDKConfig {
        public String name;
        public HashMap<String, Object> parameters;
        public HashMap<String, Boolean> disables;

        /**
         * Uses reflection over the public fields of Addons: each field is first set true, then set
         * false where isAllowed rejects its name, so a feature is off only when disables lists it
         * with true. Every public field must be boolean, because setBoolean on another type throws
         * IllegalArgumentException, which is not caught here; an access error is printed and the
         * partly filled Addons is returned.
         */
        public Addons getSupports() {
            Addons addons = new Addons();

            try {
                // 设置所有功能为支持
                for (Field field : Addons.class.getFields()) {
                    field.setBoolean(addons, true);
                }

                // 处理不支持的功能
                for (Field field : Addons.class.getFields()) {
                    if (!isAllowed(field.getName())) {
                        field.setBoolean(addons, false);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            return addons;
        }

        // 是否允许, 默认允许
        public boolean isAllowed(String key) {
            if (disables == null) {
                return true;
            }

            // Keys match case-insensitively, e.g. a disables entry "Pay": true rejects key "pay",
            // while an entry mapped to false is passed over.
            for (String disableKey : disables.keySet()) {
                if (disableKey.toLowerCase().equals(key.toLowerCase()) && disables.get(disableKey)) {
                    return false;
                }
            }

            return true;
        }
    }

    public HashMap<String, Object> parameters;
    public ArrayList<SDKConfig> sdkConfigs;

    public String getAppId() {
        return PluginHelper.getStringParameter("glee.appid");
    }

    public String getChannel() {
        return PluginHelper.getStringParameter("glee.channel");
    }

    public String getLogUrl() {
        return PluginHelper.normalizeUrl(PluginHelper.getStringParameter("glee.logUrl"));
    }

    public String getAccountServerUrl() {
        return PluginHelper.normalizeUrl(PluginHelper.getStringParameter("glee.accountServerUrl"));
    }

    public boolean getLogTest() {
        return DeviceInfo.getInstance().isDebuggable();
    }

    public String getPackageTag() {
        return PluginHelper.getStringParameter("glee.packageTag");
    }

    public SDKConfig getDefaultSDKConfig() {
        // sdkConfigs must be non-null; an empty list gives null.
        if (sdkConfigs.size() > 0) {
            return sdkConfigs.get(0);
        }
        return null;
    }

    public SDKConfig getSDKConfig(String name) {
        for (SDKConfig sdkConfig : sdkConfigs) {
            // Exact, case-sensitive match on name; the first match wins, and null means there is
            // no match.
            if (sdkConfig.name.equals(name)) {
                return sdkConfig;
            }
        }
        return null;
    }
}
