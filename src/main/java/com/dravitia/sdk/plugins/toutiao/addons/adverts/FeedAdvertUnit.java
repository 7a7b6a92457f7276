package com.dravitia.sdk.plugins.toutiao.addons.adverts;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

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
    protected void requestAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        mTTAdNative.loadNativeExpressAd(adSlot, listener);
    }
}
