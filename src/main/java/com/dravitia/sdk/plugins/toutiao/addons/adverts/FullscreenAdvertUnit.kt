/*
 * Wraps the SDK's full-screen video ad in the plugin's advert-unit lifecycle. initWithSDK supplies
 * the TTAdNative that load uses. load requests an ad for placementId and reports success only once
 * the video is cached. show plays the ad on the UI thread and reports its result when the ad
 * closes. isLoading and isShowing reject overlapping loads and shows, and the inherited ready flag
 * links a finished load to the next show.
 */
package com.dravitia.sdk.plugins.toutiao.addons.adverts

import android.content.Context
import android.util.Log

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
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

class FullscreenAdvertUnit: BaseAdvertUnit() {

    protected var TAG = "FullscreenAdvertUnit"

    protected lateinit var mTTAdNative: TTAdNative
    /**
     * Call this before load, because mTTAdNative is lateinit and reading it unset throws
     * UninitializedPropertyAccessException.
     */
    fun initWithSDK(sdkName: String, sTTAdNative: TTAdNative) {
        this.sdkName = sdkName
        this.advertType = "FullscreenVideoAdvert"
        this.mTTAdNative = sTTAdNative
    }

    /**
     * No request is made here; success is reported as soon as the base class has taken the create
     * info.
     */
    override fun init(info: AdCreateInfo,
                      callbacks: BaseTaskCallback<AnyResult>) {
        super.init(info, callbacks)
        callbacks.onSuccess(AnyResult.defaultValue)
    }

    /**
     * Read from PluginHelper on each access and used only to look up localized error strings.
     */
    protected val context: Context
        get() = PluginHelper.getMainActivity()

    protected lateinit var mRawAd: TTFullScreenVideoAd

    /**
     * True from the start of load until onError or onFullScreenVideoCached runs, whichever comes
     * first; callbacks on the other path check it, so each load reports at most once.
     */
    protected var isLoading: Boolean = false

    var isShowing: Boolean = false // ensure we don't show an advert twice

    override fun load(data: AnyParams?, callbacks: BaseTaskCallback<AnyResult>) {
        // A second load while one is pending fails at once with the duplicate code rather than
        // starting another request.
        if (isLoading) {
            callbacks.onFailed(ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(this.context, "toutiao_advert_already_loading")), "ADVERT_LOAD_ERROR_DUPLICATE_LOADING"))
            return
        }
        isLoading = true

        // Requests the placement with deep links allowed, a 1080x1920 accepted image size and
        // orientation 1.
        val adSlot = AdSlot.Builder()
                .setCodeId(placementId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build()

        mTTAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                Log.d(TAG, "loadFullScreenVideoAd failed: code: ${code}, message: ${message}")
                // An error that arrives after the load has already been reported is only logged.
                if (isLoading) {
                    isLoading = false
                    callbacks.onFailed(ErrorInfo(message, "ADVERT_LOAD_ERROR_FAILED", code))
                }
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                Log.d(TAG, "advert loaded: ${placementId}")
                // Keeping the ad neither marks it ready nor finishes the load; that waits for the
                // cache callback.
                mRawAd = ad
            }

            override fun onFullScreenVideoCached() {
                Log.d(TAG, "advert cached: ${placementId}")
                // ready is set even if the load was already reported, so a cached ad can still be
                // shown.
                this@FullscreenAdvertUnit.ready = true
                if (isLoading) {
                    isLoading = false
                    callbacks.onSuccess(AnyResult.defaultValue)
                }
            }
        })
    }

    override fun setStyle(info: AdUnitStyle?) {
        this.style = info
    }

    override fun hide() {
        // do nothing
    }

    /**
     * Show needs a loaded ad: until onFullScreenVideoCached sets ready (mRawAd is set before it),
     * and again once the ad has closed, it fails with NOT_LOADED_YET.
     */
    override fun show(data: AnyParams?, callbacks: BaseTaskCallback<ShowAdUnityResult>) {
        if (isShowing) {
            callbacks.onFailed(ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(this.context, "toutiao_advert_already_showing")), "ADVERT_SHOW_ERROR_DUPLICATE_SHOWING"))
            return
        }
        if (!ready) {
            callbacks.onFailed(ErrorInfo("advert not loaded yet.", "NOT_LOADED_YET"))
            return
        }
        // Set before the listener is attached and playback is posted, so a second show in that
        // window hits the duplicate check.
        this.isShowing = true
        // Shared with the listener below: onVideoComplete changes it and onAdClose delivers it.
        val showResult = ShowAdUnityResult()
        showResult.adPlatform = "csj"
        showResult.adPlacementId = this.placementId
        mRawAd.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

            override fun onAdShow() {
                Log.d(TAG, "advert show start")
                val event = AdUnitResultInfo()
                event.adPlacementId = placementId
                event.adPlatform = "csj"
                // The shown event goes both to this show's callbacks and to the unit's own
                // listeners through triggerEvent.
                callbacks.onEvent(TaskEventBundle("OnAdvertShown", event))
                triggerEvent("OnAdvertShown", null)
            }

            override fun onAdVideoBarClick() {

            }

            // Clearing isShowing here is what allows the next show; success is reported only on
            // close, so isEnded is true only if onVideoComplete came first. The closed ad is
            // spent, so the next show needs a new load.
            override fun onAdClose() {
                this@FullscreenAdvertUnit.isShowing = false
                this@FullscreenAdvertUnit.ready = false
                callbacks.onSuccess(showResult)
            }

            override fun onVideoComplete() {
                // For example, watching to the end and then closing gives isEnded true; closing
                // early leaves it as it was created.
                showResult.isEnded = true
            }

            override fun onSkippedVideo() {
                Log.d(TAG,"advert skipped")
            }
        })

        // Playback is posted to the UI thread, so show returns before the ad appears, and its
        // result arrives later through the listener.
        PluginHelper.runOnUiThreadSafe(object : Runnable {
            override fun run() {
                mRawAd.showFullScreenVideoAd(PluginHelper.getMainActivity())
            }
        })
    }

    override fun destroy() {
        // do nothing

    }
}
