/*
 * Loads a single banner express ad through the SDK's TTAdNative loader, renders it and keeps its
 * view hidden in a full-size container on the main view group until show makes it visible.
 * initWithSDK must run before load, because load reaches the loader through requestAd. setStyle
 * creates and positions the container and sets the requested ad size, which only the next load
 * uses. load stores the first returned ad, releases the previous one and renders it on the UI
 * thread, and load's callback completes only from the render listener. hide and show toggle the
 * container's visibility, and onDestroy releases the ad and detaches the container.
 */
package com.dravitia.sdk.plugins.toutiao.addons.adverts;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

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

public class BannerAdvertUnit extends BaseAdvertUnit {
    protected String TAG = "BannerAdvertUnit";
    /**
     * SDK loader stored by initWithSDK; load reaches it through requestAd, so calling load first
     * would throw on this null.
     */
    protected TTAdNative mTTAdNative = null;
    /**
     * The current ad, null until a load succeeds; show and hide check it, and each later
     * successful load destroys it before replacing it.
     */
    protected TTNativeExpressAd mTTAd;
    // 控制宽高
    protected float expressViewWidth = ScreenUtils.getScreenWidth();
    /**
     * With no style, load asks for the screen width by 200; setStyle overrides both, and a missing
     * or non-positive style height sets 0, not 200.
     */
    protected float expressViewHeight = 200;
    /**
     * Container for the rendered banner view; setStyle or the first successful render creates it,
     * and its visibility is the banner's shown or hidden state.
     */
    protected RelativeLayout mExpressContainer;
    public void initWithSDK(String sdk, TTAdNative mTTAdNative) {
        this.sdkName = sdk;
        this.advertType = "BannerAdvert";
        this.mTTAdNative = mTTAdNative;
    }

    @Override
    public void init(final AdCreateInfo info, final BaseTaskCallback<AnyResult> callback) {
        // No SDK call happens here, so success is reported as soon as the base init returns.
        super.init(info, callback);
        callback.onSuccess(AnyResult.defaultValue);
    }

