/*
 * Reports the screen's safe-area insets as a JSON string with top, bottom, left and right keys. On
 * Android P and newer, getSafeArea reads the real insets from the activity's root window insets.
 * On older versions it asks a series of vendor-specific probes, in a fixed order, whether the
 * device has a notch, and places the first positive answer by orientation. The reflective probes
 * catch their own failures and report false or zeros instead of throwing.
 */
package com.dravitia.cocos.bridge;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import org.cocos2dx.lib.Cocos2dxHelper;

import java.lang.reflect.Method;

public class DisplayCutout {

    /**
     * Any JSON this method returns holds all four keys, whichever branch produced it, so the
     * caller never has to handle a missing key.
     */
    public static String getSafeArea(){
        JSONObject object = new JSONObject();
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            android.view.DisplayCutout cutout = Cocos2dxHelper.getActivity().getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            // On a screen with no cutout, getDisplayCutout returns null, and the first getter then
            // throws. The catch below turns that, or any other failure while reading the insets,
            // into all zeros, the same answer a plain screen gives.
            try {
                top = cutout.getSafeInsetTop();
                bottom = cutout.getSafeInsetBottom();
                left = cutout.getSafeInsetLeft();
                right = cutout.getSafeInsetRight();
                object.put("top", top);
                object.put("bottom", bottom);
                object.put("left", left);
                object.put("right", right);
            } catch (Exception e) {
                object.put("top", 0);
                object.put("bottom", 0);
                object.put("left", 0);
                object.put("right", 0);
            }
        } else {
            // Probes run in order and the first match wins. Only the first probe yields a measured
            // size, taking index 1 of its array (the height, per its javadoc); the others use a
            // fixed 80. If nothing matches, notchSize stays 0 and all four keys come out 0.
            int notchSize = 0;
            if (hasNotchAtHuawei(Cocos2dxHelper.getActivity())) {
                notchSize = getNotchSizeAtHuawei(Cocos2dxHelper.getActivity())[1];
            } else if (hasNotchAtVivo(Cocos2dxHelper.getActivity())) {
                notchSize = 80;
            } else if (hasNotchInScreenAtOPPO(Cocos2dxHelper.getActivity())) {
                notchSize = 80;
            } else if (hasNotchInXiaomi(Cocos2dxHelper.getActivity())) {
                notchSize = 80;
            }
            int orientation = Cocos2dxHelper.getActivity().getResources().getConfiguration().orientation;
            // In portrait the notch sits at the top. In any
            // other orientation the side holding the notch is not known, so left and right both
            // get the size, e.g. 80 px each.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                top = notchSize;
                object.put("top", top);
                object.put("bottom", bottom);
                object.put("left", left);
                object.put("right", right);
            } else {
                left = notchSize;
                right = notchSize;
                object.put("top", top);
                object.put("bottom", bottom);
                object.put("left", left);
                object.put("right", right);
            }
        }
        return object.toJSONString();
    }

    /**
     * 判断是否是华为刘海屏
     * @param context 上下文
     * @return 是否是刘海屏
     */
    public static boolean hasNotchAtHuawei(Context context) {
        // Loads the vendor utility class by name through the context's class loader and calls its
        // static no-argument check. Passing the Class object as the receiver works because
        // Method.invoke ignores the receiver for static methods. The return inside finally yields
        // false on any lookup or call failure.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtHuawei Exception");
        } finally {
            return ret;
        }
    }


    /**
     * Flag passed to isFeatureSupport in hasNotchAtVivo.
     */
    public static final int VIVO_NOTCH = 32;//是否有凹槽

    public static final int VIVO_FILLET = 8;//是否有圆角



    /**
     * 华为获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     *
     * @param context 上下文
     * @return 刘海尺寸
     */
    public static int[] getNotchSizeAtHuawei(Context context) {
        // Starts as {0, 0}, so a failed lookup means zero width and height, which getSafeArea
        // reads as no inset. On success, the vendor's array replaces it.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "getNotchSizeAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "getNotchSizeAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "getNotchSizeAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 是否是vivo刘海屏
     *
     * @param context 上下文
     * @return 是否是刘海屏
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // The flag is the single int argument. The boxed result is unboxed to boolean, and any
            // failure leaves ret false through the finally return.
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }

    /**
     * OPPO是否有刘海
     *
     * @return 是否有刘海屏
     */
    public static boolean hasNotchInScreenAtOPPO(Context context) {
        // Needs no reflection: it asks the package manager for a declared system feature, which is
        // false wherever the feature isn't declared.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasNotchInXiaomi(Context context) {
        boolean ret = false;

        try {
            // Reads an integer system property through the hidden SystemProperties class,
            // defaulting to 0 when it is unset. Only a value of exactly 1 counts as a notch; a
            // reflection failure prints its trace and leaves false.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            ret = (int) (get.invoke(c, "ro.miui.notch", 0)) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
