/*
 * Wraps an AnyThink ATInterstitial as a BaseAdvertUnit with an init, load and show cycle. init
 * creates the SDK ad once and gives it one forwarding agent from the nested AdvertListener. load
 * and show each put their own listener into one of the agent's two slots, so each SDK callback
 * reaches whichever task callback is current. load ends on loaded or load-failed, and show ends on
 * close or fails on a video error. The ready and isLoading flags carry state between the two
 * phases, init must run before load or show, and onDestroy detaches both listeners.
 */
package com.dravitia.sdk.plugins.topon.addons.adverts;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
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

public class InterstitialAdvertUnit extends BaseAdvertUnit {
    protected static String TAG = "InterstitialAdvertUnit";
    protected String sdkName;
    /**
     * Created with the unit, so its agent already exists when init hands it to the SDK.
     */
    protected AdvertListener listener = new AdvertListener();
    protected ATInterstitial mAdvert;
    /**
     * True from the start of a load until the SDK reports loaded or load-failed; it blocks
     * overlapping loads.
     */
    protected boolean isLoading = false;


    public void initWithSDK(String sdkName){
        this.sdkName = sdkName;
    }

    @Override
    public void init(AdCreateInfo params, TaskCallback<AnyResult> callback) {
        // Base init runs first, then the SDK ad is created only if absent, so a second init keeps
        // the first instance and its placement id.
        super.init(params, callback);
        if(mAdvert == null) {
            mAdvert = new ATInterstitial(PluginHelper.getMainActivity(), params.placementId);
            // The agent is the only listener the SDK holds; later load and show calls change
            // targets inside it rather than calling setAdListener again.
            mAdvert.setAdListener(listener.advertListenerAgent);
        }
        // Completes at once; success means only that the ad object exists, not that anything has
        // loaded.
        callback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void load(AnyParams params, TaskCallback<AnyResult> taskCallback) {
        // A second load while one is in flight fails immediately and leaves the pending load and
        // its callback untouched.
        if(isLoading) {
            taskCallback.onFailed(new ErrorInfo(PluginHelper.getStringXMLStringByName("topon_advert_already_loading"), "ADVERT_LOAD_ERROR_DUPLICATE_LOADING"));
            return;
        }
        isLoading = true;
        // Captured so the anonymous listener can set the unit's ready and isLoading fields.
        InterstitialAdvertUnit self = this;
        // Installed before mAdvert.load() so the load result cannot arrive while an older listener
        // is still in slot 0; the agent also forwards show events here, which this listener
        // ignores.
        listener.setOnLoadListener(new ATInterstitialListener() {

            @Override
            public void onInterstitialAdLoaded() {
                // Both outcomes clear isLoading, so a new load is allowed whether this one
                // succeeded or failed.
                self.ready = true;
                self.isLoading = false;
                taskCallback.onSuccess(AnyResult.defaultValue);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                self.ready = false;
                self.isLoading = false;
                // Load failures carry the SDK's full error text plus its platform code.
                taskCallback.onFailed(new ErrorInfo(adError.getFullErrorInfo(), "ADVERT_LOAD_ERROR_FAILED", adError.getPlatformCode()));
            }

            // 不处理的事件
            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
            }
        });
        // init must have run, since mAdvert is used here without a null check.
        mAdvert.load();
    }

