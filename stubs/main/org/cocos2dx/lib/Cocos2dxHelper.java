/*
 * Stand-in for the Cocos2d-x engine's helper: the engine's GL thread is played by the main looper,
 * so tasks given to runOnGLThread run in order, after the caller's own stack has returned.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    private static final Handler glThread = new Handler(Looper.getMainLooper());

    public static Activity getActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    public static void runOnGLThread(Runnable task) {
        glThread.post(task);
    }
}
