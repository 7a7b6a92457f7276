/*
 * Wraps an AnyThink banner view in a full-screen container added to the main view group. init
 * creates the container and the banner once and leaves them hidden. load queues its callback and
 * requests an ad, and the banner listener resolves every queued callback when the ad loads or
 * fails. show makes the container visible only after a successful load, and hide only hides it
 * again. setStyle sizes the banner and positions the container. The container is created in init,
 * so init must come first.
 */
package com.dravitia.sdk.plugins.topon.addons.adverts;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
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

import java.util.ArrayList;

public class BannerAdvertUnit extends BaseAdvertUnit {
    protected String TAG = "BannerAdvertUnit";
    protected ATBannerView mBannerView = null;
    /**
     * Load callbacks wait here until the banner listener reports success or failure. Each list is
     * cleared once it has been notified.
     */
    protected ArrayList<TaskCallback<AnyResult>> loadCallbackList = new ArrayList();
    protected ArrayList<TaskCallback<AnyResult>> clickCallbackList = new ArrayList();
    protected ArrayList<TaskCallback<ShowAdUnityResult>> showCallbackList = new ArrayList();
    /**
     * Both flags are set by load and the listener, and show reads them to decide whether it may
     * show.
     */
    protected boolean isLoading = false;
    protected boolean isLoaded = false;
    /**
     * Filled by onBannerShow and cleared by each load. These values go into the OnAdvertShown
     * event data.
     */
    protected String adPlacementId = "";
    protected String adFrom = "";

    /**
     * The container fills the main view group. setStyle sets its gravity or offset, and its
     * visibility decides whether the banner is seen.
     */
    private RelativeLayout mExpressContainer;
    /**
     * -2 (wrap content) is the default when the style gives no positive size. These values are in
     * dp and pass through dip2px, which keeps the -2 as it is.
     */
    private int expressViewWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int expressViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public void initWithSDK(String sdkName) {
        this.sdkName = sdkName;
        this.advertType = "BannerAdvert";
    }

    @Override
    public void init(AdCreateInfo info, final TaskCallback<AnyResult> callback) {
        super.init(info, callback);

        // The null checks make a repeated init reuse the existing container and banner instead of
        // adding more views.
        if (mExpressContainer == null) {
            mExpressContainer = new RelativeLayout(PluginHelper.getMainActivity());
            PluginHelper.getMainViewGroup().addView(mExpressContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        if (mBannerView == null) {
            mBannerView = new ATBannerView(getContext());
            mBannerView.setPlacementId(info.placementId);
            mBannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    // Every pending load callback gets the result. The list is then cleared, so a
                    // later load only notifies its own callbacks.
                    isLoading = false;
                    isLoaded = true;
                    for (TaskCallback<AnyResult> cb : loadCallbackList) {
                        cb.onSuccess(new AnyResult());
                    }
                    loadCallbackList.clear();
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    isLoading = false;
                    isLoaded = false;
                    for (TaskCallback<AnyResult> cb : loadCallbackList) {
                        cb.onFailed(new ErrorInfo(adError.getFullErrorInfo()));
                    }
                    loadCallbackList.clear();
                }

                @Override
                public void onBannerClicked(ATAdInfo entity) {

                }

                @Override
                public void onBannerShow(ATAdInfo entity) {
                    // Records which network and placement served the ad, for show to report.
                    adPlacementId = entity.getNetworkPlacementId();
                    adFrom = FromHelper.get(entity.getNetworkFirmId());
                    ShowAdUnityResult result = new ShowAdUnityResult();
                    result.adPlacementId = adPlacementId;
                    result.adPlatform = adFrom;
                    for (TaskCallback<ShowAdUnityResult> cb : showCallbackList) {
                        cb.onSuccess(new ShowAdUnityResult());
                    }
                    showCallbackList.clear();
                }

                @Override
                public void onBannerClose(ATAdInfo entity) {
                    // The banner is taken out of its parent here. load puts it back.
                    if (mBannerView != null && mBannerView.getParent() != null) {
                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    }
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo entity) {

                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {

                }
            });
            // Uses the size that setStyle last stored, or wrap content when no style was set.
            mBannerView.setLayoutParams(new RelativeLayout.LayoutParams(dip2px(expressViewWidth), dip2px(expressViewHeight)));
            mExpressContainer.addView(mBannerView);
            // The container stays hidden until show.
            mExpressContainer.setVisibility(View.GONE);
        }
        // init reports success at once. It does not wait for an ad to load.
        callback.onSuccess(AnyResult.defaultValue);
    }

    /**
     * Rounds half up for positive values. For example, 50 dp at density 2.75 gives 137.5 + 0.5,
     * which truncates to 138 px. A negative value is a layout size such as -2 (wrap content) and
     * is returned unscaled.
     */
    public int dip2px(float dpValue) {
        if (dpValue < 0) {
            return (int) dpValue;
        }
        float scale = getContext().getResources().getDisplayMetrics().density; //获取当前手机的像素密度  
        return (int) (dpValue * scale + 0.5f); // 四舍五入取整  
    }


