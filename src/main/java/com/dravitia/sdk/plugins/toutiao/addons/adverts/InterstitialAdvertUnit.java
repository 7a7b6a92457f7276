/*
 * Loads an interstitial express ad through the SDK's TTAdNative loader and renders and displays it
 * only when show is called. initWithSDK must supply the loader before load, and init reports
 * success at once. setStyle only sets the requested width and height, which the next load sends to
 * the SDK. load keeps the first returned ad and reports success without rendering. show starts
 * rendering, displays the ad over the main activity when rendering succeeds and reports the result
 * through the same callback, and onDestroy releases the ad.
 */
package com.dravitia.sdk.plugins.toutiao.addons.adverts;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dravitia.sdk.isdkplugin.advert.comon.BaseAdvertUnit;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitResultInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.linsh.utilseverywhere.ScreenUtils;

import java.util.List;

public class InterstitialAdvertUnit extends BaseAdvertUnit {

    protected String TAG = "RewardAdvertUnit";
    /**
     * SDK loader stored by initWithSDK; load calls it directly, so initWithSDK must come first.
     */
    protected TTAdNative mTTAdNative = null;
    /**
     * Null until a load succeeds; each successful load replaces it, and show requires it.
     */
    private TTNativeExpressAd mTTAd;
    // 控制宽高
    private float expressViewWidth = ScreenUtils.getScreenWidth();
    /**
     * With no style the request is the screen width by 0; setStyle overrides both fields.
     */
    private float expressViewHeight = 0;

    public void initWithSDK(String sdk, TTAdNative mTTAdNative) {
        this.sdkName = sdk;
        this.advertType = "InterstitialAdvert";
        this.mTTAdNative = mTTAdNative;
    }


    @Override
    public void init(final AdCreateInfo info, final BaseTaskCallback<AnyResult> callback) {
        super.init(info, callback);
        callback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void load(AnyParams params, final BaseTaskCallback<AnyResult> taskCallback) {
        // The request uses whatever size setStyle last set, or the defaults above.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.placementId) //广告位id
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size
                .build();

        //请求广告
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK's error code is passed on with its message.
                taskCallback.onFailed(new ErrorInfo(message, "ADVERT_LOAD_ERROR_FAILED", code));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list fails the load and leaves mTTAd unchanged.
                if (ads == null || ads.size() == 0) {
                    taskCallback.onFailed(new ErrorInfo("no advert loaded indeed.", "ADVERT_LOAD_ERROR_FAILED"));
                    return;
                }

                //广告通过list返回，取第一个
                mTTAd = ads.get(0);

                // Success here means only that the ad object is held; rendering waits until show.
                taskCallback.onSuccess(AnyResult.defaultValue);
            }
        });
    }

    @Override
    public void show(AnyParams params, final BaseTaskCallback<ShowAdUnityResult> taskCallback) {
        if (mTTAd == null) {
            taskCallback.onFailed(new ErrorInfo("请先加载广告..", "ADVERT_LOAD_ERROR_FAILED"));
            return;
        }
        // show's callback completes inside this listener: failure on render fail, success once the
        // ad is shown over the main activity. The shown event comes separately from onAdShow.
        mTTAd.render();//调用render开始渲染广告
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                AdUnitResultInfo resultInfo = new AdUnitResultInfo();
                resultInfo.adPlacementId = placementId;
                resultInfo.adPlatform = "csj";
                taskCallback.onEvent(new TaskEventBundle<>("OnAdvertShown", resultInfo));
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                taskCallback.onFailed(new ErrorInfo(msg, "ADVERT_LOAD_ERROR_FAILED"));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高
                mTTAd.showInteractionExpressAd(PluginHelper.getMainActivity());
                // The result carries the placement id and platform for the caller.
                ShowAdUnityResult showAdUnityResult = new ShowAdUnityResult();
                showAdUnityResult.adPlacementId = placementId;
                showAdUnityResult.adPlatform = "csj";
                taskCallback.onSuccess(showAdUnityResult);
            }
        });
        // The dislike handlers are empty, and the customStyle flag is not read.
        bindDislike(mTTAd, false);
        // 只有下载类广告才设置下载监听
        if (mTTAd.getInteractionType() != 4) {
            // For other interaction types the method ends here, with the render listener and
            // dislike callback already bound.
            return;
        }
        mTTAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    @Override
    public void hide() {

    }

    @Override
    public void setStyle(AdUnitStyle style) {
        // Only width and height are read; x and y in the style have no effect on this unit, and
        // the sizes apply to the next load.
        this.style = style;
        if (this.style.width != null && this.style.width > 0) {
            this.expressViewWidth = this.style.width;
        } else {
            this.expressViewWidth = ScreenUtils.getScreenWidth();
        }
        if (this.style.height != null && this.style.height > 0) {
            this.expressViewHeight = this.style.height;
        } else {
            this.expressViewHeight = 0;
        }
    }

    private void bindAdListener(TTNativeExpressAd adInstance) {
    }

    /**
     * 设置广告的不喜欢回调
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {

        ad.setDislikeCallback(PluginHelper.getMainActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The held ad is released when the unit is destroyed.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    protected Context getContext() {
        // The main activity from PluginHelper serves as this unit's context.
        return PluginHelper.getMainActivity();
    }
}
