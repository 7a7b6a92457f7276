package com.dravitia.sdk.isdkplugin.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * An addon that starts when the main activity is created.
 */
public interface ISDKActvityLifeHandler {
    void initOnActivityCreated(Activity activity, Bundle bundle);
}
