/*
 * Replaces an object's Instrumentation field through reflection, so that Activity creation can be
 * redirected to classes registered at runtime. injectInstrumentation reads the current
 * Instrumentation out of a field named mInstrumentation, wraps it and writes the wrapper back.
 * When the platform later asks the wrapper for a new activity by class name, it first checks
 * DynamicActivityRegister. If a class is registered under that name it is instantiated; otherwise
 * the Instrumentation base behaviour is used. The callActivityOnDestroy override and the
 * ten-argument newActivity override only delegate to the superclass.
 */
package com.dravitia.androidlibs.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Field;

public final class ActivityInstrumentation extends Instrumentation {

    private ActivityInstrumentation(Instrumentation base) {
        super();
        // Keeps the Instrumentation that was in the field before injection.
        this.original = base;
    }

    private Instrumentation original;

    @Override
    public final void callActivityOnDestroy(Activity activity) {
        super.callActivityOnDestroy(activity);
    }

    @Override
    public final Activity newActivity(ClassLoader cl, String className, Intent intent) throws
            ClassNotFoundException, IllegalAccessException, InstantiationException {
        Log.d("newActivityXXXX:", "clsname:"+className);
        Class<Activity> activityClass = DynamicActivityRegister.getInstance().getActivity(className);
        if (activityClass != null) {
            // The registered class is created through its no-argument constructor, and cl and
            // intent are not used on this path.
            return activityClass.newInstance();
        }
        return super.newActivity(cl, className, intent);
    }

    @Override
    public final Activity newActivity(
            Class<?> cls, Context context, IBinder token,
            Application application, Intent intent, ActivityInfo info,
            CharSequence title, Activity parent, String id,
            Object lastNonConfigurationInstance) throws IllegalAccessException, InstantiationException {
        return super.newActivity(cls, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance);
    }

    public static void injectInstrumentation(Object target, Class<?> targetClass) {
        try {
            // getDeclaredField looks only in targetClass itself and not in its superclasses, so
            // the caller must pass the class that declares the field.
            Field fld = targetClass.getDeclaredField("mInstrumentation");
            fld.setAccessible(true);
            Instrumentation original = (Instrumentation)fld.get(target);
            ActivityInstrumentation instrumentation = new ActivityInstrumentation(original);
            fld.set(target, instrumentation);
            // Restores the accessibility flag after writing. If the field is absent or cannot be
            // written, the error is printed and the field is left unchanged.
            fld.setAccessible(false);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