    @Override
    public void show(AnyParams params, TaskCallback<ShowAdUnityResult> taskCallback) {
        // Readiness comes from the SDK, not from the unit's own ready flag.
        if (mAdvert == null || !mAdvert.isAdReady()) {
            taskCallback.onFailed(new ErrorInfo(PluginHelper.getStringXMLStringByName("topon_advert_not_load_yet"), "NOT_LOADED_YET"));
            return;
        }

        // One result object per show, filled in by the callbacks below and handed over on close.
        final ShowAdUnityResult result = new ShowAdUnityResult();
        // Replaces the previous show listener, so callbacks from an earlier show no longer reach
        // its task callback.
        listener.setOnShowListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                // Comes for image and video interstitials alike, unlike the video start.
                Log.d(TAG, "advert show start");
                // Placement and platform are recorded here and again on close; the shown event
                // goes both to this task's callback with that data and to the unit's own event
                // listeners with no payload.
                String adPlacementId = atAdInfo.getNetworkPlacementId();
                String adPlatform = FromHelper.get(atAdInfo.getNetworkFirmId());
                result.adPlacementId = adPlacementId;
                result.adPlatform = adPlatform;
                AdUnitResultInfo eventData = new AdUnitResultInfo();
                eventData.adPlacementId = adPlacementId;
                eventData.adPlatform = adPlatform;
                taskCallback.onEvent(new TaskEventBundle<>("OnAdvertShown", eventData));
                InterstitialAdvertUnit.this.triggerEvent("OnAdvertShown", null);
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                // Set only when a video-end callback arrives, so for an image interstitial isEnded
                // keeps its ShowAdUnityResult default.
                result.isEnded = true;
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // Video errors fail the show task with the platform message, not the full error
                // text used for load failures.
                taskCallback.onFailed(new ErrorInfo(adError.getPlatformMSG(), "ADVERT_SHOW_ERROR_FAILED", adError.getPlatformCode()));
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                String adPlacementId = atAdInfo.getNetworkPlacementId();
                String adPlatform = FromHelper.get(atAdInfo.getNetworkFirmId());
                result.adPlacementId = adPlacementId;
                result.adPlatform = adPlatform;
                // Close is the only path that completes a show successfully; the result holds
                // whatever the earlier callbacks set.
                taskCallback.onSuccess(result);
            }

            // 不处理的事件
            @Override
            public void onInterstitialAdLoaded() {
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }
        });
        // The show listener is already in place, so the first show callback is not lost.
        mAdvert.show(PluginHelper.getMainActivity());
        // Cleared as soon as show is requested; it becomes true again only after the next
        // successful load.
        ready = false;
    }

    @Override
    public void hide() {
    }

    @Override
    protected void onDestroy() {
        // Both slots return to the idle listener before the base teardown, so later SDK callbacks
        // reach no task callback.
        listener.clear();
        super.onDestroy();
    }

    /**
     * Forwards every SDK callback to the current load listener (slot 0) and show listener (slot 1).
     */
    class AdvertListener {
        /**
         * Slot 0 holds the load listener and slot 1 holds the show listener; each setter
         * overwrites its slot.
         */
        protected ATInterstitialListener[] advertListeners = new ATInterstitialListener[2];
        /**
         * The single listener given to the SDK; each of its methods loops over both slots, load
         * first and then show.
         */
        protected ATInterstitialListener advertListenerAgent;
        protected ATInterstitialListener idleListener;

        public AdvertListener() {
            // A no-op placeholder, so the agent has something to forward to before any load or
            // show listener is set, and after clear.
            idleListener = new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                }
            };
            // Starting both slots on the placeholder means the forwarding loops have a target
            // before any load or show runs.
            advertListeners[0] = advertListeners[1] = idleListener;

            // The agent reads self.advertListeners on every call, so slot changes made after
            // construction take effect at once.
            final AdvertListener self = this;
            advertListenerAgent = new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    for (ATInterstitialListener l : self.advertListeners) l.onInterstitialAdLoaded();
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    for (ATInterstitialListener l : self.advertListeners) l.onInterstitialAdLoadFail(adError);
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    for (ATInterstitialListener l : self.advertListeners) l.onInterstitialAdClicked(atAdInfo);
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    for (ATInterstitialListener l : self.advertListeners) l.onInterstitialAdShow(atAdInfo);
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    for (ATInterstitialListener l : self.advertListeners) l.onInterstitialAdClose(atAdInfo);
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    for (ATInterstitialListener l : self.advertListeners) l.onInterstitialAdVideoStart(atAdInfo);
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    for (ATInterstitialListener l : self.advertListeners) l.onInterstitialAdVideoEnd(atAdInfo);
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    for (ATInterstitialListener l : self.advertListeners) l.onInterstitialAdVideoError(adError);
                }
            };
        }

        public void setOnLoadListener(ATInterstitialListener listener) {
            advertListeners[0] = listener;
        }

        public void setOnShowListener(ATInterstitialListener listener) {
            advertListeners[1] = listener;
        }

        /**
         * Resets to the placeholder, not null, so the agent's loops keep working after destroy.
         */
        public void clear() {
            advertListeners[0] = idleListener;
            advertListeners[1] = idleListener;
        }
    }

    /**
     * Interstitials take no style here; the call does nothing.
     */
    @Override
    public void setStyle(AdUnitStyle adUnitStyle) {
    }
}
