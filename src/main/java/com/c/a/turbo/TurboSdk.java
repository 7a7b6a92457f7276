/*
 * Holds the SDK's static configuration and stored state, and answers value lookups by key. init
 * must run first: it stores the application context, the app fields, the OAID source and the two
 * server addresses. Later methods use that context without null checks. getValue maps a key to an
 * app, device or system value used to build requests, and returns null for an unknown key. The
 * register flag, the global id and the time of the last global-id request are kept in one
 * SharedPreferences file, which each accessor opens lazily.
 */
package com.c.a.turbo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.draletec.identity.IdOptions;
import com.draletec.identity.OaidSource;
import com.track.sdk.util.DeviceUtils;
import com.track.sdk.util.Logger;
import com.track.sdk.util.NetworkUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TurboSdk {
    private static SharedPreferences prefs;
    private static Context appContext;
    private static OaidSource oaidProxy;
    private static String appId;
    private static String appName;
    private static String appChannel;
    /**
     * The tracking server's global-id and event-log addresses.
     */
    static String globalIdUrl;
    static String logUrl;
    private Map<String, Integer> valueMap = new HashMap<>();

    public static void init(IdOptions options) {
        // The application context stays valid for static use after the activity that passed the
        // options has ended.
        appContext = options.context.getApplicationContext();
        appId = options.appId;
        appName = options.appName;
        appChannel = options.appChannel;
        oaidProxy = options.supplier;
        globalIdUrl = options.globalIdUrl;
        logUrl = options.logUrl;

        // Logging uses the tag KS_LOG and the same version name that getValue returns for
        // sdkVersionName.
        Logger.init("KS_LOG", "1.0.4", options.logEnabled, false);
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Device values are fetched again on every call. For example, eventTimestamp is the time of
     * the lookup, and sdkVersion and eventTimestamp come back boxed.
     */
    public static Object getValue(String key) {
        switch (key) {
            case "appId":
                return appId;
            case "appName":
                return appName;
            case "appChannel":
                return appChannel;
            case "imei": {
                String imei = DeviceUtils.getImei(appContext);
                Logger.info("TurboHelper", "imei:" + imei);
                return lib.device.info.DeviceInfo.encode(imei);
            }
            // The OAID helper is tried first. The OAID source from init is used only when the
            // helper gives an empty result, and an empty result from the source becomes "". If the
            // helper gives null and no source was set, null is returned.
            case "oaid": {
                String oaid = com.track.sdk.oaid.OaidHelper.getOaid();
                if (TextUtils.isEmpty(oaid) && oaidProxy != null) {
                    oaid = oaidProxy.getOAID();
                    Logger.info("TurboHelper", "getOAID by OAIDProxy: " + oaid);
                    if (TextUtils.isEmpty(oaid)) {
                        oaid = "";
                    }
                }
                Logger.info("TurboHelper", "oaid:" + oaid);
                return oaid;
            }
            case "mac":
                return DeviceUtils.getMac(appContext);
            case "clientIp":
                return DeviceUtils.getClientIp();
            case "androidId":
                return DeviceUtils.getAndroidId(appContext);
            case "sdkVersion":
                return 1;
            case "sdkVersionName":
                return "1.0.4";
            case "packageName":
                return appContext.getPackageName();
            case "osType":
                return "Android";
            case "osVersion":
                return android.os.Build.VERSION.RELEASE;
            case "deviceModel":
                return android.os.Build.MODEL;
            case "deviceBrand":
                return android.os.Build.BRAND;
            case "deviceManufacturer":
                return android.os.Build.MANUFACTURER;
            case "densityDpi":
                return DeviceUtils.getDensityDpi(appContext);
            case "displayH":
                return DeviceUtils.getDisplayHeight(appContext);
            case "displayW":
                return DeviceUtils.getDisplayWidth(appContext);
            case "language":
                return Locale.getDefault().getLanguage();
            case "timezone":
                return DeviceUtils.getTimezone();
            case "cpuAbi":
                return android.os.Build.CPU_ABI;
            case "region":
                return Locale.getDefault().getCountry();
            case "rom":
                return lib.device.info.DeviceInfo.getRomName() + " " + lib.device.info.DeviceInfo.getRomVersion();
            case "appList":
                return DeviceUtils.getAppList(appContext);
            case "eventTimestamp":
                return System.currentTimeMillis();
            case "netType":
                return NetworkUtils.getNetType(appContext);
            case "globalId":
                return getGlobalId();
        }
        return null;
    }

    /**
     * Returns "" when no global id has been stored, and shouldRequestGlobalId treats that as
     * missing.
     */
    private static String getGlobalId() {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
        }
        return prefs.getString("ks_global_id", "");
    }

    public static void setGlobalId(String globalId) {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
        }
        // apply writes to disk in the background, while reads in this process see the new value at
        // once.
        prefs.edit().putString("ks_global_id", globalId).apply();
    }

    public static void setRegisterSuccess() {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
        }
        prefs.edit().putBoolean("ks_register_success", true).apply();
    }

    /**
     * Once set, the flag persists across launches, so later starts skip the one-second register
     * wait in requestGlobalId.
     */
    public static boolean isRegisterSuccess() {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
        }
        return prefs.getBoolean("ks_register_success", false);
    }

    /**
     * Returns false whenever a global id is already stored. Otherwise the window is 259,200,000 ms
     * (three days). The first call stores the current time and returns false. A call two days
     * later returns false. A call three or more days later stores the new time and returns true.
     * Requests therefore repeat at most once per window until a global id is stored.
     */
    public static boolean shouldRequestGlobalId() {
        if (!TextUtils.isEmpty(getGlobalId())) {
            return false;
        }
        if (prefs == null) {
            prefs = appContext.getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
        }
        long lastTime = prefs.getLong("ks_register_get_global_id_time", 0L);
        long currentTime = System.currentTimeMillis();
        // A stored time of zero means no request time was recorded yet, so this call only starts
        // the countdown.
        if (lastTime == 0L) {
            //第一次初始化直接开始倒计
            prefs.edit().putLong("ks_register_get_global_id_time", currentTime).apply();
            return false;
        }
        if (currentTime - lastTime >= 3 * 24 * 60 * 60 * 1000) {
            //3日内未激活，重新请求一次
            prefs.edit().putLong("ks_register_get_global_id_time", currentTime).apply();
            return true;
        }

        return false;
    }

}
