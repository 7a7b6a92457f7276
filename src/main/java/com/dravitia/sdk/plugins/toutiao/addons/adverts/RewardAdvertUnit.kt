/*
 * Wraps the SDK's rewarded video ad in the plugin's advert-unit lifecycle. initWithSDK must be
 * called first to supply the TTAdNative. load requests an ad with reward details, reports success
 * when the ad object arrives and fails if nothing comes back within six seconds. show plays the ad
 * on the UI thread; on close it reports whether the video ended and whether the reward was
 * verified, and a playback error fails it. isLoading, isShowing and the inherited ready flag order
 * these steps.
 */
package com.dravitia.sdk.plugins.toutiao.addons.adverts

import android.content.Context
import android.util.Log

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dravitia.androidlibs.ResUtil
import com.dravitia.sdk.isdkplugin.advert.comon.BaseAdvertUnit
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitResultInfo
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult
import com.dravitia.sdklibs.common.AnyParams
import com.dravitia.sdklibs.common.AnyResult
import com.dravitia.sdklibs.tasks.ErrorInfo
import com.dravitia.sdklibs.tasks.BaseTaskCallback
import com.dravitia.sdklibs.tasks.TaskEventBundle
import com.dravitia.sdklibs.utils.PluginHelper

import java.util.Timer
import java.util.TimerTask

class RewardAdvertUnit: BaseAdvertUnit()  {

    protected var TAG = "RewardAdvertUnit"

    protected lateinit var mTTAdNative: TTAdNative
    /**
     * Must run before load; mTTAdNative is lateinit and throws if it is read before this sets it.
     */
    fun initWithSDK(sdkName: String, sTTAdNative: TTAdNative) {
        this.sdkName = sdkName
        this.advertType = "RewardedVideoAdvert"
        this.mTTAdNative = sTTAdNative
    }

    /**
     * Success is reported right after base initialization; no ad is requested here.
     */
    override fun init(info: AdCreateInfo,
                      callbacks: BaseTaskCallback<AnyResult>) {
        super.init(info, callbacks)
        callbacks.onSuccess(AnyResult.defaultValue)
    }

    protected val context: Context
        get() = PluginHelper.getMainActivity()

    protected lateinit var mRawAd: TTRewardVideoAd

    /**
     * Set at the start of load and cleared by whichever runs first: the timeout, onError or
     * onRewardVideoAdLoad. The later ones see false and report nothing.
     */
    protected var isLoading: Boolean = false
    var isShowing: Boolean = false // ensure we don't show an advert twice

    /**
     * Replaced on every load and set to null when its timeout fires, hence the nullable calls on
     * it.
     */
    var loadingTimer: Timer? = Timer()

    override fun load(data: AnyParams?, callbacks: BaseTaskCallback<AnyResult>) {
        if (isLoading) {
            callbacks.onFailed(ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(context, "toutiao_advert_already_loading")), "ADVERT_LOAD_ERROR_DUPLICATE_LOADING"))
            return
        }
        isLoading = true

        // Any earlier timer is cancelled so that only the current load's timeout can fire.
        loadingTimer?.cancel()
        loadingTimer = Timer()
        // Runs on the timer's own thread after 6000 ms. If the load is still pending by then, it
        // fails with the timeout code. A response arriving later still stores the ad and sets
        // ready, but reports nothing.
        loadingTimer?.schedule(object : TimerTask() {
            override fun run() {
                Log.d(TAG, "load advert timeout")
                loadingTimer = null
                if (isLoading) {
                    isLoading = false
                    callbacks.onFailed(ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(context, "toutiao_advert_load_timeout")), "ADVERT_LOAD_ERROR_TIMEOUT"))
                }
            }
        }, 6000)

        // The slot carries the reward name, an amount of 1, a user id and extra media data along
        // with the placement, size and orientation.
        val adSlot = AdSlot.Builder()
                .setCodeId(placementId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("钻石") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1)
                .build()

        mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                Log.d(TAG, message)
                if (isLoading) {
                    isLoading = false
                    callbacks.onFailed(ErrorInfo(message, "ADVERT_LOAD_ERROR_FAILED", code))
                }
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                Log.d(TAG, "advert loaded: ${placementId}")
                mRawAd = ad
                // Here the ad counts as ready as soon as it loads; the cache callback below only
                // logs.
                ready = true
                if (isLoading) {
                    isLoading = false
                    callbacks.onSuccess(AnyResult.defaultValue)
                }
            }

            override fun onRewardVideoCached() {
                Log.d(TAG, "advert cached")
            }


        })
    }

    override fun setStyle(info: AdUnitStyle) {
        this.style = info
    }

    override fun hide() {
        // no implementation
    }

    /**
     * Show needs a loaded ad: until onRewardVideoAdLoad sets mRawAd and ready, and again once the
     * ad has closed, it fails with NOT_LOADED_YET.
     */
    override fun show(data: AnyParams?, callbacks: BaseTaskCallback<ShowAdUnityResult>) {
        if (isShowing) {
            callbacks.onFailed(ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(context, "toutiao_advert_already_showing")), "ADVERT_SHOW_ERROR_DUPLICATE_SHOWING"))
            return
        }
        if (!ready) {
            callbacks.onFailed(ErrorInfo("advert not loaded yet.", "NOT_LOADED_YET"))
            return
        }
        // Set before playback is posted, so a repeat show call before the ad closes is rejected.
        isShowing = true
        // Mutated by onVideoComplete and onRewardVerify while the ad plays, then delivered on
        // close.
        val showResult = ShowAdUnityResult()

        showResult.adPlatform = "csj"
        showResult.adPlacementId = placementId

        mRawAd.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                Log.d(TAG, "advert show start")
                val event = AdUnitResultInfo()
                event.adPlacementId = placementId
                event.adPlatform = "csj"
                // Reported both to this show's callbacks and to the unit's event listeners.
                callbacks.onEvent(TaskEventBundle("OnAdvertShown", event))
                triggerEvent("OnAdvertShown", null)
            }

            override fun onAdVideoBarClick() {
                // no implementation
            }

            // Closing delivers showResult with whatever isEnded and couldReward were set during
            // playback. The closed ad is spent, so the next show needs a new load.
            override fun onAdClose() {
                this@RewardAdvertUnit.isShowing = false
                this@RewardAdvertUnit.ready = false
                callbacks.onSuccess(showResult)
            }

            override fun onVideoComplete() {
                Log.d(TAG, "advert watch complete")
                showResult.isEnded = true
            }

            override fun onVideoError() {
                // Only isShowing is cleared, and ready stays true, so a later show reuses the same
                // mRawAd without reloading.
                this@RewardAdvertUnit.isShowing = false
                callbacks.onFailed(ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(context, "toutiao_advert_show_failed")), "ADVERT_SHOW_ERROR_FAILED"))
            }

            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
                // Only the verification flag is kept; the amount, name and error details passed in
                // are ignored.
                showResult.couldReward = rewardVerify
            }


            override fun onSkippedVideo() {
                Log.d(TAG, "advert skipped")
            }

        })

        // The SDK call is made on the UI thread; show itself returns immediately and results come
        // through the listener.
        PluginHelper.runOnUiThreadSafe(object : Runnable {
            override fun run() {
                mRawAd.showRewardVideoAd(PluginHelper.getMainActivity())
            }
        })
    }



    override fun destroy() {
        // no implementation
    }

}
