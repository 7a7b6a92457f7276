package com.dravitia.sdk.plugins.gleesdk.localpush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local push settings kept in SharedPreferences, so the alarm handler can read them without an
 * activity: the main activity's class name, the action of the alarm intents and the push switch.
 */
public class LocalPushSharedData {
    /**
     * Suffix of the alarm action; the action is the app package followed by this text.
     */
    public static String filterStr = ".gleesdk.localpush.NOTIFY";

    private static final String PREFS_NAME = "SHARE_PREFERENCE_LOCAL_PUSH";
    private static final String KEY_MAIN_ACTIVITY_NAME = "KEY_MAIN_ACTIVITY_NAME";
    private static final String KEY_INTENT_FILTER_ACTION = "KEY_INTENT_FILTER_ACTION";
    private static final String KEY_PUSH_ENABLED = "KEY_PUSH_ENABLED";

    private static LocalPushSharedData instance = new LocalPushSharedData();

    public static LocalPushSharedData getInstance() {
        return instance;
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setMainActivityName(Context context, String name) {
        getPrefs(context).edit().putString(KEY_MAIN_ACTIVITY_NAME, name).commit();
    }

    public String getMainActivityName(Context context) {
        return getPrefs(context).getString(KEY_MAIN_ACTIVITY_NAME, "");
    }

    public void setIntentFilterAction(Context context, String action) {
        getPrefs(context).edit().putString(KEY_INTENT_FILTER_ACTION, action).commit();
    }

    /**
     * Before any activity stored it, the action is the one it would store: package + filterStr.
     */
    public String getIntentFilterAction(Context context) {
        return getPrefs(context).getString(KEY_INTENT_FILTER_ACTION, context.getPackageName() + filterStr);
    }

    public void setPushEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(KEY_PUSH_ENABLED, enabled).commit();
    }

    /**
     * Push is on until disablePush turns it off.
     */
    public boolean isPushEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_PUSH_ENABLED, true);
    }
}