    /**
     * Asks the SDK for the express ad the load renders; the feed unit asks for a feed ad instead.
     */
    protected void requestAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        mTTAdNative.loadBannerExpressAd(adSlot, listener);
    }

    @Override
    public void load(AnyParams params, final BaseTaskCallback<AnyResult> callbacks) {
        // The slot asks for one ad at the current size; with no style applied that is the screen
        // width by 200.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.placementId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        requestAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("tag", message);
                // A failed reload clears the previous banner's view, but mTTAd still holds the
                // previous ad.
                if (mExpressContainer != null) {
                    mExpressContainer.removeAllViews();
                }
                callbacks.onFailed(new ErrorInfo(message, "ADVERT_LOAD_ERROR_FAILED", code));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list fails the load and leaves mTTAd unchanged.
                if (ads == null || ads.size() == 0) {
                    callbacks.onFailed(new ErrorInfo("no advert loaded indeed.", "ADVERT_LOAD_ERROR_FAILED"));
                    return;
                }
                // The banner of an earlier load is released before the new one replaces it.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                // 30 * 1000 = 30000 ms, so the banner rotates every 30 seconds.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // render creates and changes views, so it is posted to the UI thread; load's
                // callback is answered later by render's listener.
                PluginHelper.runOnUiThreadSafe(new Runnable() {
                    @Override
                    public void run() {
                        render(callbacks);
                    }
                });
            }
        });
    }

    @Override
    public void show(AnyParams params, final BaseTaskCallback<ShowAdUnityResult> callback) {
        if (mTTAd == null) {
            callback.onFailed(new ErrorInfo("请先加载广告..", "ADVERT_LOAD_ERROR_FAILED"));
            return;
        }
        // The container exists only after setStyle or a successful render; the shown event fires
        // before it becomes visible, then success follows.
        if (mExpressContainer != null) {
            AdUnitResultInfo resultInfo = new AdUnitResultInfo();
            resultInfo.adPlacementId = placementId;
            resultInfo.adPlatform = "csj";
            callback.onEvent(new TaskEventBundle<>("OnAdvertShown", resultInfo));

            mExpressContainer.setVisibility(View.VISIBLE);
            callback.onSuccess(new ShowAdUnityResult());
            System.out.println("banner show success");
        } else {
            callback.onFailed(new ErrorInfo("广告show失败..", "ADVERT_LOAD_ERROR_FAILED"));
        }

    }

    @Override
    public void hide() {
        // Before any load this does nothing; GONE keeps the view in the container, so a later show
        // can reveal it again.
        if (mTTAd != null) {
            if (mExpressContainer != null) {
                mExpressContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 渲染广告
     */
    public void render(final BaseTaskCallback<AnyResult> callbacks) {
        // Completes the load task passed in: render success puts the ad view into the hidden
        // container and succeeds with the placement id and platform, render failure fails it.
        System.out.println("banner render");
        mTTAd.render();
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                System.out.println("banner load success");
                callbacks.onFailed(new ErrorInfo(msg, "ADVERT_LOAD_ERROR_FAILED"));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高
                if (mExpressContainer == null) {
                    // The first render builds a container that fills the main view group with the
                    // banner at the bottom; later renders clear the old view so only one banner
                    // view is held.
                    mExpressContainer = new RelativeLayout(PluginHelper.getMainActivity());
                    PluginHelper.getMainViewGroup().addView(mExpressContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    mExpressContainer.setVerticalGravity(Gravity.BOTTOM);
                } else {
                    mExpressContainer.removeAllViews();
                }
                // Kept GONE so a freshly rendered banner stays hidden until show is called.
                mExpressContainer.setVisibility(View.GONE);
                mExpressContainer.addView(view);
                System.out.println("banner load success");
                AdUnitResultInfo resultInfo = new AdUnitResultInfo();
                resultInfo.adPlacementId = placementId;
                resultInfo.adPlatform = "csj";
                callbacks.onSuccess(resultInfo);
            }
        });
        // Bound before the interaction-type check so every ad gets the dislike callback, not only
        // download ads.
        bindDislike(mTTAd);
        // 只有下载类广告才设置下载监听
        if (mTTAd.getInteractionType() != 4) {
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
    public void setStyle(AdUnitStyle style) {
        Log.e("Banner Advert Unit =>", "设置style");
        // Creating the container here lets a position be applied before any load; the y branches
        // below always set a vertical gravity for it.
        if (mExpressContainer == null) {
            mExpressContainer = new RelativeLayout(PluginHelper.getMainActivity());
            PluginHelper.getMainViewGroup().addView(mExpressContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        this.style = style;
        // The size only reaches the SDK on the next load, because load builds the AdSlot from
        // these fields; a width of 0 or null falls back to the screen width.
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

        // x of 0 or more sets an absolute offset and leaves the gravity as it was; -1 aligns left,
        // -2 centers, and null or any other negative, such as -3, aligns right.
        if (this.style.x != null && this.style.x >= 0) {
            mExpressContainer.setX(this.style.x);
        } else if (this.style.x != null && this.style.x == -1) {
            mExpressContainer.setHorizontalGravity(Gravity.LEFT);
        } else if (this.style.x != null && this.style.x == -2) {
            mExpressContainer.setHorizontalGravity(Gravity.CENTER);
        } else {
            mExpressContainer.setHorizontalGravity(Gravity.RIGHT);
        }

        // y follows the same pattern: 0 or more sets an offset, -1 bottom, -2 center, and null or
        // any other negative aligns to the top.
        if (this.style.y != null && this.style.y >= 0) {
            mExpressContainer.setY(this.style.y);
        } else if (this.style.y != null && this.style.y == -1) {
            mExpressContainer.setVerticalGravity(Gravity.BOTTOM);
        } else if (this.style.y != null && this.style.y == -2) {
            mExpressContainer.setVerticalGravity(Gravity.CENTER);
        } else {
            mExpressContainer.setVerticalGravity(Gravity.TOP);
        }
    }

    private void bindAdListener(TTNativeExpressAd ad) {
    }
    /**
     * 设置广告的不喜欢回调
     */
    private void bindDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback(PluginHelper.getMainActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                if (mExpressContainer != null) {
                    // Only the views are removed; the container's visibility and mTTAd are left
                    // unchanged.
                    mExpressContainer.removeAllViews();
                }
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
        // The ad is released here as well as on replacement, so each loaded ad is destroyed once.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        // The container, added by setStyle or the first render, leaves the main view group.
        if (mExpressContainer != null) {
            PluginHelper.getMainViewGroup().removeView(mExpressContainer);
        }
    }

    protected Context getContext() {
        // The main activity from PluginHelper serves as this unit's context.
        return PluginHelper.getMainActivity();
    }
}
