/*
 * Static hub the rest of the SDK calls into: it holds the Application and the PlatformBridge,
 * loads and caches the app config, and resolves typed parameters from that config. It also
 * forwards UI and bridge calls. initWithApplication must run before anything that touches the
 * context or the config. setPlatformBridge must run before the main-activity, bridge and
 * toJavaObject helpers, because these static fields start null. Parameter values pass through
 * metaCache, which getMetaValue fills on first lookup and setMetaValue can override.
 */
package com.dravitia.sdklibs.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitia.androidlibs.DeviceInfo;
import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.androidlibs.ResUtil;
import com.dravitia.androidlibs.SafeRunnable;
import com.dravitia.sdklibs.bridge.BridgeMessageHandler;
import com.dravitia.sdklibs.bridge.PlatformBridge;
import com.linsh.utilseverywhere.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PluginHelper {

    public static Application application;
    /**
     * Keyed by the full dotted parameter name; once a key is stored, getMetaValue returns its
     * value without reading the config again.
     */
    public static HashMap<String, Object> metaCache = new HashMap<>();
    public static PlatformBridge platformBridge;
    /**
     * The parsed config; GleeApplication sets it from its embedded config.
     */
    public static AppInfo cachedAppInfo;


    public static void setPlatformBridge(PlatformBridge platformBridge_) {
        platformBridge = platformBridge_;
    }

    /**
     * Any exception, including one caused by a null application, is printed and turned into a null
     * return.
     */
    public static AppInfo getAppInfo() {
        try {
            return getAppInfo(application.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads once: while cachedAppInfo is set the asset is never read. Otherwise the app_info asset
     * is read whole and passed with the embedded Base64 key, a 4096 argument and a cipher name to
     * the library call. The result is inflated, parsed as UTF-8 JSON into AppInfo and cached.
     * Failures are logged and rethrown.
     */
    public static AppInfo getAppInfo(Context context) throws IOException, DataFormatException {
        AppInfo appInfo = cachedAppInfo;
        if (appInfo == null) {
            byte[] encrypted;
            try {
                InputStream input = context.getResources().getAssets().open("app_info");
                // The buffer is sized by available() and filled by one read(), so the whole asset
                // must arrive in that single call.
                encrypted = new byte[input.available()];
                input.read(encrypted);
                input.close();
            } catch (IOException e) {
                Log.e("EncryptLoader", "Load app info file failed");
                throw e;
            }
            try {
                // RSA解密后再解压得到JSON配置
                byte[] compressed = com.linsh.utilseverywhere.a_2.a(encrypted,
                        Base64.decode("MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAyFEeXOowm1gYJP6qrUwf779GFo3+c/HU5v4zrgRYYqKLcwUX330om+wsju1qeuAIw2m2UjxmnxECqS9WZxJ0D40LspSc3CN/CoI0hlzcviPqiu++m3YOG6Al9RWePzwVRAo+GHHbtdZv4D6SXEcwmd6K8b2yv1fqF2z8J3Sqz3we8CQqNNNnSZnOvpr/k4jOIpjxMcE8XpNhHIpw7WgRr2Hu8JY3BQ37tONjShE2ZXxVsUgeRBpyjIAjtsh1Lw43nlvz2C1utbNUL+pG4TIA5DC1G7RLeyGCyQ/QpBV2eafucQ3hhyrIDl6SUPYxVu35owXjb2up6GTZH6r7T/VrxMo1WdIetLFT6z4kRNFJcYsfxTu/2bAeNYWgJBsZnkyM3NiushTmM7cSl3YysxyrWij3usOB+mXjXLluMgedX2421hCVzSjaNBQq+/5rkcHxDBkw+W9tLJztYz/P1thac5cdCfxu1ZNTH3XBNp1TRUSqVT/3eDPLq3D0NkcAafD3Q53sf1XZhBqG5xWLTfkV10S4Q8ZtWlYwTHgQq530KTkBVWx3mDVDSjamnjIpNvR85OXua99qNANCkpCDaFB3A/YcgRtRSloH8PnmT7MDm1AQmZaZNynot3jdakRE8pUR10U8S1hhfb1jGlaUGSteT96278/+vyvRN9KbYrxUMtECAwEAAQ==",
                                Base64.NO_WRAP), 4096, "RSA/ECB/PKCS1Padding");
                Inflater inflater = new Inflater();
                inflater.setInput(compressed);
                // The output starts at the compressed size and grows as each pass writes the count
                // that inflate reports from the 1024-byte buffer.
                ByteArrayOutputStream output = new ByteArrayOutputStream(compressed.length);
                byte[] buffer = new byte[1024];
                while (!inflater.finished()) {
                    output.write(buffer, 0, inflater.inflate(buffer));
                }
                byte[] json = output.toByteArray();
                // end() frees the native resources of the Inflater once the bytes have been copied
                // out.
                inflater.end();
                appInfo = JSON.parseObject(new String(json, "UTF-8"), AppInfo.class);
                // Once cached, later calls, including every getMetaValue lookup, skip the asset
                // read and the decoding.
                cachedAppInfo = appInfo;
            } catch (Exception e) {
                Log.e("EncryptLoader", "\u89e3\u6790app info\u6587\u4ef6\u5931\u8d25");
                throw e;
            }
        }
        return appInfo;
    }

    /**
     * Collects device and app details into a HashMap and serializes it through fastjson; HashMap
     * has no fixed key order, so field order in the JSON can vary.
     */
    public static String getSystemInfo() {
        HashMap<String, Object> info = new HashMap<>();

        info.put("platform", "android"); //平台名称
        info.put("deviceId", DeviceInfo.getInstance().getAndroidIdSerial()); //设备ID
        info.put("gameDeviceId", DeviceInfo.getInstance().getGameDeviceId()); //游戏设备ID
        info.put("brand", Build.BRAND); //手机品牌
        info.put("model", Build.MODEL); //手机型号
        info.put("systemVersion", Build.VERSION.RELEASE); //手机系统版本
        info.put("versionCode", DeviceInfo.getInstance().getVersionCode()); //app包的版本号
        info.put("versionName", DeviceInfo.getInstance().getVersionName()); //app包的版本名
        info.put("country", DeviceInfo.getInstance().getCountryCode()); //国家编码
        info.put("installTime", DeviceInfo.getInstance().getInstallTime()); //app安装时间
        info.put("imei", DeviceInfo.getInstance().getImeiAndOaid()); //imei
        info.put("packageName", DeviceInfo.getInstance().getPackageName()); //包名
        info.put("androidId", DeviceInfo.getInstance().getAndroidId()); //androidId
        info.put("mac", DeviceInfo.getInstance().getMacAddress()); //mac地址
        // System.getProperty returns null when the property is unset, so this key can map to null.
        info.put("userAgent", System.getProperty("http.agent")); //获取UserAgent
        info.put("language", Locale.getDefault().getLanguage()); //获取语言

        return toJSONString(info);
    }

    /**
     * Only the global parameters are exposed, wrapped as {"parameters": {...}}; the per-SDK
     * configs are left out.
     */
    public static String makeAppInfo() {
        AppInfo appInfo = getAppInfo();
        HashMap<String, Object> map = new HashMap<>();
        map.put("parameters", appInfo.parameters);
        return toJSONString(map);
    }

    /**
     * Must run first: this Application backs getAppContext, getApplication and the config load.
     */
    public static void initWithApplication(Application application_) {
        application = application_;
        PlatformUtils.getInstance().initWithApplication(application);
    }

    public static void initWithMainActivity(Activity mainActivity) {
        DeviceInfo.getInstance().setActivity(mainActivity);
        PlatformUtils.getInstance().init(mainActivity);
    }

    /**
     * Needs setPlatformBridge to have been called; with a null bridge this throws
     * NullPointerException.
     */
    public static Activity getMainActivity() {
        return platformBridge.getMainActivity();
    }

    /**
     * Casts the window's decor view, the root of the main activity's view tree, to ViewGroup.
     */
    public static ViewGroup getMainViewGroup() {
        return (ViewGroup) getMainActivity().getWindow().getDecorView();
    }

    public static String getPackageName() {
        return platformBridge.getPackageName();
    }

    public static String getStringXMLString(int resourceId) {
        return getAppContext().getString(resourceId);
    }

    /**
     * Finds the resource id by name through ResUtil, then reads the string through the application
     * context.
     */
    public static String getStringXMLStringByName(String resourceName) {
        return getStringXMLString(ResUtil.getStringId(getApplication().getApplicationContext(), resourceName));
    }

    /**
     * Returns null when the key is absent, and throws Error, not an exception, when the value is
     * present but not a String, so catch (Exception) blocks do not catch a type mismatch.
     */
    public static String getStringParameter(String parameter) {
        Object value = getMetaValue(parameter);
        if (value != null) {
            if (!(value instanceof String)) {
                throw new Error("getStringParameters: " + parameter + " type is not String");
            }
        }

        return (String) value;
    }

    /**
     * The default applies only when the lookup gives null; a value of the wrong type still throws
     * Error.
     */
    public static String getStringParameter(String parameter, String defaultValue_) {
        String value= getStringParameter(parameter);
        if (value == null) {
            return defaultValue_;
        }

        return  value;
    }

    /**
     * Any Number subclass passes, so the caller picks the conversion, such as intValue().
     */
    public static Number getNumberParameter(String parameter) {
        Object value = getMetaValue(parameter);
        if (value == null) {
            return null;
        }

        if (!(value instanceof Number)) {
            throw new Error("getStringParameters: " + parameter + " type is not Number");
        }

        return (Number) value;
    }

    /**
     * Falls back to defaultValue when absent.
     */
    public static Number getNumberParameter(String parameter, Number defaultValue) {
        Number number = getNumberParameter(parameter);
        if (number == null) {
            return defaultValue;
        }

        return number;
    }

    public static Boolean getBooleanParameter(String parameter) {
        return getBooleanParameter(parameter, null);
    }

    /**
     * A missing key and a null value both yield defaultValue; the one-argument form passes null,
     * so it can return null.
     */
    public static Boolean getBooleanParameter(String parameter, Boolean defaultValue) {
        Object value = getMetaValue(parameter);
        if (value == null) {
            return defaultValue;
        }

        if (!(value instanceof Boolean)) {
            throw new Error("getStringParameters: " + parameter + " type is not Boolean");
        }

        return (Boolean) value;
    }

    /**
     * Lookup order: metaCache, then the global parameters map, then the SDK config named by the
     * part before the first dot, read under the part after it. E.g. "pay.appKey", if absent from
     * the global map, reads "appKey" from the SDK config named "pay". Such a key needs at least
     * one dot, since keys[1] is read, and parts after a second dot are ignored.
     */
    public static Object getMetaValue(String key) {
        if (metaCache.containsKey(key)) return metaCache.get(key);

        // 优先使用Appinfo的配置
        if (getAppInfo().parameters.containsKey(key)) {
            Object value = getAppInfo().parameters.get(key);
            metaCache.put(key, value);
            return value;
        }

        // 查找对应sdk配置
        String[] keys = key.split("\\.");
        String sdkName = keys[0];
        String parameter = keys[1];
        AppInfo.SDKConfig sdkConfig = getAppInfo().getSDKConfig(sdkName);
        if (sdkConfig == null) {
            return null;
        }

        Object value = sdkConfig.parameters.get(parameter);
        // Only non-null SDK values are cached, so a key that is missing is looked up again on
        // every call.
        if (value != null) {
            metaCache.put(key, value);
        }

        return value;
    }

    /**
     * Presets or overrides the value for getMetaValue, which checks the cache before the config;
     * it always returns true.
     */
    public static boolean setMetaValue(String key, Object value) {
        metaCache.put(key, value);
        return true;
    }

    /**
     * url配置
     */
    public static String getUrlParameter(String parameter) {
        // Same as getStringParameter, but a non-empty result gets a trailing slash.
        String url = getStringParameter(parameter);
        return normalizeUrl(url);
    }

    /**
     * url地址规范化
     */
    public static String normalizeUrl(String url) {
        // When StringUtils.isEmpty reports the url empty it is returned unchanged; otherwise one
        // slash is added only if missing, e.g. "/api" becomes "/api/" and "/api/" stays.
        if (StringUtils.isEmpty(url)) {
            return url;
        }

        if (!url.endsWith("/")) {
            url += "/";
        }
        return url;
    }

    public static Context getAppContext() {
        return application.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * The bridge methods from here on pass their arguments straight to platformBridge and need it
     * to be set first.
     */
    public static void setMsgBridgeHandler(BridgeMessageHandler messageHandler) {
        platformBridge.setMsgBridgeHandler(messageHandler);
    }

    public static void notifyBridgeHandler(String callbackId, String msg) {
        platformBridge.notifyBridgeHandler(callbackId, msg);
    }

    public static void notifyBridgeHandler(String callbackId, Object msg) {
        platformBridge.notifyBridgeHandler(callbackId, msg);
    }

    public static void callBridgeCallback(String callbackId, String actionName) {
        platformBridge.callBridgeCallback(callbackId, actionName);
    }

    public static void callBridgeCallback(String callbackId, String actionName, String dataJson) {
        platformBridge.callBridgeCallback(callbackId, actionName, dataJson);
    }

    public static void callBridgeCallback(String callbackId, String actionName, Object data) {
        platformBridge.callBridgeCallback(callbackId, actionName, data);
    }

    /**
     * The action runs on the main activity's UI thread inside a SafeRunnable; runOnUiThread runs
     * it at once when already on that thread, and otherwise posts it.
     */
    public static void runOnUiThreadSafe(Runnable action) {
        getMainActivity().runOnUiThread(new SafeRunnable() {
            public void safeRun() {
                action.run();
            }
        });
    }

    public static boolean isMainActivity(Activity activity) {
        return platformBridge.isMainActivity(activity);
    }

    public static <T> JSONObject toJSONObject(T jsonObject) {
        // Goes through a JSON string, so the result is a new fastjson JSONObject built from the
        // serialized form, e.g. an org.json object comes back in fastjson form.
        return JSON.parseObject(toJSONString(jsonObject));
    }

    public static JSONObject toJSONObject(String string) {
        return JSON.parseObject(string);
    }

    public static <T> T toJavaObject(JSON json, Class<T> tClass) {
        // Conversion to Java types is handed to the bridge rather than done with fastjson here.
        return platformBridge.toJavaObject(json, tClass);
    }

    public static <T> T toJavaObject(String json, Class<T> tClass) {
        return platformBridge.toJavaObject(json, tClass);
    }

    /**
     * Chosen by runtime class. org.json objects serialize through toString, and everything else goes
     * through fastjson.
     */
    public static <T> String toJSONString(T jsonObject) {
        // This overload is chosen when the argument's static type is neither JSONObject class, and
        // the runtime check then still sends org.json objects passed as another type through
        // toString. A null argument throws NullPointerException at getClass().
        Class clazz = jsonObject.getClass();
        if (org.json.JSONObject.class.isAssignableFrom(clazz)) {
            return jsonObject.toString();
        } else {
            return JSON.toJSONString(jsonObject);
        }
    }

    public static <T> String toJSONString(JSONObject jsonObject) {
        // Chosen at compile time when the argument's static type is fastjson's JSONObject.
        return jsonObject.toJSONString();
    }

    public static <T> String toJSONString(org.json.JSONObject jsonObject) {
        // Chosen when the static type is org.json.JSONObject, giving its toString form.
        return jsonObject.toString();
    }
}
