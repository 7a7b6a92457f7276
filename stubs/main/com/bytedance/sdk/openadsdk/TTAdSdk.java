// Stand-in for the Pangle (穿山甲) ad SDK: com.bytedance.sdk.openadsdk.TTAdSdk, called members only.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Entry of the ad SDK stand-in: init keeps the config and makes the manager that hands out
 * {@link TTAdNative} loaders. No ad service is reached; the loaders answer on the main thread.
 */
public final class TTAdSdk {
    private static TTAdManager adManager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        adManager = new TTAdManager(config);
        System.out.println("[TTAdSdk] init appId=" + config.appId + " appName=" + config.appName + " debug=" + config.debug);
        return adManager;
    }

    /** Null until init has run. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
