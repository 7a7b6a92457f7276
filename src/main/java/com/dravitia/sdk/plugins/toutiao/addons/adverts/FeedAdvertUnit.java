package com.dravitia.sdk.plugins.toutiao.addons.adverts;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.List;

/**
 * Feed unit. It loads one template feed ad and handles it like the banner: rendered into the
 * hidden container on load, shown, hidden, styled and destroyed as the banner is.
 */
public class FeedAdvertUnit extends BannerAdvertUnit {

    @Override
    public void initWithSDK(String sdk, TTAdNative mTTAdNative) {
        super.initWithSDK(sdk, mTTAdNative);
        this.advertType = "FeedAdvert";
    }

    @Override
    public void load(AnyParams params, final BaseTaskCallback<AnyResult> callbacks) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.placementId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("FeedAdvertUnit", message);
                if (mExpressContainer != null) {
                    mExpressContainer.removeAllViews();
                }
                callbacks.onFailed(new ErrorInfo(message, "ADVERT_LOAD_ERROR_FAILED", code));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                PluginHelper.runOnUiThreadSafe(new Runnable() {
                    @Override
                    public void run() {
                        render(callbacks);
                    }
                });
            }
        });
    }
}
