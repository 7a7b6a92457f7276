// Stand-in for the Pangle (穿山甲) ad SDK: com.bytedance.sdk.openadsdk.TTFullScreenVideoAd, called
// members only.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A loaded full-screen video. Showing it plays the video: shown at once, completed
 * TTRewardVideoAd.VIDEO_MS later, closed; on the main thread in that order.
 */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final AdSlot adSlot;
    private final Handler main = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        System.out.println("[TTFullScreenVideoAd] show codeId=" + adSlot.codeId);
        final FullScreenVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        main.post(l::onAdShow);
        main.postDelayed(() -> {
            l.onVideoComplete();
            l.onAdClose();
        }, TTRewardVideoAd.VIDEO_MS);
    }
}
