// Stand-in for ByteDance AppLog (巨量引擎 / Ranger tracking): com.bytedance.applog.AppLog, called
// members only. No tracking server is reached: it prints what it receives.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

public class AppLog {
    private static InitConfig config;
    private static String userUniqueId;
    private static boolean enableLog;

    public static void init(Context context, InitConfig config) {
        AppLog.config = config;
        print("init aid=" + config.aid + " channel=" + config.channel + " uriConfig=" + config.uriConfig
                + " enablePlay=" + config.enablePlay + " log=" + enableLog);
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
        print("setUserUniqueID " + id);
    }

    /** Events sent before init are printed too (the SDK keeps them until it starts). */
    public static void onEventV3(String event, JSONObject params) {
        print("onEventV3 " + event + " " + params + " aid=" + (config == null ? "(not started)" : config.aid)
                + " user=" + userUniqueId);
    }

    private static void print(String line) {
        System.out.println("[AppLog] " + line);
    }
}
