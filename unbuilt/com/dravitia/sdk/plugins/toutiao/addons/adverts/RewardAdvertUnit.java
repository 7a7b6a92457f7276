/*
 * Loads and shows a Toutiao rewarded video through TTAdNative and reports load and show outcomes
 * through task callbacks. load guards against overlapping requests with isLoading and arms its own
 * 6000 ms java.util.Timer. The first of the timer task, onError and onRewardVideoAdLoad to find
 * isLoading set reports the result and clears the flag. A delivered ad is stored in mRawAd with
 * ready set. show attaches an interaction listener that fills one ShowAdUnityResult and hands it
 * over when the ad closes, and isShowing and ready together decide whether a show may start.
 */
package com.dravitia.sdk.plugins.toutiao.addons.adverts;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dravitia.androidlibs.ResUtil;
import com.dravitia.sdk.isdkplugin.advert.comon.BaseAdvertUnit;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.Timer;
import java.util.TimerTask;

public final class RewardAdvertUnit extends BaseAdvertUnit {
    private boolean isLoading;
    private boolean isShowing;
    protected TTAdNative mTTAdNative;
    protected TTRewardVideoAd mRawAd;
    private String TAG = "RewardAdvertUnit";
    /**
     * Created here so the first load has a timer to cancel; each load replaces it, and the timeout
     * task sets it to null when it fires.
     */
    private Timer loadingTimer = new Timer();

    protected final String getTAG() {
        return this.TAG;
    }

    protected final void setTAG(String tag) {
        this.TAG = tag;
    }

    protected final TTAdNative getMTTAdNative() {
        return this.mTTAdNative;
    }

    protected final void setMTTAdNative(TTAdNative mTTAdNative) {
        this.mTTAdNative = mTTAdNative;
    }

    /**
     * Must run before load, which calls loadRewardVideoAd on the stored TTAdNative.
     */
    public final void initWithSDK(String sdkName, TTAdNative sTTAdNative) {
        this.sdkName = sdkName;
        this.advertType = "RewardedVideoAdvert";
        this.mTTAdNative = sTTAdNative;
    }

    @Override
    public final void init(AdCreateInfo info, BaseTaskCallback<AnyResult> callbacks) {
        // Nothing is requested from the SDK here; success is reported right after the base unit
        // records the creation info.
        super.init(info, callbacks);
        callbacks.onSuccess(AnyResult.defaultValue);
    }

    protected final TTRewardVideoAd getMRawAd() {
        return this.mRawAd;
    }

    protected final void setMRawAd(TTRewardVideoAd mRawAd) {
        this.mRawAd = mRawAd;
    }

    protected final boolean isLoading() {
        return this.isLoading;
    }

    protected final void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    protected final Context getContext() {
        return PluginHelper.getMainActivity();
    }

    public final Timer getLoadingTimer() {
        return this.loadingTimer;
    }

    public final void setLoadingTimer(Timer loadingTimer) {
        this.loadingTimer = loadingTimer;
    }

