/*
 * Builds JSON strings that describe the app and the device for the game's script side. makeAppInfo
 * combines the AppInfo parameters, device and build properties, and project string parameters read
 * by key with "" as the default, plus a few fixed values. getSystemInfo returns only the device
 * and build subset, under the same keys. Both methods fill a fresh HashMap on each call and hand
 * it to PluginHelper.toJSONString, so nothing is kept between calls.
 */
package com.dravitia.cocos.bridge;

import android.os.Build;

import com.dravitia.androidlibs.DeviceInfo;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.HashMap;
import java.util.Locale;

public class CCAppInfo {

    /**
     * Reached through CocosBridgeAPI.makeAppInfo. Every value is read at call time and nothing is
     * cached, so a later call reflects a changed language or other changed device state.
     */
    public static String makeAppInfo() {
        // This AppInfo is used only for parameters; packageTag and channel below fetch
        // PluginHelper.getAppInfo() again.
        AppInfo app = PluginHelper.getAppInfo();

        // Values have mixed types (strings, the int version code, the install time and the
        // parameters object), so the map holds Object values.
        HashMap<String, Object> obj = new HashMap<>();
        // ======================== AppInfo ========================
        /**
         * 包含加载项
         */
        obj.put("parameters", app.parameters);

        // ======================== DeviceInfo ========================
        /**
         * 操作系统类型
         * android/ios
         */
        // Always "android"; this is the only value this class writes for platform.
        obj.put("platform", "android");

        /**
         * 设备唯一ID
         */
        obj.put("deviceId", DeviceInfo.getInstance().getAndroidIdSerial());

        /**
         * 游戏GleeId
         */
        obj.put("gameDeviceId", DeviceInfo.getInstance().getGameDeviceId());

        /**
         * 品牌
         */
        obj.put("brand", Build.BRAND);

        /**
         * 型号
         */
        obj.put("model", Build.MODEL);

        /**
         * 操作系统版本
         */
        obj.put("systemVersion", Build.VERSION.RELEASE);

        /**
         * 安卓版本号
         */
        obj.put("versionCode", DeviceInfo.getInstance().getVersionCode());

        /**
         * 安装包版本
         */
        obj.put("versionName", DeviceInfo.getInstance().getVersionName());

        /**
         * 国家
         */
        obj.put("country", DeviceInfo.getInstance().getCountryCode());

        /**
         * 安装时间
         */
        obj.put("installTime", DeviceInfo.getInstance().getInstallTime());

        /**
         * IMEI OAID ID
         */
        obj.put("imei", DeviceInfo.getInstance().getImeiAndOaid());


        /**
         * 当前APP包名
         */
        obj.put("packageName", DeviceInfo.getInstance().getPackageName());

        /**
         * ANDROID ID
         */
        obj.put("androidId", DeviceInfo.getInstance().getAndroidId());

        /**
         * mac地址
         */
        obj.put("mac", DeviceInfo.getInstance().getMacAddress());

        /**
         * userAgent
         */
        // System.getProperty returns null when http.agent is unset, so userAgent may be null.
        obj.put("userAgent", System.getProperty("http.agent"));

        /**
         * 当前系统语言
         */
        // Language code only, without region, e.g. "en" for en_US.
        obj.put("language", Locale.getDefault().getLanguage());


        //////////////////// 以下由游戏项目配置 ////////////////////

        /**
         * 接入渠道id
         */
        obj.put("quickChannelId", PluginHelper.getStringParameter("glee.quickChannelId", ""));

        /**
         * 是否使用本地后台配置
         */
        obj.put("isCustomBackendCfg", PluginHelper.getStringParameter("glee.isCustomBackendCfg", ""));

        /**
         * 游戏唯一标识
         */
        obj.put("appId", PluginHelper.getStringParameter("glee.appid", ""));
        /**
         * 日志服务器
         */
        obj.put("logUrl", PluginHelper.getStringParameter("glee.logUrl", ""));
        // Each project-configured entry passes "" as its default. Some JSON keys differ from the
        // parameter keys they read, e.g. gameUrl reads glee.gameServerUrl and accountServer reads
        // glee.accountServerUrl, so keep both names in mind when renaming either side.
        obj.put("cdnUrl", PluginHelper.getStringParameter("glee.cdnUrl", ""));
        /**
         * 接入服地址
         */
        obj.put("gameUrl", PluginHelper.getStringParameter("glee.gameServerUrl", ""));
        /**
         * 后台地址
         */
        obj.put("accountServer", PluginHelper.getStringParameter("glee.accountServerUrl", ""));
        /**
         * 低速后台url
         */
        obj.put("accountServerLowSpeed", PluginHelper.getStringParameter("glee.accountServerLowSpeed", ""));
        /**
         * 测试后台url
         */
        obj.put("debugAccountServer", PluginHelper.getStringParameter("glee.debugAccountServer", ""));
        // nativeVersion comes from project configuration like the URLs above, not from the
        // package's versionName or versionCode.
        obj.put("nativeVersion",PluginHelper.getStringParameter("glee.nativeVersion", ""));

        /**
         * 广告平台
         */
        obj.put("advertPlatform", "ironsource");


        // packageTag and channel come from AppInfo getters rather than string parameters.
        obj.put("packageTag", PluginHelper.getAppInfo().getPackageTag());
        obj.put("channel", PluginHelper.getAppInfo().getChannel());

        // Serialization happens once at the end; an exception thrown by any getter above leaves
        // the method before any JSON is produced.
        return PluginHelper.toJSONString(obj);
    }

