package com.dravitia.cocos.bridge;

import android.app.Activity;

/**
 * Holds the main activity, which CocosPlatformBridge records the first time an ACTION_MAIN
 * activity is checked.
 */
public class CocosActivityProxy {
    public static Activity currentActivity;
}