    @Override
    public final void load(AnyParams data, final BaseTaskCallback<AnyResult> callbacks) {
        RewardAdvertUnit self = this;
        // A load while another is pending fails at once, without touching the pending request or
        // its timer.
        if (self.isLoading) {
            callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "toutiao_advert_already_loading")), "ADVERT_LOAD_ERROR_DUPLICATE_LOADING"));
            return;
        }
        self.isLoading = true;
        // The previous timer is never cancelled when a load succeeds, so its timeout task may
        // still be pending; cancelling it stops that task from failing this new load.
        if (this.loadingTimer != null) {
            Timer timer = this.loadingTimer;
            if (timer != null) {
                timer.cancel();
            }
        }
        this.loadingTimer = new Timer();
        final RewardAdvertUnit rewardAdvertUnit = self;
        Timer newTimer = this.loadingTimer;
        if (newTimer != null) {
            // fail the load if the SDK has not answered within 6 seconds
            newTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread 6000 ms after the load began; if the
                    // SDK has already answered, isLoading is false and only the log and the timer
                    // reset take effect.
                    Log.d(getTAG(), "load advert timeout");
                    setLoadingTimer(null);
                    if (rewardAdvertUnit.isLoading()) {
                        rewardAdvertUnit.setLoading(false);
                        callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "toutiao_advert_load_timeout")), "ADVERT_LOAD_ERROR_TIMEOUT"));
                    }
                }
            }, 6000);
        }
        // Same fixed request settings as the splash unit, with placementId from the base unit.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(rewardAdvertUnit.placementId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setRewardName("\u94bb\u77f3").setRewardAmount(1).setUserID("user123").setMediaExtra("media_extra").setOrientation(1).build();
        TTAdNative adNative = this.mTTAdNative;
        TTAdNative.RewardVideoAdListener currentEvents = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(getTAG(), message);
                // Because of the isLoading check, an SDK error after the timeout or after a
                // success only produces a log line.
                if (rewardAdvertUnit.isLoading()) {
                    rewardAdvertUnit.setLoading(false);
                    callbacks.onFailed(new ErrorInfo(message, "ADVERT_LOAD_ERROR_FAILED", code));
                }
            }

            @Override
            public void onRewardVideoCached() {
                // Caching is only logged; load success is reported from onRewardVideoAdLoad
                // instead.
                Log.d(getTAG(), "advert cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(getTAG(), "advert loaded: " + rewardAdvertUnit.placementId);
                // The ad and ready are set even when the timeout has already failed the load, so a
                // late ad can still be shown; the timer keeps running, and its task then finds
                // isLoading false.
                setMRawAd(ad);
                rewardAdvertUnit.ready = true;
                if (rewardAdvertUnit.isLoading()) {
                    rewardAdvertUnit.setLoading(false);
                    callbacks.onSuccess(AnyResult.defaultValue);
                }
            }
        };
        adNative.loadRewardVideoAd(adSlot, currentEvents);
    }

    public final boolean isShowing() {
        return this.isShowing;
    }

    public final void setShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    /**
     * Only onAdClose and onVideoError clear isShowing, so a second show fails until one of them
     * has run. A show also fails before a load has delivered an ad, and once that ad has closed.
     */
    @Override
    public final void show(AnyParams data, final BaseTaskCallback<ShowAdUnityResult> callbacks) {
        final RewardAdvertUnit self = this;
        if (self.isShowing) {
            callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "toutiao_advert_already_showing")), "ADVERT_SHOW_ERROR_DUPLICATE_SHOWING"));
            return;
        }
        if (!self.ready) {
            callbacks.onFailed(new ErrorInfo("advert not loaded yet.", "NOT_LOADED_YET"));
            return;
        }
        // Set before anything reaches the SDK, so repeat calls during playback are refused.
        self.isShowing = true;
        // One result per show; the listener below captures it and fills it in as the SDK reports
        // the reward check and the video's completion.
        final ShowAdUnityResult result = new ShowAdUnityResult();
        TTRewardVideoAd rawAd = this.mRawAd;
        TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onRewardVerify(boolean couldReward, int rewardAmount, String rewardName) {
                // Only the reward flag is kept; the amount and name passed by the SDK are not
                // stored.
                result.couldReward = couldReward;
            }

            @Override
            public void onSkippedVideo() {
                Log.d(getTAG(), "advert skipped");
            }

            @Override
            public void onAdShow() {
                Log.d(getTAG(), "advert show start");
                callbacks.onEvent(new TaskEventBundle<AnyResult>("OnAdvertShown", AnyResult.defaultValue));
                triggerEvent("OnAdvertShown", null);
            }

            @Override
            public void onVideoComplete() {
                Log.d(getTAG(), "advert watch complete");
                result.isEnded = true;
            }

            // The result carries whatever onRewardVerify and onVideoComplete recorded before the
            // close. The closed ad is spent, so the next show needs a new load.
            @Override
            public void onAdClose() {
                self.setShowing(false);
                self.ready = false;
                callbacks.onSuccess(result);
            }

            @Override
            public void onVideoError() {
                // ready stays true here, unlike in onAdClose, so the same ad may be shown again
                // after a video error.
                self.setShowing(false);
                callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "toutiao_advert_show_failed")), "ADVERT_SHOW_ERROR_FAILED"));
            }

            @Override
            public void onAdVideoBarClick() {
            }
        };
        // The listener is attached before the show is posted, so playback callbacks reach this
        // show's result and callback.
        rawAd.setRewardAdInteractionListener(interactionListener);
        PluginHelper.runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, with the main activity as the host of the video.
                getMRawAd().showRewardVideoAd(PluginHelper.getMainActivity());
            }
        });
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void setStyle(AdUnitStyle info) {
        // Stored only; nothing in this class reads style.
        this.style = info;
    }
}
