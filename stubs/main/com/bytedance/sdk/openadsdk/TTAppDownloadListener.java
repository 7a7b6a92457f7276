// Stand-in for the Pangle (穿山甲) ad SDK: com.bytedance.sdk.openadsdk.TTAppDownloadListener, as the
// units implement it. The stand-in's ads are never download ads, so it is only kept.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
