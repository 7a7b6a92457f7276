/*
 * Loads one splash advert through the Toutiao ad SDK and shows it by adding the SDK's splash view
 * to the app's main view group. load asks TTAdNative for an ad with a 3000 timeout argument, and
 * the isLoading flag lets at most one outcome per load reach the callback. show then attaches the
 * stored ad's view on the UI thread, and it finishes its callback and removes the view when the
 * user skips or the countdown ends. load, show, hide and removeView share the isLoadingView and
 * isViewLoaded flags and the splashView field, and a load that delivers an ad resets the flags so
 * that ad can be shown.
 */
package com.dravitia.sdk.plugins.toutiao.addons.adverts;

import android.content.Context;
import com.dravitia.androidlibs.ResUtil;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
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

public class SplashAdvertUnit extends BaseAdvertUnit {

    /**
     * Passed as the timeout argument of loadSplashAd; it is static, so every splash unit uses the
     * same value.
     */
    static protected int AD_TIME_OUT = 3000;
    protected String TAG = "RewardAdvertUnit";
    protected TTAdNative mTTAdNative = null;
    protected TTSplashAd mRawAd = null;
    protected boolean isLoading = false;
    protected boolean isLoadingView = false;
    protected boolean isViewLoaded = false;
    protected View splashView = null;

    public SplashAdvertUnit() {
        super();
    }

    /**
     * load calls through mTTAdNative, so this must run before the first load.
     */
    public void initWithSDK(String sdkName, TTAdNative mTTAdNative) {
        this.sdkName = sdkName;
        this.advertType = "SplashAdvert";
        this.mTTAdNative = mTTAdNative;
    }

    @Override
    public void init(AdCreateInfo info, BaseTaskCallback<AnyResult> callbacks) {
        // No SDK work is needed here; the callback succeeds as soon as the base unit has taken the
        // creation info.
        super.init(info, callbacks);
        callbacks.onSuccess(AnyResult.defaultValue);
    }


    protected Context getContext(){
        return PluginHelper.getMainActivity();
    }

