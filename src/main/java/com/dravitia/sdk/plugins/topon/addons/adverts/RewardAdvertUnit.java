/*
 * Wraps an AnyThink ATRewardVideoAd as a BaseAdvertUnit, using the same init, load and show cycle
 * as the interstitial unit. init creates the SDK ad once and registers the nested AdvertListener's
 * agent. The agent fans every callback out to a load slot and a show slot, which load and show
 * fill in turn. load ends on loaded or failed. show ends successfully on close, reporting whether
 * playback reached its end and whether a reward was granted, and fails on a play error except for
 * one filtered case. The ready and isLoading flags are shared between the two phases.
 */
package com.dravitia.sdk.plugins.topon.addons.adverts;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.dravitia.sdk.isdkplugin.advert.comon.BaseAdvertUnit;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitResultInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.linsh.utilseverywhere.StringUtils;

public class RewardAdvertUnit extends BaseAdvertUnit {
    protected static String TAG = "RewardAdvertUnit";
    protected String sdkName;
    /**
     * Built with the unit; its agent is what init passes to setAdListener.
     */
    protected AdvertListener listener = new AdvertListener();
    protected ATRewardVideoAd mAdvert;
    /**
     * Set at the start of load and cleared by either load outcome, so a second concurrent load is
     * refused.
     */
    protected boolean isLoading = false;

    public void initWithSDK(String sdkName){
        this.sdkName = sdkName;
    }

