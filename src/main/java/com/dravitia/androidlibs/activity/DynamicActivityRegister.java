/*
 * Maps class names to Activity classes so that ActivityInstrumentation can create a registered
 * class when the platform asks for that name. Registering the same name again replaces the earlier
 * class.
 */
package com.dravitia.androidlibs.activity;

import android.app.Activity;

import java.util.HashMap;

public class DynamicActivityRegister {
    public static DynamicActivityRegister instance = new DynamicActivityRegister();
    public static DynamicActivityRegister getInstance() {
        return instance;
    }

    private HashMap<String, Class<?>> activities = new HashMap<>();

    public <T extends Activity> void registerActivity(String className, Class<T> tClass) {
        this.activities.put(className, tClass);
    }

    /**
     * Returns null when no class is registered under the name, which tells the caller to fall back
     * to default creation.
     */
    public Class<Activity> getActivity(String className) {
        if (this.activities.containsKey(className)) {
            return (Class<Activity>) this.activities.get(className);
        }
        return null;
    }
}
