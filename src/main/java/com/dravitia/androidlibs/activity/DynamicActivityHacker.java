/*
 * Entry points that install ActivityInstrumentation either on the process-wide ActivityThread or
 * on a single Activity, reached through a shared singleton.
 */
package com.dravitia.androidlibs.activity;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DynamicActivityHacker {
    public static DynamicActivityHacker instance = new DynamicActivityHacker();
    public static DynamicActivityHacker getInstance() {
        return instance;
    }

    public void hackTheDefault() {
        Object current = null;
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getDeclaredMethod("currentActivityThread");
            // currentActivityThread is static, so the receiver passed to invoke is ignored. A
            // failure at any reflective step is printed and leaves current null, which skips the
            // injection.
            current = method.invoke(clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        if (current != null) {
            // The runtime class of the thread object is used as the class that declares
            // mInstrumentation.
            ActivityInstrumentation.injectInstrumentation(current, current.getClass());
        }
    }

    public void hackActivity(Activity activity) {
        // Activity.class is passed because the field is declared on Activity, not on the subclass
        // the instance belongs to.
        ActivityInstrumentation.injectInstrumentation(activity, Activity.class);
    }
}
