// Stand-in for the utilseverywhere library's SharedPreferences helper (class e): values
// kept in the app's default preferences file, opened with the app's context from PluginHelper.
package com.linsh.utilseverywhere;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravitia.sdklibs.utils.PluginHelper;

public class e {

    private static SharedPreferences sp() {
        Context context = PluginHelper.getAppContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The string under key, or def.
     */
    public static String a(String key, String def) {
        return sp().getString(key, def);
    }

    /**
     * The long under key, or 0.
     */
    public static long a(String key) {
        return sp().getLong(key, 0L);
    }

    public static void a(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void b(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
