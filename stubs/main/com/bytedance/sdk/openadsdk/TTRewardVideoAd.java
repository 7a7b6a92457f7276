// Stand-in for the Pangle (穿山甲) ad SDK: com.bytedance.sdk.openadsdk.TTRewardVideoAd, called
// members only.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A loaded rewarded video. Showing it plays the video: shown at once, completed VIDEO_MS later,
 * reward verified (the slot's reward name and amount), closed; on the main thread in that order.
 */
public class TTRewardVideoAd {
    /** How long the stand-in's video plays. */
    static final long VIDEO_MS = 500;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final AdSlot adSlot;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        System.out.println("[TTRewardVideoAd] show codeId=" + adSlot.codeId);
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        main.post(l::onAdShow);
        main.postDelayed(() -> {
            l.onVideoComplete();
            l.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName, 0, null);
            l.onAdClose();
        }, VIDEO_MS);
    }
}