    @Override
    public void init(AdCreateInfo params, TaskCallback<AnyResult> callback) {
        // mAdvert is created only on the first init; later calls reuse it and keep the original
        // placement id.
        super.init(params, callback);
        if(mAdvert == null) {
            mAdvert = new ATRewardVideoAd(PluginHelper.getMainActivity(), params.placementId);
            mAdvert.setAdListener(listener.advertListenerAgent);
        }
        // Reports success straight away; no ad is fetched until load.
        callback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void load(AnyParams params, TaskCallback<AnyResult> taskCallback) {
        // Overlapping loads are rejected with ADVERT_LOAD_ERROR_DUPLICATE_LOADING, and the load
        // already running keeps its own callback.
        if(isLoading) {
            taskCallback.onFailed(new ErrorInfo(PluginHelper.getStringXMLStringByName("topon_advert_already_loading"), "ADVERT_LOAD_ERROR_DUPLICATE_LOADING"));
            return;
        }
        isLoading = true;
        RewardAdvertUnit self = this;
        // Set before mAdvert.load() so the outcome cannot arrive before this listener is in slot
        // 0; it stays there until the next load and ignores the play events the agent forwards to
        // it.
        listener.setOnLoadListener(new ATRewardVideoListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                self.ready = true;
                // Success and failure both clear isLoading, so another load may start after either
                // one.
                self.isLoading = false;
                taskCallback.onSuccess(AnyResult.defaultValue);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorInfo) {
                self.ready = false;
                self.isLoading = false;
                // Load failures here report the platform message, while the interstitial unit
                // reports the full error text.
                taskCallback.onFailed(new ErrorInfo(errorInfo.getPlatformMSG(), "ADVERT_LOAD_ERROR_FAILED", errorInfo.getPlatformCode()));
            }

            // 不处理的事件
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorInfo, ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
            }
        });
        // mAdvert must already exist, so init has to be called before load.
        mAdvert.load();
    }

    @Override
    public void show(AnyParams params, TaskCallback<ShowAdUnityResult> taskCallback) {
        // Readiness comes from the SDK, not from this unit's ready flag.
        if (mAdvert == null || !mAdvert.isAdReady()) {
            taskCallback.onFailed(new ErrorInfo(PluginHelper.getStringXMLStringByName("topon_advert_not_loaded_yet"), "NOT_LOADED_YET"));
            return;
        }

        // Shared by the callbacks below; couldReward and isEnded start at the ShowAdUnityResult
        // defaults and are only ever set to true here.
        final ShowAdUnityResult result = new ShowAdUnityResult();
        // Overwrites slot 1, which detaches any listener left from a previous show.
        listener.setOnShowListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.d(TAG, "advert show start");
                // Play start counts as the shown moment: placement and platform go into the
                // result, and OnAdvertShown goes to this task callback with that data and to the
                // unit's event listeners with none.
                String adPlacementId = entity.getNetworkPlacementId();
                String adPlatform = FromHelper.get(entity.getNetworkFirmId());
                result.adPlacementId = adPlacementId;
                result.adPlatform = adPlatform;
                AdUnitResultInfo eventData = new AdUnitResultInfo();
                eventData.adPlacementId = adPlacementId;
                eventData.adPlatform = adPlatform;
                taskCallback.onEvent(new TaskEventBundle<>("OnAdvertShown", eventData));
                RewardAdvertUnit.this.triggerEvent("OnAdvertShown", null);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                // Marks that playback reached its end; it keeps its default if no play-end
                // callback comes before close.
                result.isEnded = true;
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorInfo, ATAdInfo entity) {
                // A 4005 "Callback VideoError" without platform code is ignored
                if(!errorInfo.getCode().equals("4005") || !StringUtils.isEmpty(errorInfo.getPlatformCode()) || !errorInfo.getPlatformMSG().equals("Callback VideoError")) {
                    // Reported failures carry the full error text and the platform code under
                    // ADVERT_SHOW_ERROR_FAILED.
                    taskCallback.onFailed(new ErrorInfo(errorInfo.getFullErrorInfo(), "ADVERT_SHOW_ERROR_FAILED", errorInfo.getPlatformCode()));
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                String adPlacementId = entity.getNetworkPlacementId();
                String adPlatform = FromHelper.get(entity.getNetworkFirmId());
                result.adPlacementId = adPlacementId;
                result.adPlatform = adPlatform;
                // Close completes the show with the accumulated result, including couldReward if
                // onReward fired before it.
                taskCallback.onSuccess(result);
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // Only the reward callback sets this; a closed ad without that callback reports
                // couldReward at its default.
                result.couldReward = true;
            }

            // 不处理的事件
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }
        });
        // The show listener is set first, so play start is not missed.
        mAdvert.show(PluginHelper.getMainActivity());
        // Cleared once show is called; only the next successful load sets it back.
        ready = false;
    }

    @Override
    public void hide() {
    }

    @Override
    protected void onDestroy() {
        // Puts both slots back on the placeholder, so late SDK callbacks stop reaching this unit's
        // task callbacks, then runs the base teardown.
        listener.clear();
        super.onDestroy();
    }

    /**
     * Forwards every SDK callback to the current load listener (slot 0) and show listener (slot 1).
     */
    class AdvertListener {
        /**
         * Two fixed slots, load at index 0 and show at index 1; the setters overwrite them and
         * nothing is appended.
         */
        protected ATRewardVideoListener[] advertListeners = new ATRewardVideoListener[2];
        protected ATRewardVideoListener advertListenerAgent;
        protected ATRewardVideoListener idleListener;

        public AdvertListener() {
            // A no-op placeholder, so the agent can forward events before any load or show
            // listener is set, and after clear.
            idleListener = new ATRewardVideoListener() {

                @Override
                public void onRewardedVideoAdLoaded() {
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                }

                @Override
                public void onReward(ATAdInfo adInfo) {
                }
            };
            // Starting both slots on the placeholder gives the agent's loops a target before load
            // or show runs.
            advertListeners[0] = advertListeners[1] = idleListener;

            // The agent reads the array through self on every callback, so later slot changes are
            // seen immediately.
            final RewardAdvertUnit.AdvertListener self = this;
            advertListenerAgent = new ATRewardVideoListener() {

                @Override
                public void onRewardedVideoAdLoaded() {
                    // Every event goes to both slots, load listener first; each listener leaves
                    // the other phase's events empty.
                    for (ATRewardVideoListener l : self.advertListeners) l.onRewardedVideoAdLoaded();
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    for (ATRewardVideoListener l : self.advertListeners) l.onRewardedVideoAdFailed(adError);
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                    for (ATRewardVideoListener l : self.advertListeners) l.onRewardedVideoAdPlayStart(adInfo);
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                    for (ATRewardVideoListener l : self.advertListeners) l.onRewardedVideoAdPlayEnd(adInfo);
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                    for (ATRewardVideoListener l : self.advertListeners) l.onRewardedVideoAdPlayFailed(adError, adInfo);
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                    for (ATRewardVideoListener l : self.advertListeners) l.onRewardedVideoAdClosed(adInfo);
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                    for (ATRewardVideoListener l : self.advertListeners) l.onRewardedVideoAdPlayClicked(adInfo);
                }

                @Override
                public void onReward(ATAdInfo adInfo) {
                    for (ATRewardVideoListener l : self.advertListeners) l.onReward(adInfo);
                }
            };
        }

        public void setOnLoadListener(ATRewardVideoListener listener) {
            advertListeners[0] = listener;
        }

        public void setOnShowListener(ATRewardVideoListener listener) {
            advertListeners[1] = listener;
        }

        /**
         * Returns to the same state as a new instance, with both slots on the placeholder.
         */
        public void clear() {
            advertListeners[0] = idleListener;
            advertListeners[1] = idleListener;
        }
    }

    /**
     * Rewarded videos take no style here; the call does nothing.
     */
    @Override
    public void setStyle(AdUnitStyle adUnitStyle) {
    }
}