    /**
     * The inverse of dip2px, rounding half up. For example, 138 px at density 2.75 gives 50.18 +
     * 0.5, which truncates to 50 dp. Unlike dip2px, it does not treat negative values apart.
     */
    public int px2dip(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    @Override
    public void load(AnyParams params, TaskCallback<AnyResult> callback) {
        // Clears the previous ad's network data and flags, and hides the container while the new
        // ad loads.
        adPlacementId = "";
        adFrom = "";
        isLoaded = false;
        isLoading = true;
        mExpressContainer.setVisibility(View.GONE);
        // A banner view that onBannerClose took out of the container goes back for this load.
        if (mBannerView.getParent() == null) {
            mExpressContainer.addView(mBannerView);
        }
        // Several loads made before the result arrives all queue callbacks, and all of them
        // receive the same outcome.
        loadCallbackList.add(callback);
        this.mBannerView.loadAd();
    }

    @Override
    public void show(AnyParams params, TaskCallback<ShowAdUnityResult> callback) {
        // While an ad is loading, show fails. After a failed load both flags are false, so the
        // second branch answers instead.
        if (isLoading && !isLoaded) {
            callback.onFailed(new ErrorInfo("广告正在加载..", "ADVERT_LOAD_ERROR_FAILED"));
        } else if (isLoaded == false) {
            callback.onFailed(new ErrorInfo("请先加载广告..", "ADVERT_LOAD_ERROR_FAILED"));
        } else {
            // When the banner is already visible, show succeeds again without sending another
            // OnAdvertShown event.
            if (mExpressContainer.getVisibility() == View.VISIBLE) {
                System.out.println("广告已经显示");
                callback.onSuccess(new ShowAdUnityResult());
                return;
            }
            mExpressContainer.setVisibility(View.VISIBLE);
            AdUnitResultInfo eventData = new AdUnitResultInfo();
            eventData.adPlacementId = adPlacementId;
            eventData.adPlatform = adFrom;
            callback.onEvent(new TaskEventBundle<AdUnitResultInfo>("OnAdvertShown", eventData));
            callback.onSuccess(new ShowAdUnityResult());
        }
    }

    @Override
    public void hide() {
        // isLoaded stays true, so show can display the same ad again without a new load.
        this.mExpressContainer.setVisibility(View.GONE);
    }

    @Override
    public void setStyle(AdUnitStyle style) {
        Log.e("Banner Advert Unit =>", "设置style");
        this.style = style;
        // A width of null, zero or less falls back to wrap content. A positive width such as 320
        // dp becomes dip2px(320) pixels when applied.
        if (this.style.width != null && this.style.width > 0) {
            expressViewWidth = this.style.width.intValue();
        } else {
            expressViewWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (this.style.height != null && this.style.height > 0) {
            expressViewHeight = this.style.height.intValue();
        } else {
            expressViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Resizes an existing banner at once. If the banner does not exist yet, init applies the
        // stored size.
        if (mBannerView != null) {
            mBannerView.setLayoutParams(new RelativeLayout.LayoutParams(dip2px(expressViewWidth), dip2px(expressViewHeight)));
        }

        // x values of zero or more are passed to setX without dp conversion. -1 means left and -2
        // means center. Null or any other negative value means right.
        if (this.style.x != null && this.style.x.intValue() >= 0) {
            mExpressContainer.setX(this.style.x.intValue());
        } else if (this.style.x != null && this.style.x.intValue() == -1) {
            mExpressContainer.setHorizontalGravity(Gravity.LEFT);
        } else if (this.style.x != null && this.style.x.intValue() == -2) {
            mExpressContainer.setHorizontalGravity(Gravity.CENTER);
        } else {
            mExpressContainer.setHorizontalGravity(Gravity.RIGHT);
        }

        // y works the same way: zero or more is an offset, -1 is bottom, -2 is center, and null or
        // any other negative value is top.
        if (this.style.y != null && this.style.y.intValue() >= 0) {
            mExpressContainer.setY(this.style.y.intValue());
        } else if (this.style.y != null && this.style.y.intValue() == -1) {
            mExpressContainer.setVerticalGravity(Gravity.BOTTOM);
        } else if (this.style.y != null && this.style.y.intValue() == -2) {
            mExpressContainer.setVerticalGravity(Gravity.CENTER);
        } else {
            mExpressContainer.setVerticalGravity(Gravity.TOP);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is destroyed only if init created it.
        if (this.mBannerView != null) {
            this.mBannerView.destroy();
        }
    }

    /**
     * Every view and density lookup uses the main activity as its context.
     */
    protected Context getContext() {
        return PluginHelper.getMainActivity();
    }
}
