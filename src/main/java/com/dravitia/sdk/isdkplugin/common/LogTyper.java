/*
 * Formats trace lines for plugin and addon calls and writes them to standard output. Each line is
 * tagged with the plugin name, the addon name, the called function and a stage, such as the before
 * and after values in LogTyperStage. Named wrappers such as onLogin or startSession fix the
 * function name and pass through to one of three log overloads. All three overloads build the same
 * prefix; they differ only in whether a bracketed key is added and whether the payload is
 * serialized to JSON by PluginHelper or used as given.
 */
package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.utils.PluginHelper;

public class LogTyper {

    public String pluginName = "unknown";
    public String addonName  = "unknown";

    /**
     * The only constructor overwrites both fields, so a null argument prints as [null] rather than
     * [unknown].
     */
    public LogTyper(String pluginName, String addonName) {
        this.pluginName = pluginName;
        this.addonName = addonName;
    }

    /**
     * With pluginName P, addonName A, funcName onLogin and stage before, this prints
     * [LogTyper][P][A]<onLogin>(before): followed by the JSON form of obj.
     */
    public void log(String funcName, String stage, Object obj){
        String p = "[" + pluginName + "]";
        String a = "[" + addonName + "]";
        String f = "<" + funcName + ">";
        String s = "(" + stage + ")";
        String m = PluginHelper.toJSONString(obj);
        m = "[LogTyper]" + p + a + f + s + ":" + m;
        System.out.println(m);
    }

    /**
     * Uses the event's data string as it is rather than serializing it, and reads customEvent.key
     * directly, so customEvent must not be null.
     */
    public void log(String funcName, String stage, SimpleLogCustomEventParams customEvent) {
        String p = "[" + pluginName + "]";
        String a = "[" + addonName + "]";
        String f = "<" + funcName + ">";
        String s = "(" + stage + ")";
        String k = "[" + customEvent.key + "]";
        String m = customEvent.data;
        m = "[LogTyper]" + p + a + f + s + k + ":" + m;
        System.out.println(m);
    }

    public void log(String funcName, String stage, String key, Object obj){
        String p = "[" + pluginName + "]";
        String a = "[" + addonName + "]";
        String f = "<" + funcName + ">";
        String s = "(" + stage + ")";
        String k = "[" + key + "]";
        String m = PluginHelper.toJSONString(obj);
        m = "[LogTyper]" + p + a + f + s + k + ":" + m;
        System.out.println(m);
    }

    public void logCustomEvent(String stage, String key, Object obj) {
        log("logCustomEvent", stage, key, obj);
    }

    public void logCustomEvent(String stage, SimpleLogCustomEventParams customEvent) {
        log("logCustomEvent", stage, customEvent);
    }

    /**
     * The log overload that handles the converted event is chosen at compile time from the static
     * type that toSimpleEvent returns.
     */
    public void logCustomEvent(String stage, LogCustomEventParams params) {
        log("logCustomEvent", stage, params.toSimpleEvent());
    }

    public void onLogin(String stage, LogLoginParams info) {
        log("onLogin", stage, info);
    }

    public void onRegister(String stage, LogRegisterParams info) {
        log("onRegister", stage, info);
    }

    public void onRequestPay(String stage, LogRequestPayParams info) {
        log("onRequestPay", stage, info);
    }

    public void onPurchased(String stage, LogPurchasedParams info) {
        log("onPurchased", stage, info);
    }

    public void startSession(String stage, AnyParams params) {
        log("startSession", stage, params);
    }

    public void stopSession(String stage, AnyParams params) {
        log("stopSession", stage, params);
    }

    public void setLogConfigs(String stage, LogConfigs params) {
        log("setLogConfigs", stage, params);
    }

    public interface LogTyperStage {
        String BEFORE = "before";
        String AFTER = "after";
    }
}