    /**
     * Uses the same device keys and sources as makeAppInfo, but has no parameters,
     * project-configured values, channel or packageTag. A device field added to one method needs
     * adding to the other to keep the two outputs in step.
     */
    public static String getSystemInfo() {

        HashMap<String, Object> obj = new HashMap<>();

        // ======================== DeviceInfo ========================
        /**
         * 操作系统类型
         * android/ios
         */
        obj.put("platform", "android");

        /**
         * 设备唯一ID
         */
        obj.put("deviceId", DeviceInfo.getInstance().getAndroidIdSerial());

        /**
         * 游戏GleeId
         */
        obj.put("gameDeviceId", DeviceInfo.getInstance().getGameDeviceId());

        /**
         * 品牌
         */
        obj.put("brand", Build.BRAND);

        /**
         * 型号
         */
        obj.put("model", Build.MODEL);

        /**
         * 操作系统版本
         */
        obj.put("systemVersion", Build.VERSION.RELEASE);

        /**
         * 安卓版本号
         */
        obj.put("versionCode", DeviceInfo.getInstance().getVersionCode());

        /**
         * 安装包版本
         */
        obj.put("versionName", DeviceInfo.getInstance().getVersionName());

        /**
         * 国家
         */
        obj.put("country", DeviceInfo.getInstance().getCountryCode());

        /**
         * 安装时间
         */
        obj.put("installTime", DeviceInfo.getInstance().getInstallTime());

        /**
         * IMEI OAID ID
         */
        obj.put("imei", DeviceInfo.getInstance().getImeiAndOaid());

        /**
         * 当前APP包名
         */
        obj.put("packageName", DeviceInfo.getInstance().getPackageName());

        /**
         * ANDROID ID
         */
        obj.put("androidId", DeviceInfo.getInstance().getAndroidId());

        /**
         * mac地址
         */
        obj.put("mac", DeviceInfo.getInstance().getMacAddress());

        /**
         * userAgent
         */
        obj.put("userAgent", System.getProperty("http.agent"));

        /**
         * 当前系统语言
         */
        obj.put("language", Locale.getDefault().getLanguage());

        // Returned to the script side through CocosBridgeAPI.getSystemInfo.
        return PluginHelper.toJSONString(obj);
    }
}