    @Override
    public void load(AnyParams data, final BaseTaskCallback<AnyResult> callbacks) {
        // A second load while one is pending fails at once and leaves the pending request
        // untouched.
        if (isLoading) {
            callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "toutiao_advert_already_loading")), "ADVERT_LOAD_ERROR_DUPLICATE_LOADING"));
            return;
        }

        isLoading = true;
        // The request is built from placementId, kept by the base unit; every other setting is the
        // same for every load.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("\u94bb\u77f3")
                .setRewardAmount(1)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(1)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener(){

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // Each listener method checks and clears isLoading, so only the first of onError,
                // onTimeout and onSplashAdLoad reaches the callback, and later ones only log.
                if (isLoading) {
                    isLoading = false;
                    callbacks.onFailed(new ErrorInfo(message, "ADVERT_LOAD_ERROR_FAILED", code));
                }
            }
            
            @Override
            public void onTimeout() {
                if (isLoading){
                    isLoading = false;
                    callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "toutiao_advert_load_timeout")), "ADVERT_LOAD_ERROR_TIMEOUT"));
                }
            }
            
            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.d(TAG, "advert loaded: " + placementId);
                // A null ad counts as a failed load, and any earlier ad in mRawAd is kept.
                if (null == ttSplashAd){
                    if (isLoading) {
                        isLoading = false;
                        isViewLoaded = false;
                        callbacks.onFailed(new ErrorInfo("no advert loaded indeed.", "ADVERT_LOAD_ERROR_FAILED"));
                    }
                    return;
                }
                // Stored even when isLoading is already false, so an ad that arrives after
                // onTimeout still becomes the one show uses, although the load callback has
                // already failed.
                mRawAd = ttSplashAd;
                ready = true;
                // The new ad has not been shown yet, so show may add its view.
                isLoadingView = false;
                isViewLoaded = false;
                if (isLoading) {
                    isLoading = false;
                    callbacks.onSuccess(AnyResult.defaultValue);
                }
            }
            
        }, AD_TIME_OUT);
    }

    @Override
    public void show(AnyParams data, final BaseTaskCallback<ShowAdUnityResult> callbacks) {
        // Copied into a final local so the UI-thread runnable uses the ad present at call time,
        // even if a later load replaces mRawAd.
        final TTSplashAd ad = mRawAd;
        if (null == ad) {
            callbacks.onFailed(new ErrorInfo("advert not loaded yet.", "NOT_LOADED_YET"));
            return;
        }
        // Neither show nor its listener clears isLoadingView; only a load that delivers a non-null
        // ad does, so each loaded ad can be shown once.
        if (isLoadingView) {
            callbacks.onFailed(new ErrorInfo("advert is showing already.", "ADVERT_SHOW_ERROR_DUPLICATE_SHOWING"));
            return;
        }
        // isViewLoaded is set in onAdShow and, like isLoadingView, cleared when a new ad loads.
        // splashView is non-null from the moment the view is added until removeView runs.
        if (isViewLoaded || splashView != null) {
            callbacks.onFailed(new ErrorInfo("advert is shown already.", "ADVERT_SHOW_ERROR_DUPLICATE_SHOWING"));
            return;
        }
        // Set before the UI-thread work is posted, so a second show that arrives before the view
        // is added is refused.
        isLoadingView = true;
        PluginHelper.runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                ViewGroup mainViewGroup = PluginHelper.getMainViewGroup();
                View splashView = ad.getSplashView();
                // A view with the same id already in the group is only logged, and the new view is
                // still added.
                if (null != mainViewGroup.findViewById(splashView.getId())) {
                    Log.e(TAG, "adding a duplicate view with same id");
                }

                // Stored before addView so that removeView, onAdSkip and onAdTimeOver can find it.
                SplashAdvertUnit.this.splashView = splashView;
                mainViewGroup.addView(splashView);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "on advert clicked");
                        triggerEvent("onSplashAdClicked", null);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "advert show start");
                        // From here on hide may act on the view.
                        isViewLoaded = true;
                        callbacks.onEvent(new TaskEventBundle<AnyResult>("OnAdvertShown", AnyResult.defaultValue));
                        triggerEvent("OnAdvertShown", null);
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "advert show skip");
                        // removeView sets splashView to null, so whichever of onAdSkip and
                        // onAdTimeOver runs first completes the show callback and the other does
                        // nothing; after onDestroy, neither does anything.
                        if (null != SplashAdvertUnit.this.splashView) {
                            removeView();
                            callbacks.onSuccess(new ShowAdUnityResult());
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "advert time over");
                        if (null != SplashAdvertUnit.this.splashView) {
                            removeView();
                            ShowAdUnityResult res = new ShowAdUnityResult();
                            // isEnded marks that the countdown finished; the skip path returns a
                            // result without it.
                            res.isEnded = true;
                            callbacks.onSuccess(res);
                        }
                    }
                    
                });
            }
        });
    }

    /**
     * Does nothing once splashView is null, so calls from the listener and from onDestroy remove
     * the view only once.
     */
    protected void removeView() {
        ViewGroup mainViewGroup = PluginHelper.getMainViewGroup();
        if (null != splashView) {
            mainViewGroup.removeView(splashView);
            splashView = null;
        }
    }

    @Override
    public void hide() {
        // Acts only on a view that onAdShow has reported; the view stays attached and splashView
        // stays set, so removeView still detaches it later.
        if (splashView != null && isViewLoaded) {
            splashView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setStyle(AdUnitStyle style) {
        // Stored only; nothing in this class reads style.
        this.style = style;
    }

    @Override
    protected void onDestroy() {
        // Detaches any splash view before the base teardown runs.
        removeView();
        super.onDestroy();
    }
}
